/*
 * Carries the list of SearchBean hot-search entries returned in a reply.
 */
package com.welsabex.compass.data.model.response

import com.welsabex.compass.data.model.bean.map.SearchBean

import java.util.ArrayList

data class HotSearchListResponse(
    var search: ArrayList<SearchBean>
)
