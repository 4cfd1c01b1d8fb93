/*
 * Holds an item's ids, flag, title and three image strings; every property defaults, so it can be
 * built with no arguments.
 */
package com.welsabex.compass.data.model.bean.map

data class LuopanBean (
    var id: Int = 0,
    var user_id: Int = 0,
    var img: String = "",
    var is_vip: Int = 0,
    var title: String = "",
    var center_img: String = "",
    var cover_img: String = "",
)
