/*
 * Opens the camera tab of MainActivity with only the location permissions granted, so
 * PermissionFragment comes up as a dialog over the home screen. Each test presses the dialog's
 * button, then answers the system request through answer(). answer() grants the chosen permissions
 * in the shadow app and calls onRequestPermissionsResult by hand. With the rationale flag set, a
 * denial keeps the dialog. Without it, a denial shows a toast and opens the app's settings page,
 * and the permission state on return decides the outcome. The screen is destroyed after each test.
 */
package com.welsabex.compass.ui.fragment.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.idleFor
import com.welsabex.compass.ui.camera.CameraFragment
import com.welsabex.compass.ui.home.addPhoneSensors
import com.welsabex.compass.viewmodel.toastText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The camera tab without the camera permission: MainActivity's PermissionFragment asks Android, as XXPermissions does. */
@RunWith(RobolectricTestRunner::class)
class PermissionFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var home: Fragment

    @Before
    fun openCameraTab() {
        TestServer.use()
        addPhoneSensors()
        // the home screen has its location; the camera is what is asked for here
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        // The home fragment is kept so that later checks can confirm the dialog leaves it in place
        // instead of switching tabs.
        home = shown()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_camera
        idleFor(100)
        val dialog = dialog()!!
        assertTrue(dialog.dialog!!.isShowing)
        // Of the three cards, card1 and card3 are shown and card2 stays hidden for this request.
        assertEquals(listOf(true, true, false), listOf(R.id.card1, R.id.card3, R.id.card2).map { dialog.requireView().findViewById<View>(it).visibility == View.VISIBLE })
        assertSame(home, shown())
    }

    @After
    fun close() {
        screen.pause().stop().destroy()
    }

    private fun dialog() = main.supportFragmentManager.findFragmentByTag("PERMISSION_FRAGMENT") as PermissionFragment?
    private fun shown(): Fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
    /**
     * Looks the dialog up by its tag at each click, so clicking after the dialog has closed fails
     * at the `!!`.
     */
    private fun click(id: Int) {
        dialog()!!.requireView().findViewById<View>(id).performClick()
        idleFor(100)
    }

    /** Android's permission prompt answers what the app asked for: all of it, or only [granted]. */
    private fun answer(grant: Boolean, granted: List<String> = emptyList()): List<String> {
        // The last request the activity made. Its permission order is the order the result array
        // must follow.
        val request = shadowOf(main).lastRequestedPermission
        // With grant = true every requested permission is granted. Otherwise only those in granted
        // are, and the rest are denied.
        val yes = if (grant) request.requestedPermissions.toList() else granted
        shadowOf(app).grantPermissions(*yes.toTypedArray())
        val results = request.requestedPermissions.map { if (it in yes) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        @Suppress("DEPRECATION")
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        idleFor(100)
        // Returns the requested list so that a test can check what was asked for.
        return request.requestedPermissions.toList()
    }

    @Test
    fun grantingOpensTheCamera() {
        click(R.id.btn_toPermission)
        // The request asks for READ_MEDIA_IMAGES then CAMERA. Granting both swaps home for
        // CameraFragment and removes the dialog.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA), answer(grant = true))
        assertTrue(shown() is CameraFragment)
        assertNull(dialog())
    }

    @Test
    fun plainDenialKeepsTheDialogOverThePreviousScreen() {
        // denied once, Android still asks next time
        for (p in listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA))
            // With the rationale flag set for both, the denial is not final, so no toast and no
            // settings page follow.
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(p, true)
        click(R.id.btn_toPermission)
        answer(grant = false)
        assertTrue(dialog()!!.dialog!!.isShowing)
        assertNull(toastText())
        // Drains every started intent until none is left, so a settings intent anywhere in the
        // queue would be found.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.action }.toList()
        assertFalse(Settings.ACTION_APPLICATION_DETAILS_SETTINGS in started)
        click(R.id.btn_close)
        assertNull(dialog())
        assertSame(home, shown())
    }

    @Test
    fun aRestoredDialogClosesAndAPartialGrantReportsFailure() {
        // The activity recreated (as after a process restore): the restored dialog, which has lost its caller, closes.
        main = screen.recreate().get()
        // The restored PermissionFragment in the recreated activity closes itself once the looper
        // runs.
        idleFor(100)
        assertNull(dialog())

        // Asked again; the camera granted but not the photos: the caller hears that the request failed.
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // Switching to home and back to camera opens a fresh dialog in the recreated activity.
        nav.selectedItemId = R.id.navigation_home
        nav.selectedItemId = R.id.navigation_camera
        idleFor(100)
        val results = ArrayList<Boolean>()
        // Sets the test's own callback, which records each result the dialog reports.
        dialog()!!.setNeedPermission(Manifest.permission.CAMERA) { results.add(it) }
        // Only READ_MEDIA_IMAGES gets the rationale flag, and CAMERA is granted in the answer
        // below. This partial grant reports false exactly once and closes the dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        click(R.id.btn_toPermission)
        answer(grant = false, granted = listOf(Manifest.permission.CAMERA))
        assertEquals(listOf(false), results)
        assertNull(dialog())
    }

    @Test
    fun permanentDenialGoesToSettingsAndOnlyAGrantThereOpensTheCamera() {
        // Each round presses the button, denies with no rationale flag set, and returns the
        // settings intent, which is checked to carry this app's package URI.
        fun denyForGood(): android.content.Intent {
            click(R.id.btn_toPermission)
            answer(grant = false)
            assertEquals("请您手动打开相关权限!", toastText())
            val settings = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
            assertEquals("package:" + app.packageName, settings.dataString)
            return settings
        }
        // back from settings with nothing changed
        shadowOf(main).receiveResult(denyForGood(), Activity.RESULT_CANCELED, null)
        // Coming back from settings with nothing granted gives the failure toast and leaves home
        // on screen.
        idleFor(100)
        assertEquals("授权失败!", toastText())
        assertSame(home, shown())

        val settings = denyForGood()
        // Granted while away in settings: the same RESULT_CANCELED now opens the camera, so the
        // permission state, not the result code, decides.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        idleFor(100)
        assertTrue(shown() is CameraFragment)
        assertNull(dialog())
    }
}
