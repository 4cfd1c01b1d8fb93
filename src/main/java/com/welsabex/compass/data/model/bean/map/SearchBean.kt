/*
 * Pairs a title with Double latitude and longitude values for one location.
 */
package com.welsabex.compass.data.model.bean.map

data class SearchBean(
    var title: String,
    var lat: Double,
    var lng: Double,
)
