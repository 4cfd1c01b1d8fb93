package com.welsabex.compass.core.util

/**
 * WGS-84 / GCJ-02 坐标判断
 */
object WgsGcjConverter {

    //国外不需要纠偏
    fun isOutOfChina(lat: Double, lng: Double): Boolean {
        // true means the point needs no GCJ-02 offset.
        return GeoUtil.outOfChina(lat, lng)
    }
}
