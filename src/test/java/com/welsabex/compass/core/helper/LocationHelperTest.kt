/*
 * Feeds GPS fixes and a GNSS status into a running MainActivity through the shadow
 * LocationManager, then checks Global.location and the home screen's text views. A Beijing fix is
 * stored both as read and with the GCJ-02 offset. A Paris fix keeps both pairs equal to the
 * reading. A scrambled satellite list comes out sorted by id and counted. The location permissions
 * must be granted before the activity is built so that it registers for updates.
 */
package com.welsabex.compass.core.helper

import android.Manifest
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.TextView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.idleFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationHelperTest {

    @Test
    fun homeShowsFixWithGcjOffsetOnlyInChina() {
        TestServer.use()
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(100)
        val locations = shadowOf(main.getSystemService(LocationManager::class.java))
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
            // Speed 10 m/s is shown below as 36.0km/h (10 × 3.6), and altitude 52.5 as 52.5m.
            latitude = lat; longitude = lng; speed = 10f; altitude = 52.5; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }

        // Beijing: the known WGS-84 -> GCJ-02 pair (116.404, 39.915) -> (116.41024449916938, 39.91640428150164).
        locations.simulateLocation(fix(39.915, 116.404))
        idleFor(100)
        with(Global.location) {
            // The raw reading goes to the wgs84 fields unchanged. Only locationLat and locationLng
            // carry the offset, which is compared to within 1e-9.
            assertEquals(listOf(39.915, 116.404), listOf(wgs84locationLat, wgs84locationLng))
            assertEquals(39.91640428150164, locationLat, 1e-9)
            assertEquals(116.41024449916938, locationLng, 1e-9)
        }
        // The home screen shows the WGS-84 reading, speed in km/h and altitude (through locationSuccessEvent).
        assertEquals(listOf("39.9150", "116.4040", "36.0km/h", "52.5m"),
            listOf(text(R.id.lat), text(R.id.lng), text(R.id.home_speed), text(R.id.home_haiba)))

        // Paris, outside China: both coordinate pairs are the reading itself (after the 2 s update period).
        idleFor(2100)
        // The 2100 ms idle above makes this fix arrive more than 2 s after the Beijing one.
        locations.simulateLocation(fix(48.8584, 2.2945))
        idleFor(100)
        assertEquals(listOf(48.8584, 2.2945), listOf(Global.location.locationLat, Global.location.locationLng))
        assertEquals("48.8584", text(R.id.lat))

        // A dual-frequency receiver lists each of its 16 GPS satellites twice (L1 and L5), in its own order:
        // the list is sorted by id and counted.
        val satellites = GnssStatus.Builder()
        // These are 32 ids, each of 1..16 twice and out of order. The expected list is therefore
        // 1,1,2,2,…,16,16, and signalStrength 32 counts entries rather than distinct satellites.
        for (id in listOf(15, 12, 10, 11, 8, 13, 11, 4, 13, 1, 14, 4, 3, 9, 15, 3, 8, 6, 7, 7, 2, 16, 6, 16, 2, 10, 5, 12, 5, 14, 1, 9))
            // Every satellite gets the same CN0, elevation and azimuth (30, 45, 90) and no carrier
            // frequency, so the two entries of an id cannot be told apart and only the order
            // differs.
            satellites.addSatellite(GnssStatus.CONSTELLATION_GPS, id, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f)
        locations.simulateGnssStatus(satellites.build())
        idleFor(100)
        assertEquals((1..16).flatMap { listOf(it, it) }, Global.location.satelliteList.map { it.id })
        assertEquals(32, Global.location.signalStrength)
    }
}
