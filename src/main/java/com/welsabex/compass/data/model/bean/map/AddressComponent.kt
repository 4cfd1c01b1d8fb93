/*
 * Immutable record that splits one location into nation, province, city, county, road and poi
 * levels, each with its own code, distance or position.
 */
package com.welsabex.compass.data.model.bean.map

data class AddressComponent(
    val address: String,
    val address_distance: Int,
    val address_position: String,
    val city: String,
    val city_code: String,
    val county: String,
    val county_code: String,
    val nation: String,
    val poi: String,
    val poi_distance: Int,
    val poi_position: String,
    val province: String,
    val province_code: String,
    val road: String,
    val road_distance: Int
)
