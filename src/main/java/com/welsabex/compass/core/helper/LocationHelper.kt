/*
 * Receives system location fixes and GNSS satellite status on the main thread and passes them on.
 * Each fix fills Global.location, moves the map's location overlay and posts a GeoPoint to
 * locationSuccessEvent. startLocationProvider can be called again to apply a new minTime, and
 * destroy stops both the updates and the satellite callback. The overlay gets coordinates that
 * match the current base map, while Global and the event also keep the raw WGS-84 values.
 */
package com.welsabex.compass.core.helper

import android.annotation.SuppressLint
import android.content.Context
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.welsabex.compass.controller.MapController
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.GPSUtil
import com.welsabex.compass.core.util.GeoUtil
import com.welsabex.compass.data.constant.Global
import org.osmdroid.util.GeoPoint

/**
 * 系统定位：把 GPS / 网络定位写入 Global.location（WGS-84 与 GCJ-02 坐标、速度 km/h、海拔），
 * 卫星状态交给 GPSUtil，发出 locationSuccessEvent，并把位置交给地图上的定位图层
 */
class LocationHelper(context: Context) : LocationListener {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * This is the update interval in ms. A change made through setLocationUpdateMinTime takes
     * effect only on the next startLocationProvider.
     */
    private var minTime = 1000L

    private val gnssCallback = object : GnssStatus.Callback() {
        override fun onSatelliteStatusChanged(status: GnssStatus) {
            GPSUtil.convertGnssStatusToSatelliteList(status)
        }
    }

    //GPS 是否开启
    val gpsOpen: Boolean
        get() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    //最近一次已知位置，坐标与当前底图一致（供地图定位图层使用）
    @get:SuppressLint("MissingPermission")
    val lastKnownLocation: Location?
        get() = try {
            (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))?.let { toMapLocation(it) }
        } catch (e: SecurityException) {
            // Without location permission the lookup throws SecurityException and the property
            // reads null. Otherwise GPS is tried first, then the network provider.
            null
        }

    //定位刷新周期（毫秒）
    fun setLocationUpdateMinTime(time: Long) {
        minTime = time
    }

    @SuppressLint("MissingPermission")
    fun startLocationProvider() {
        try {
            // Removing earlier requests first means a second call replaces the registrations
            // instead of doubling them; the GNSS callback below is handled the same way.
            locationManager.removeUpdates(this)
            for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                // Only providers the device has are requested, with minimum distance 0, so updates
                // come by time alone.
                if (locationManager.allProviders.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, minTime, 0f, this, Looper.getMainLooper())
                }
            }
            locationManager.unregisterGnssStatusCallback(gnssCallback)
            locationManager.registerGnssStatusCallback(gnssCallback, Handler(Looper.getMainLooper()))
        } catch (e: SecurityException) {
            //没有定位权限：调用方会先申请权限
        }
    }

    fun destroy() {
        locationManager.removeUpdates(this)
        locationManager.unregisterGnssStatusCallback(gnssCallback)
    }

    override fun onLocationChanged(location: Location) {
        val gcj = GeoUtil.gps84_To_Gcj02(location.latitude, location.longitude)
        Global.location.apply {
            wgs84locationLat = location.latitude
            wgs84locationLng = location.longitude
            locationLat = gcj.latitude
            locationLng = gcj.longitude
            // Speed arrives in m/s, so 10 m/s is stored as 36 km/h.
            speed = location.speed * 3.6f
            altitude = location.altitude
            bearing = location.bearing
            accuracy = location.accuracy
            time = location.time
        }
        MapController.mLocationOverlay?.onLocationChanged(toMapLocation(location))
        // The event carries the raw WGS-84 point, not the GCJ-02 one stored in Global.
        eventViewModel.locationSuccessEvent.value = GeoPoint(location.latitude, location.longitude)
    }

    //GCJ-02 底图上显示时换成 GCJ-02 坐标
    private fun toMapLocation(location: Location): Location {
        // Only a base map whose crs is "GCJ02" gets shifted coordinates. The copy keeps the fix's
        // other fields and leaves the original untouched.
        if (CacheUtil.currentBaseMap?.crs != "GCJ02") return location
        val gcj = GeoUtil.gps84_To_Gcj02(location.latitude, location.longitude)
        return Location(location).apply {
            latitude = gcj.latitude
            longitude = gcj.longitude
        }
    }

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
