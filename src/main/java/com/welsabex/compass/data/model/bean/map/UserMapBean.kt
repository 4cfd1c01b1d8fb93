/*
 * Holds one user map record as a mutable data class; every property has a default, so an instance
 * can be built with no arguments and filled in later.
 */
package com.welsabex.compass.data.model.bean.map

data class UserMapBean(
    var attribution: String = "",
    var create_time: Int = 0,
    var crs: String = "",
    var id: Int = 0,
    var is_editor: Int = 0,
    var maxzoom: Int=0,
    var minzoom: Int=0,
    var name: String = "",
    var projection: String = "",
    var status: Int = 1,
    var subdomains: String = "",
    var subdomains_road: String = "",
    var type: String = "",
    var urlTemplate: String = "",
    var urlTemplate_road: String = "",
    var user_id: Int = 0,
    var vip_count: Int = 0,
    var from_id: Int = 0,
    var is_search: Int = 0,
    var isCheck: Boolean = false,
)
