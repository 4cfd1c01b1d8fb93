/*
 * Groups map entries into four category lists, a default entry, and a separate road list.
 */
package com.welsabex.compass.data.model.bean

import com.welsabex.compass.data.model.bean.map.RoadMapBean
import com.welsabex.compass.data.model.bean.map.SystemMapBean

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each list is a CopyOnWriteArrayList, so a reader iterates a snapshot while other threads change
 * it.
 */
data class MapDataResponse(
    var other: CopyOnWriteArrayList<SystemMapBean>,
    var roadmap: CopyOnWriteArrayList<SystemMapBean>,
    var satellite: CopyOnWriteArrayList<SystemMapBean>,
    var topographic: CopyOnWriteArrayList<SystemMapBean>,
    var default_map: SystemMapBean,
    var road: CopyOnWriteArrayList<RoadMapBean>
)
