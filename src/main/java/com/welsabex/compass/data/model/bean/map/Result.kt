/*
 * Pairs a formatted address with its address components and location.
 */
package com.welsabex.compass.data.model.bean.map

data class Result(
    val addressComponent: AddressComponent,
    val formatted_address: String,
    val location: Location
)
