/*
 * Robolectric tests for MainActivity's home screen: each test builds the activity against the test
 * server, with fake phone sensors and location permission, and then reaches the HomeFragment and
 * its RequestMapViewModel. Tests drive the screen with sensor events from turnPhoneTo and with
 * fixes from the shadow LocationManager. They then read the shown text, or wait on a view model's
 * next value with awaitNext. The sensors must be added before the activity is set up, and teardown
 * ends the activity's lifecycle after each test.
 */
package com.welsabex.compass.ui.home

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.activity.MaintenanceActivity
import com.welsabex.compass.awaitNext
import com.welsabex.compass.checkPauseAndStop
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.OssUtil
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.LocationBean
import com.welsabex.compass.databinding.ItemLuopanBinding
import com.welsabex.compass.idleFor
import com.welsabex.compass.ui.components.CompassView
import com.welsabex.compass.ui.popup.ChangeLuopan
import com.welsabex.compass.viewmodel.RequestMapViewModel
import com.welsabex.compass.viewmodel.signedInUser
import me.hgj.jetpackmvvm.base.appContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.osmdroid.util.GeoPoint
import java.io.File
import java.net.URL
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var home: HomeFragment
    private lateinit var vm: RequestMapViewModel

    @Before
    fun openHome() {
        TestServer.use()
        // Added before the activity is built, since the doc comment on addPhoneSensors asks for
        // that and turnPhoneTo later looks up these same default sensors.
        addPhoneSensors()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The location globals are reset to an empty bean and the (0, 0) point before each screen
        // is built, so no fix from an earlier test is carried in.
        Global.location = LocationBean()
        Global.lastLocation = GeoPoint(0.0, 0.0)
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        // The !! fails setup outright if no HomeFragment is found at any depth.
        home = find(main.supportFragmentManager)!!
        // A provider on the fragment's own store returns the instance already held in that store
        // under this class, rather than a new one, if the fragment created it there.
        vm = ViewModelProvider(home)[RequestMapViewModel::class.java]
    }

    @After
    fun close() {
        // The activity is taken through pause, stop and destroy in lifecycle order, so whatever
        // the screen registered while running is released before the next test.
        screen.pause().stop().destroy()
    }

    /**
     * Depth-first: the first fragment that is a HomeFragment wins, otherwise each fragment's child
     * manager is searched in turn; null when nothing matches.
     */
    private fun find(fm: FragmentManager): HomeFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? HomeFragment ?: find((it as Fragment).childFragmentManager) }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun dialTurnsUntilLockedAndFixShowsAddressFromBackend() {
        val compass = main.findViewById<CompassView>(R.id.compass)
        turnPhoneTo(90.0)
        assertEquals("东：90度", text(R.id.home_direction))
        // The dial turns against the heading: 360 − 90 = 270.
        assertEquals(270f, compass.rotation)

        // Locked: the dial and the text hold still while the phone turns; unlocked, they follow again.
        main.findViewById<TextView>(R.id.lockLuopan).performClick()
        assertEquals("解锁", text(R.id.lockLuopan))
        turnPhoneTo(200.0)
        assertEquals(270f, compass.rotation)
        assertEquals("东：90度", text(R.id.home_direction))
        main.findViewById<TextView>(R.id.lockLuopan).performClick()
        // Gives the main looper time to apply the held reading; 360 − 200 = 160 for the dial.
        idleFor(50)
        assertEquals(160f, compass.rotation)
        assertEquals("南：200度", text(R.id.home_direction))

        // A WGS-84 fix by Tian'anmen: lat/lng shown as read, the address looked up (as GCJ-02 "lng,lat") at the backend.
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.90734; longitude = 116.39121; accuracy = 5f
            // The fix also carries accuracy, wall-clock time and elapsed-realtime, all taken now.
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        idleFor(100)
        // Shown with four decimals: 39.90734 becomes "39.9073" and 116.39121 becomes "116.3912".
        assertEquals(listOf("39.9073", "116.3912"), listOf(text(R.id.lat), text(R.id.lng)))
        // Coming back to the screen shows the last fix's address (the reading looks it up too, but only
        // this fragment's own observer can be counted on: fragments of earlier tests share eventViewModel).
        val address = vm.positionAddress.awaitNext { screen.pause().resume() }
        assertTrue(address.isSuccess)
        assertEquals("北京市东城区东长安街 天安门", text(R.id.address))
    }

    @Test
    fun leavingHomeReleasesSensorsAndTheDialLoop() = checkPauseAndStop(screen, home)

    @Test
    fun addTileSignsInThenAddsAndDeletesAPickedDial() {
        // Waits out the 400 ms of idling, then takes the next list of dials the view model emits.
        vm.luopanData.awaitNext { idleFor(400) } // the dials, after the lazy-load delay
        fun openDials(): ChangeLuopan {
            main.findViewById<View>(R.id.changeLuopan).performClick()
            idleFor(100)
            return home.childFragmentManager.findFragmentByTag("MAP_SELECT") as ChangeLuopan
        }
        fun tiles(sheet: ChangeLuopan) = sheet.requireView().findViewById<RecyclerView>(R.id.luopan_select_recyclerview)
        // Scrolling first makes the RecyclerView bind a holder at that position; an unbound
        // position has no holder and the !! would fail.
        fun tile(sheet: ChangeLuopan, position: Int): ItemLuopanBinding {
            tiles(sheet).scrollToPosition(position)
            idleFor(50)
            return ItemLuopanBinding.bind(tiles(sheet).findViewHolderForAdapterPosition(position)!!.itemView)
        }
        // Visits every adapter position in turn, scrolling to each, so tiles that are off screen
        // are read too.
        fun titles(sheet: ChangeLuopan) = (0 until tiles(sheet).adapter!!.itemCount).map { tile(sheet, it).luopanTitle.text.toString() }

        // Signed out: the add tile (last) asks to sign in; the login sheet stays when the dial sheet closes.
        var sheet = openDials()
        // Five dials from the backend, then the add tile at index 5.
        assertEquals(listOf("综合盘", "三合盘", "三元盘", "玄空飞星盘", "易盘", "新建罗盘"), titles(sheet))
        tile(sheet, 5).root.performClick()
        idleFor(100)
        assertFalse(sheet.isAdded)
        (home.childFragmentManager.findFragmentByTag("LOGIN_FRAGMENT") as DialogFragment).apply { assertTrue(dialog!!.isShowing) }.dismiss()

        // Signed in: the picked image is uploaded, named and listed with its delete button.
        signedInUser("wx-dial")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        OssUtil.initOss(appContext)
        sheet = openDials()
        tile(sheet, 5).root.performClick()
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        // 300 bytes counting up from 0; toByte wraps, so 256..299 become 0..43 again.
        val image = File(app.cacheDir, "dial.png").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        // The picker's answer carries the chosen file path under the "result" string-list extra.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra("result", arrayListOf(image.absolutePath)))
        val name = ShadowDialog.getLatestDialog() as AlertDialog
        name.findViewById<EditText>(R.id.username)!!.setText("我的罗盘")
        sheet.requestMapViewModel.addLuopanData.awaitNext(30) { name.findViewById<View>(R.id.confirmChangeBtn)!!.performClick() }
        assertEquals("我的罗盘", tile(sheet, 5).luopanTitle.text.toString())
        assertEquals(View.VISIBLE, tile(sheet, 5).deleteLuopan.visibility)
        // The uploaded image must serve back exactly the bytes written to the picked file.
        assertArrayEquals(image.readBytes(), URL(CacheUtil.luopanData!![5].img).readBytes())

        // Deleted after confirming.
        tile(sheet, 5).deleteLuopan.performClick()
        sheet.requestMapViewModel.deleteLuopanData.awaitNext {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertEquals("新建罗盘", titles(sheet).last())
        // Back to the five dials plus the add tile.
        assertEquals(6, tiles(sheet).adapter!!.itemCount)
    }

    @Test
    fun closedServiceOpensMaintenanceUntilTheBackendReopens() {
        // The backend reports the service closed; HomeFragment asks for the announcement after its lazy-load delay.
        val closed = File(TestServer.dataDir, "announcement.json")
        // app_close 1 marks the service closed; the notice text is what the maintenance page
        // should show.
        closed.writeText("""{"QQ": "20002", "QQqun": "2000", "weixin": "kefu_2", "app_close": 1, "app_close_tips": "系统升级中"}""")
        // The finally deletes the file even when an assertion fails, so later tests see the
        // service open.
        try {
            vm.announcementData.awaitNext { idleFor(400) }
            val intent = shadowOf(main).nextStartedActivity
            // The contacts are kept, and the maintenance page opens with the server's notice.
            assertEquals(listOf("20002", "kefu_2", true), listOf(Global.keFuQQ, Global.keFuWeixin, Global.appClose))
            assertEquals(listOf("20002", "kefu_2"), listOf(CacheUtil.getCustomerQQ(), CacheUtil.getCustomerWX()))
            assertEquals(MaintenanceActivity::class.java.name, intent.component!!.className)
            // The maintenance page is started from the very intent the home screen sent.
            val page = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup().get()
            assertEquals("系统升级中", page.findViewById<TextView>(R.id.tips).text.toString())

            // 刷新页面 asks again: while the service is still closed the page stays; once the backend's own
            // announcement has it open, the page closes.
            val pageVm = ViewModelProvider(page)[RequestMapViewModel::class.java]
            pageVm.announcementData.awaitNext { page.findViewById<TextView>(R.id.refreshPageBtn).performClick() }
            // Still closed: the first refresh leaves the page open.
            assertFalse(page.isFinishing)
            closed.delete()
            pageVm.announcementData.awaitNext { page.findViewById<TextView>(R.id.refreshPageBtn).performClick() }
            assertTrue(page.isFinishing)
            // Only the maintenance page finishes; the main screen stays.
            assertFalse(main.isFinishing)
        } finally {
            closed.delete()
        }
    }
}

/**
 * The getter is evaluated on every access, so it always uses the running test's application and
 * its SensorManager.
 */
private val sensorManager get() = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)

/** An accelerometer and a magnetometer for the app's OrientationHelper/MagneticHelper (add before the screen starts). */
fun addPhoneSensors() {
    for (type in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)) shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type))
}

/** Phone lying flat, its top edge [heading] degrees from magnetic north (field 30 μT north, 40 μT down). */
fun turnPhoneTo(heading: Double) {
    // Flat phone: gravity is all on z (9.81). The horizontal field of 30 μT is split by heading,
    // e.g. 90° gives x = −30 and y ≈ 0, with −40 on z.
    val h = Math.toRadians(heading)
    for ((type, values) in listOf(Sensor.TYPE_ACCELEROMETER to floatArrayOf(0f, 0f, 9.81f),
            Sensor.TYPE_MAGNETIC_FIELD to floatArrayOf((-30 * sin(h)).toFloat(), (30 * cos(h)).toFloat(), -40f))) {
        val sensor = sensorManager.getDefaultSensor(type)
        // Each event goes to listeners on the default sensor of its type, with timestamp 1.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build(), sensor)
    }
    // Lets the main looper run what the readings posted before the caller checks the screen.
    idleFor(50)
}
