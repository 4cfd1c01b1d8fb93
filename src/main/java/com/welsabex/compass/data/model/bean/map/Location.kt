package com.welsabex.compass.data.model.bean.map

/**
 * 逆地理编码结果中的坐标
 */
data class Location(
    val lat: Double = 0.0,
    val lng: Double = 0.0
)
