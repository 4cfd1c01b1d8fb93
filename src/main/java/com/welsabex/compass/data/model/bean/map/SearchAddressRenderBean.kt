/*
 * Holds a named address with its latitude and longitude as separate Double values.
 */
package com.welsabex.compass.data.model.bean.map

data class SearchAddressRenderBean(
    var name: String,
    var address: String,
    var lat: Double,
    var lng: Double
)
