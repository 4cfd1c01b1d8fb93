/*
 * Carries address search results together with their coordinate system name, which defaults to
 * "wgs84" when not supplied.
 */
package com.welsabex.compass.data.model.response

import com.welsabex.compass.data.model.bean.map.SearchAddressResultBean

import java.util.ArrayList

data class SearchAddressListResponse (
    var search: ArrayList<SearchAddressResultBean>,
    var crs: String = "wgs84"
    )
