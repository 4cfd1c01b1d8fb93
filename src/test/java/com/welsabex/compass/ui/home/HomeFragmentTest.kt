package com.welsabex.compass.ui.home

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.activity.MaintenanceActivity
import com.welsabex.compass.awaitNext
import com.welsabex.compass.core.network.stateCallback.UpdateUiState
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.LocationBean
import com.welsabex.compass.idleFor
import com.welsabex.compass.ui.components.CompassView
import com.welsabex.compass.viewmodel.RequestMapViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.osmdroid.util.GeoPoint
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
    private val accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
    private lateinit var main: MainActivity
    private lateinit var home: HomeFragment
    private lateinit var vm: RequestMapViewModel

    @Before
    fun openHome() {
        TestServer.use()
        sensors.addSensor(accel)
        sensors.addSensor(magnet)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Global.location = LocationBean()
        Global.lastLocation = GeoPoint(0.0, 0.0)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home = find(main.supportFragmentManager)!!
        vm = ViewModelProvider(home)[RequestMapViewModel::class.java]
    }

    private fun find(fm: FragmentManager): HomeFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? HomeFragment ?: find((it as Fragment).childFragmentManager) }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    /** Phone flat, top edge at [heading] degrees from magnetic north (field 30 μT north, 40 μT down). */
    private fun turnTo(heading: Double) {
        val h = Math.toRadians(heading)
        for ((sensor, values) in listOf(accel to floatArrayOf(0f, 0f, 9.81f), magnet to floatArrayOf((-30 * sin(h)).toFloat(), (30 * cos(h)).toFloat(), -40f)))
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build(), sensor)
        idleFor(50)
    }

    @Test
    fun dialTurnsUntilLockedAndFixShowsAddressFromBackend() {
        val compass = main.findViewById<CompassView>(R.id.compass)
        turnTo(90.0)
        assertEquals("东：90度", text(R.id.home_direction))
        assertEquals(270f, compass.rotation)

        // Locked: the dial and the text hold still while the phone turns; unlocked, they follow again.
        main.findViewById<TextView>(R.id.lockLuopan).performClick()
        assertEquals("解锁", text(R.id.lockLuopan))
        turnTo(200.0)
        assertEquals(270f, compass.rotation)
        assertEquals("东：90度", text(R.id.home_direction))
        main.findViewById<TextView>(R.id.lockLuopan).performClick()
        idleFor(50)
        assertEquals(160f, compass.rotation)
        assertEquals("南：200度", text(R.id.home_direction))

        // A WGS-84 fix by Tian'anmen: lat/lng shown as read, the address looked up (as GCJ-02 "lng,lat") at the backend.
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.90734; longitude = 116.39121; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        vm.positionAddress.observeForever { println("DBG obs " + it.data + " " + System.identityHashCode(vm)) }
        println("DBG before " + vm.positionAddress.value?.data + " " + System.identityHashCode(vm) + " home=" + System.identityHashCode(home))
        val address = vm.positionAddress.awaitNext {
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
            idleFor(100)
            println("DBG in " + vm.positionAddress.value?.data + " " + text(R.id.address)+ " " + Global.location.wgs84locationLat)
        }
        assertTrue(address.isSuccess)
        assertEquals(listOf("39.9073", "116.3912", "北京市东城区东长安街 天安门"), listOf(text(R.id.lat), text(R.id.lng), text(R.id.address)))
    }

    @Test
    fun closedServiceOpensMaintenanceUntilTheBackendReopens() {
        // The announcement HomeFragment asks for (after its lazy-load delay) keeps the contacts and, open, changes no screen.
        val open = vm.announcementData.awaitNext { idleFor(400) }.data!!
        assertEquals(listOf("10001", "compass_kefu", false), listOf(Global.keFuQQ, Global.keFuWeixin, Global.appClose))
        assertEquals(listOf("10001", "compass_kefu"), listOf(CacheUtil.getCustomerQQ(), CacheUtil.getCustomerWX()))
        assertNull(shadowOf(main).nextStartedActivity)

        // The same reply with app_close = 1 sends the user to the maintenance page with the server's notice.
        vm.announcementData.value = UpdateUiState(true, open.copy(app_close = 1))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MaintenanceActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup().get()
        assertEquals("服务维护中，请稍后再试。", page.findViewById<TextView>(R.id.tips).text.toString())

        // 刷新页面 asks the backend again; it reports the service open, so the page closes.
        ViewModelProvider(page)[RequestMapViewModel::class.java].announcementData
            .awaitNext { page.findViewById<TextView>(R.id.refreshPageBtn).performClick() }
        assertTrue(page.isFinishing)
        assertFalse(main.isFinishing)
    }
}
