/*
 * Holds one mutable snapshot of position, motion, accuracy, map view and satellite state. Every
 * field has a default, so a bean can be built before any data arrives.
 */
package com.welsabex.compass.data.model.bean.map

import com.welsabex.compass.data.model.bean.location.SatelliteBean
import java.util.ArrayList

data class LocationBean(
    var directionName: String = "北：0度",//描述和角度
    var locationLat: Double = 0.0,//当前位置的坐标
    var locationLng: Double = 0.0,//同上
    var wgs84locationLat: Double = 0.0,//WGS84纬度
    var wgs84locationLng: Double = 0.0,//WGS84经度
    var direction: Int = 0,//角度
    var bearing: Float = 0.0f,
    var speed: Float = 0.0f,
    var accuracy: Float = 0.0f,
    var accuracyVertical: Float = 0.0f,
    var time: Long = 0L,
    var bearingAccuracyDegrees: Float = 0.0f,
    var speedAccuracyMetersPerSecond: Float = 0.0f,
    var altitude: Double = 0.0,
    var mapRotation: Float = 0f,//地图的旋转角度
    var mapCenterLat: Double = 0.0,//地图的中心坐标
    var mapCenterLng: Double = 0.0,//同上
    var gpsOpenStatus: Int = 0,
    var satelliteList: ArrayList<SatelliteBean> = ArrayList(),//卫星列表
    var signalStrength: Int = 0,
    var signalCount: Int = 0,//信号卫星数
    var usingCount: Int = 0,//使用的卫星数
    var magnetic: Float = 0.0f,//磁场强度
)
