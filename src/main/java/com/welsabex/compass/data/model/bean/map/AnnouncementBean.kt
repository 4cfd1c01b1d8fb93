/*
 * Mutable record holding an optional announcement, contact identifiers and integer switches; every
 * field has a default.
 */
package com.welsabex.compass.data.model.bean.map

/**
 * openHMS alone defaults to 1, while every other integer field starts at 0.
 */
data class AnnouncementBean(
    var announcement: AnnouncementDataBean? = null,
    var QQ: String = "",
    var QQqun: String = "",
    var weixin: String = "",
    var imKeFuId: String = "",
    var app_close: Int = 0,
    var app_free: Int = 0,
    var im_open: Int = 0,
    var app_close_tips: String = "",
    var import_vip: Int = 0,
    var open_explore: Int = 0,
    var open_circle: Int = 0,
    var wechat_img: String = "",
    var show_max_level_address: String = "",
    var threeMapBaseUrl: String = "",
    var openHMS: Int = 1,
)
