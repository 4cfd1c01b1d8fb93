/*
 * Holds a named address whose coordinates are kept together in one lonlat string.
 */
package com.welsabex.compass.data.model.bean.map

data class SearchAddressResultBean(
    var name: String,
    var address: String,
    var lonlat: String
)
