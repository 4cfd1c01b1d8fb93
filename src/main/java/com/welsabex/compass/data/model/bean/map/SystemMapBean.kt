/*
 * Holds one map entry's settings (URL template, zoom limits, projection, subdomains and status
 * flags) as a data class, so instances get value equality and copy.
 */
package com.welsabex.compass.data.model.bean.map

/**
 * Only id, img_url, vip_count, support_download and is_login have defaults, so every other field
 * must be passed when constructing; all fields stay mutable.
 */
data class SystemMapBean(
    var attribution: String,
    var cdn_key: String,
    var cdn_status: Int,
    var crs: String,
    var css_filter: String,
    var id: Int = 0,
    var img_url: String = "",
    var is_default: Int,
    var is_use: Int,
    var maxzoom: Int,
    var minzoom: Int,
    var name: String,
    var not_use_des: String,
    var projection: String,
    var road_id: Int,
    var sort: Int,
    var status: Int,
    var subdomains: String,
    var type: String,
    var urlTemplate: String,
    var vip_count: Int = 0,
    var support_download: Int = 1,
    var is_login: Int = 0,
)
