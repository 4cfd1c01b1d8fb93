/*
 * Opens the camera tab of MainActivity with camera and location permitted, then checks the camera
 * screen end to end. The preview starts on a camera that rejects unsupported focus modes. Turning
 * the phone moves the compass until it is locked. A GPS fix fills the readout. A pause or stop
 * drops the listeners and the refresh loop. The sensors, camera info and permissions are set
 * before the activity is built. Global.location is reset so that a fix from an earlier test cannot
 * appear in the readout.
 */
package com.welsabex.compass.ui.camera

import android.Manifest
import android.hardware.Camera
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.checkPauseAndStop
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.LocationBean
import com.welsabex.compass.idleFor
import com.welsabex.compass.ui.components.CompassView
import com.welsabex.compass.ui.home.addPhoneSensors
import com.welsabex.compass.ui.home.turnPhoneTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraFragmentTest.FixedFocusCamera::class])
class CameraFragmentTest {
    /** A camera without continuous focus: as on a device, setParameters fails for a focus mode it does not list. */
    @Implements(Camera::class)
    class FixedFocusCamera : ShadowCamera() {
        /**
         * A focus mode outside the supported list throws. A null mode or a listed one passes
         * through to ShadowCamera.
         */
        @Implementation
        override fun setParameters(params: Camera.Parameters) {
            if (params.focusMode != null && params.focusMode !in params.supportedFocusModes.orEmpty()) throw RuntimeException("setParameters failed")
            super.setParameters(params)
        }
    }

    @Test
    fun cameraCompassTurnsAndShowsTheFix() {
        val app = RuntimeEnvironment.getApplication()
        TestServer.use()
        addPhoneSensors()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Registers camera 0 so that the fragment has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        Global.location = LocationBean()
        // The controller is kept as well as the activity, for checkPauseAndStop and for the
        // teardown in finally.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val main = screen.get()
            main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_camera
            idleFor(100)
            val camera = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as CameraFragment
            fun view(id: Int) = camera.requireView().findViewById<View>(id)
            fun text(id: Int) = (view(id) as TextView).text.toString()
            val compass = view(R.id.compass) as CompassView
            val preview = shadowOf(view(R.id.mSurfaceView) as SurfaceView).fakeSurfaceHolder
            // Calls the fake holder's callbacks by hand, as a real surface would on creation.
            // isPreviewing then shows the preview is running even with FixedFocusCamera.
            preview.callbacks.forEach { it.surfaceCreated(preview) }
            val lens = CameraFragment::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(camera) as Camera
            assertTrue(shadowOf(lens).isPreviewing)

            turnPhoneTo(30.0)
            assertEquals(listOf("东北：30度", "50.0μT"), listOf(text(R.id.home_direction), text(R.id.home_magnetic)))
            // 330 is 360 − 30: the dial turns against the heading.
            assertEquals(330f, compass.rotation)
            // Locking holds both the dial and the heading text at their 30-degree values, as the
            // next lines check after a turn to 100.
            view(R.id.lockLuopan).performClick()
            turnPhoneTo(100.0)
            assertEquals(330f, compass.rotation)
            assertEquals("东北：30度", text(R.id.home_direction))

            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 31.2304; longitude = 121.4737; speed = 2f; altitude = 4.5; accuracy = 5f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            idleFor(100)
            // Speed 2 m/s shows as 7.2km/h (2 × 3.6), and the coordinates show to four places.
            assertEquals(listOf("31.2304", "121.4737", "7.2km/h", "4.5m"),
                listOf(text(R.id.lat), text(R.id.lng), text(R.id.home_speed), text(R.id.home_haiba)))

            // Leaving the screen also ends its location updates (the next resume starts them again).
            val fixes = CameraFragment::class.java.getDeclaredField("locationHelper").apply { isAccessible = true }.get(camera)
            val locations = shadowOf(app.getSystemService(LocationManager::class.java))
            // The lambda runs while the screen is stopped. It requires the private locationHelper
            // to be gone from the LocationManager's update listeners.
            checkPauseAndStop(screen, camera) { assertFalse(fixes in locations.locationUpdateListeners) }
        } finally {
            // Runs even when an assertion fails, so the activity is torn down and does not outlive
            // the test.
            screen.pause().stop().destroy()
        }
    }
}
