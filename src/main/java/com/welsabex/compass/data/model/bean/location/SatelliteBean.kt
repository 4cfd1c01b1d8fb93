/*
 * Holds one satellite's id and type, its signal and angle readings, and three Boolean flags.
 */
package com.welsabex.compass.data.model.bean.location

data class SatelliteBean(
    var id:Int,
    var type:Int,
    var cn0DbHz:Float,
    var azimuth:Float,
    var elevation:Float,
    var hasEphemeris:Boolean,
    var hasAlmanac:Boolean,
    var usedInfix:Boolean
)
