/*
 * Converts coordinates between WGS-84, GCJ-02 and BD-09, and parses degree-minute-second strings
 * into decimal degrees. The WGS-84 to GCJ-02 shift comes from transformLat and transformLon,
 * evaluated at the offset from longitude 105, latitude 35. That offset is treated as metres and
 * turned into degrees with the ellipsoid constants a and ee. Points outside the outOfChina box are
 * returned unchanged. The reverse direction and the BD-09 conversions are closed-form
 * approximations, and bd09_To_Gps84 chains two of them.
 */
package com.welsabex.compass.core.util

import org.osmdroid.util.GeoPoint
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GeoUtil {

    val BAIDU_LBS_TYPE = "bd09ll"
    var pi = 3.1415926535897932384626
    var x_pi = 52.35987755982988
    var a = 6378245.0 // 椭球长半轴
    var ee = 0.00669342162296594323 // 椭球第一偏心率的平方

    fun gps84_To_Gcj02(lat: Double, lon: Double): GeoPoint {
        if (GeoUtil.outOfChina(lat, lon)) {
            return GeoPoint(lat, lon)
        } else {
            var dLat = transformLat(lon - 105.0, lat - 35.0)
            var dLon = transformLon(lon - 105.0, lat - 35.0)
            val radLat = lat / 180.0 * pi
            var magic = sin(radLat)
            magic = 1 - ee * magic * magic
            val sqrtMagic = sqrt(magic)
            // Dividing by the meridian radius of curvature a(1-ee)/(1-ee·sin²φ)^1.5, where
            // magic*sqrtMagic supplies the 1.5 power, turns the northward offset into degrees; the
            // next line uses the parallel radius a/sqrt(1-ee·sin²φ)·cosφ for the eastward offset.
            dLat = dLat * 180.0 / (a * (1 - ee) / (magic * sqrtMagic) * pi)
            dLon = dLon * 180.0 / (a / sqrtMagic * cos(radLat) * pi)
            val mgLat = lat + dLat
            val mgLon = lon + dLon
            return GeoPoint(mgLat, mgLon)
        }
    }

    /**
     * Approximates the inverse with a single reflection: it shifts the GCJ-02 point forward as if
     * it were WGS-84 and subtracts that shift, so if transform moves lat 30.000 to 30.002 the
     * result is 29.998; it is not iterated, so accuracy depends on the shift changing little over
     * its own size.
     */
    fun gcj02_To_Gps84(lat: Double, lon: Double): GeoPoint {
        val shifted = transform(lat, lon)
        val lontitude = lon * 2 - shifted.getLongitude()
        val latitude = lat * 2 - shifted.getLatitude()
        return GeoPoint(latitude, lontitude)

    }


    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 将 GCJ-02 坐标转换成 BD-09 坐标
     */
    fun gcj02_To_Bd09(gg_lat: Double, gg_lon: Double): GeoPoint {
        // Works in polar form around the origin: the radius and the angle get small sine and
        // cosine perturbations, and then the constant offsets 0.0065 and 0.006 are added.
        val z = sqrt(gg_lon * gg_lon + gg_lat * gg_lat) + 0.00002 * sin(gg_lat * x_pi)
        val theta = atan2(gg_lat, gg_lon) + 0.000003 * cos(gg_lon * x_pi)
        val bd_lon = z * cos(theta) + 0.0065
        val bd_lat = z * sin(theta) + 0.006
        return GeoPoint(bd_lat, bd_lon)
    }

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 将 BD-09 坐标转换成GCJ-02 坐标
     */
    fun bd09_To_Gcj02(bd_lat: Double, bd_lon: Double): GeoPoint {
        // Undoes gcj02_To_Bd09 by removing the constant offsets first and then subtracting
        // perturbations evaluated at the already shifted values, which makes it an approximate
        // rather than exact inverse.
        val x = bd_lon - 0.0065
        val y = bd_lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * x_pi)
        val theta = atan2(y, x) - 0.000003 * cos(x * x_pi)
        val gg_lon = z * cos(theta)
        val gg_lat = z * sin(theta)
        return GeoPoint(gg_lat, gg_lon)
    }

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 将 BD-09 坐标转换成 GPS84坐标
     */

    fun bd09_To_Gps84(bd_lat: Double, bd_lon: Double): GeoPoint {
        // 首先将百度坐标系坐标转换成火星坐标系坐标
        val gcj02 = bd09_To_Gcj02(bd_lat, bd_lon)
        // 接着将火星坐标系坐标换成WGS-84坐标（国际标准坐标，GPS采集返回的数据为此坐标）
        return GeoUtil.gcj02_To_Gps84(gcj02.latitude, gcj02.getLongitude())
    }

    fun outOfChina(lat: Double, lon: Double): Boolean {
        // The bounds form a rectangle; a value exactly on an edge counts as inside.
        if (lon < 72.004 || lon > 137.8347) {
            return true
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true
        }
        return false
    }

    /**
     * Performs the same computation as gps84_To_Gcj02; gcj02_To_Gps84 uses it for the forward
     * shift.
     */
    fun transform(lat: Double, lon: Double): GeoPoint {
        if (GeoUtil.outOfChina(lat, lon)) {
            return GeoPoint(lat, lon)
        }
        var dLat = transformLat(lon - 105.0, lat - 35.0)
        val dLon = transformLon(lon - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * pi
        var magic = kotlin.math.sin(radLat)
        magic = 1 - ee * magic * magic
        val sqrtMagic = sqrt(magic)
        dLat = dLat * 180.0 / (a * (1 - ee) / (magic * sqrtMagic) * pi)
        val dLon1 = dLon * 180.0 / (a / sqrtMagic * cos(radLat) * pi)
        val lat1 = lat + dLat
        val lon1 = lon + dLon1
        return GeoPoint(lat1, lon1)
    }

    fun transformLat(x: Double, y: Double): Double {
        // x and y are the longitude and latitude offsets from (105, 35); abs inside sqrt keeps
        // points west of 105 from producing NaN.
        var ret: Double = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0
        ret += (20.0 * sin(y * pi) + 40.0 * sin(y / 3.0 * pi)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * pi) + 320 * sin(y * pi / 30.0)) * 2.0 / 3.0
        return ret
    }


    fun transformLon(x: Double, y: Double): Double {
        var ret: Double = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0
        ret += (20.0 * sin(x * pi) + 40.0 * sin(x / 3.0 * pi)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * pi) + 300.0 * sin(x / 30.0 * pi)) * 2.0 / 3.0
        return ret
    }
    fun changeToDu(dms: String?): Double {
        // Expects D°M'S followed by one seconds mark; spaces are removed, the last character of
        // the seconds part is dropped unchecked, and null, a missing ° or ', or a parse error
        // yields 0.0; e.g. -116°23'29.5" gives 116 + (23 + 29.5/60)/60 ≈ 116.391528, returned as
        // -116.391528.
        if (dms == null) return 0.0
        try {
            val value = dms.replace(" ", "").split("°")
            if (value.size < 2) return 0.0
            val degree = value[0].toInt()
            val minute_value = value[1]
            val minute = minute_value.split("'")
            if (minute.size < 2) return 0.0
            val minute_int = minute[0].toInt()
            val second_value = minute[1].substring(0, minute[1].length - 1)
            val second_double = second_value.toDouble()
            // Taking the absolute degree lets minutes and seconds add to the magnitude, so the
            // sign is applied once at the end.
            val result = Math.abs(degree) + (minute_int + second_double / 60.00) / 60.00
            return if (degree < 0) -result else result
        } catch (e: Exception) {
            e.printStackTrace()
            return 0.0
        }
    }
}
