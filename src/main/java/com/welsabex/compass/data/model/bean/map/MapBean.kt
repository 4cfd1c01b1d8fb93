/*
 * Describes one map source: its zoom range, URL template, subdomains, coordinate system,
 * projection and attribution, plus count and flag fields.
 */
package com.welsabex.compass.data.model.bean.map

/**
 * Zoom defaults to 0 through 29 and support_download to 1; id, name and the source strings have no
 * default and must be passed.
 */
data class MapBean(
    var id: Int,
    var name: String,
    var maxzoom: Int = 29,
    var minzoom: Int = 0,
    var urlTemplate: String,
    var subdomains: String,
    var crs: String,
    var projection: String,
    var attribution: String,
    var vip_count: Int,
    var img_url: String = "",
    var isUserMap: Boolean = false,
    var support_download: Int = 1,
    var is_login: Int = 0,
)
