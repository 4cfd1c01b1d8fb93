package com.welsabex.compass.ui.camera

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.LocationBean
import com.welsabex.compass.idleFor
import com.welsabex.compass.ui.components.CompassView
import com.welsabex.compass.ui.home.addPhoneSensors
import com.welsabex.compass.ui.home.turnPhoneTo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraFragmentTest {

    @Test
    fun cameraCompassTurnsAndShowsTheFix() {
        val app = RuntimeEnvironment.getApplication()
        TestServer.use()
        addPhoneSensors()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Global.location = LocationBean()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val main = screen.get()
            main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_camera
            idleFor(100)
            val camera = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as CameraFragment
            fun view(id: Int) = camera.requireView().findViewById<View>(id)
            fun text(id: Int) = (view(id) as TextView).text.toString()
            val compass = view(R.id.compass) as CompassView

            turnPhoneTo(30.0)
            assertEquals(listOf("东北：30度", "50.0μT"), listOf(text(R.id.home_direction), text(R.id.home_magnetic)))
            assertEquals(330f, compass.rotation)
            view(R.id.lockLuopan).performClick()
            turnPhoneTo(100.0)
            assertEquals(330f, compass.rotation)
            assertEquals("东北：30度", text(R.id.home_direction))

            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 31.2304; longitude = 121.4737; speed = 2f; altitude = 4.5; accuracy = 5f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            idleFor(100)
            assertEquals(listOf("31.2304", "121.4737", "7.2km/h", "4.5m"),
                listOf(text(R.id.lat), text(R.id.lng), text(R.id.home_speed), text(R.id.home_haiba)))
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
