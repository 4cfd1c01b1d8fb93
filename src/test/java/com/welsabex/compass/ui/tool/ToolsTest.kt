package com.welsabex.compass.ui.tool

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.media.MediaRecorder
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.util.World
import com.welsabex.compass.idleFor
import com.welsabex.compass.ui.components.ProtractorView
import com.welsabex.compass.ui.user.UserFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowCanvas
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import kotlin.math.tan

/** Each tool page, opened from the tools tab as a user does, and MainActivity's way back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = [ToolsTest.Microphone::class, ToolsTest.Torch::class])
class ToolsTest {
    /**
     * The recorder's peak amplitude, which Robolectric does not provide: what the microphone "hears". As on a
     * device, start fails while another app holds the microphone, and stop fails on a recorder that never started.
     */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        /**
         * Returns the shared companion value, so tests set what the meter hears without a real
         * microphone.
         */
        @Implementation
        protected fun getMaxAmplitude(): Int = amplitude

        @Implementation
        override fun start() {
            // check throws IllegalStateException, the kind of failure a device's
            // MediaRecorder.start gives.
            check(!busy) { "start failed" }
            super.start()
        }

        @Implementation
        override fun stop() {
            // Stopping a recorder that never started throws instead of passing quietly.
            check(state == STATE_RECORDING) { "stop called in an invalid state" }
            super.stop()
        }

        companion object {
            var amplitude = 0
            var busy = false
        }
    }

    /** The torch, which fails as on a device while another app has the camera. */
    @Implements(CameraManager::class)
    class Torch : ShadowCameraManager() {
        @Implementation
        override fun setTorchMode(cameraId: String, enabled: Boolean) {
            // CAMERA_IN_USE is the reason code a device gives while the camera is held elsewhere.
            if (busy) throw CameraAccessException(CameraAccessException.CAMERA_IN_USE)
            super.setTorchMode(cameraId, enabled)
        }

        companion object {
            var busy = false
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var nav: BottomNavigationView

    @Before
    fun toolsTab() {
        TestServer.use()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        nav = main.findViewById(R.id.nav_view)
        nav.selectedItemId = R.id.navigation_tool
        idleFor(100)
    }

    // Tool pages share the global event view model: end this activity so it stops answering its events.
    @After
    fun close() {
        // The companion flags are static and would carry into the next test; amplitude is set by
        // each test that needs it.
        Microphone.busy = false
        Torch.busy = false
        controller.pause().stop().destroy()
    }

    private fun shown(): Fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!

    /** Taps the tools-tab entry with this label and returns the page MainActivity puts up for it. */
    private inline fun <reified F : Fragment> open(label: String): F {
        val hits = ArrayList<View>()
        (shown() as ToolFragment).requireView().findViewsWithText(hits, label, View.FIND_VIEWS_WITH_TEXT)
        hits.single().performClick()
        idleFor(100)
        // Unchecked: a wrong F fails here with a ClassCastException.
        return shown() as F
    }

    private fun backAtTools() {
        idleFor(100)
        assertTrue(shown() is ToolFragment)
        assertEquals(View.VISIBLE, nav.visibility)
    }

    private fun image(v: ImageView) = shadowOf(v.drawable).createdFromResId

    /** The texts a view draws. */
    private fun drawnText(v: View): List<String> {
        // ShadowCanvas keeps a text history only under LEGACY graphics, hence the class's
        // GraphicsMode.
        val canvas = Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))
        v.draw(canvas)
        val drawn = Shadow.extract<ShadowCanvas>(canvas)
        return (0 until drawn.textHistoryCount).map { drawn.getDrawnTextEvent(it).text }
    }

    /**
     * Pre-order: a view comes before its children, in child order.
     */
    private fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.tree() }?.toList() ?: emptyList())

    @Test
    fun levelBubbleFollowsTheTilt() {
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accel)
        val b = open<GyroscodeFragment>("水平仪").mDatabind
        val level = b.compassGyroscode
        // Bubble travel from the centre to the rim (320 px back, 40 px bubble: 140 px); 30° reaches the rim.
        val t = (level.back.width - level.bubble.width) / 2
        fun tilt(roll: Double, pitch: Double) {
            val g = 9.81
            // A tilt makes gravity's x and y parts g·tan of the angle, with z kept at g.
            val values = floatArrayOf((g * tan(Math.toRadians(roll))).toFloat(), (-g * tan(Math.toRadians(pitch))).toFloat(), g.toFloat())
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(values).setTimestamp(1).build(), accel)
            idleFor(40)
        }

        // Left side down 15.5°: the bubble goes right by 15.5/30 of the travel.
        tilt(15.5, 0.0)
        // The shown angle is truncated: 15.5° reads as 15°.
        assertEquals("水平：15°", b.compassGyroscodeZ.text.toString())
        assertEquals("垂直：0°", b.compassGyroscodeY.text.toString())
        // Integer arithmetic: 140 · 31 / 60 = 72, so bubbleX = 212.
        assertEquals(t + t * 31 / 60, level.bubbleX)
        assertEquals(t, level.bubbleY)
        // Top edge down 10°: the bubble goes down.
        tilt(0.0, 10.0)
        assertEquals("垂直：10°", b.compassGyroscodeY.text.toString())
        assertEquals(t, level.bubbleX)
        // 140 / 3 = 46, so bubbleY = 186.
        assertEquals(t + t / 3, level.bubbleY)
        // Past 30° the bubble stops at the rim, on either side.
        tilt(45.0, 0.0)
        assertEquals(2 * t, level.bubbleX)
        tilt(-45.0, 0.0)
        assertEquals(0, level.bubbleX)
        // 25° both ways would put it outside the circle: it stays where it was.
        tilt(25.0, 25.0)
        assertEquals(0, level.bubbleX)
        assertEquals(t, level.bubbleY)
    }

    @Test
    fun rulerReadsWhereTheFingerIs() {
        val b = open<RuleFragment>("直尺").mDatabind
        assertEquals(View.GONE, nav.visibility)
        // The scale starts one digit's width ("0" at 60 px) from the top; touch 50.5 mm below that.
        val zero = Paint().apply { textSize = 60f }.measureText("0")
        // ydpi / 25.4 is pixels per millimetre.
        val y = zero + 50.5f * main.resources.displayMetrics.ydpi / 25.4f
        b.rulerCover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0))
        // Both readings are truncated: 5.05 cm reads 5.0, and 1.988 in reads 1.9.
        assertEquals(listOf("5.0厘米", "1.9英寸"), drawnText(b.rulerCover))

        b.closeRuler.performClick()
        backAtTools()
    }

    @Test
    fun flashlightSwitchSosAndDelay() {
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val b = open<LightFragment>("手电筒").mDatabind

        b.lightSwitch.performClick()
        assertTrue(cameras.getTorchMode("0"))
        assertEquals(R.drawable.ic_light_on, image(b.lightBack))
        assertEquals(R.drawable.ic_light_switch_on, image(b.lightSwitch))
        b.lightSwitch.performClick()
        assertEquals(false, cameras.getTorchMode("0"))
        assertEquals(R.drawable.ic_light_switch_off, image(b.lightSwitch))

        b.lightDelayTimeSlider.value = 500f
        assertEquals("求救信号频率（500毫秒）", b.lightDelayTimeText.text.toString())
        // The slider alone changes only the label; this button applies the interval.
        b.changeTimeBtn.performClick()
        // SOS blinks every 500 ms now; the switch icon stays off meanwhile.
        b.sosBtn.performClick()
        assertTrue(cameras.getTorchMode("0"))
        assertEquals(R.drawable.ic_light_switch_off, image(b.lightSwitch))
        idleFor(500)
        assertEquals(false, cameras.getTorchMode("0"))
        assertEquals(R.drawable.ic_light_off, image(b.lightBack))
        idleFor(500)
        assertTrue(cameras.getTorchMode("0"))
        // The switch ends SOS with the torch on, and no pending blink turns it off.
        idleFor(250)
        b.lightSwitch.performClick()
        idleFor(1000)
        assertTrue(cameras.getTorchMode("0"))
        assertEquals(R.drawable.ic_light_switch_on, image(b.lightSwitch))

        // Another app takes the camera during SOS: the next blink fails and the blinking stops, with a message;
        // so does turning SOS off with the torch on.
        b.sosBtn.performClick()
        idleFor(500)
        // Set after the torch came on, so the next blink (turning it off) is the one that fails.
        Torch.busy = true
        idleFor(500)
        assertEquals("关闭手电筒失败", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        b.sosBtn.performClick()
        assertEquals("关闭手电筒失败", ShadowToast.getTextOfLatestToast())
        Torch.busy = false
        // Two seconds with the camera free again and the torch stays on: no blinking resumed.
        idleFor(2000)
        assertTrue(cameras.getTorchMode("0"))
    }

    @Test
    fun bannerTurnsTheScreenAndTakesTextSizeAndColour() {
        val b = open<BarrageFragment>("弹幕").mDatabind
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        // The phone turns as asked: the page stays as it is.
        controller.configurationChange(Configuration(main.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE; screenWidthDp = 470; screenHeightDp = 320
        })
        // The same binding after the configuration change means the fragment was not recreated.
        assertSame(b, (shown() as BarrageFragment).mDatabind)
        assertEquals(listOf("地图指南针"), drawnText(b.tvMarquee))

        b.tvMarquee.performClick()
        assertEquals(View.VISIBLE, b.setBarrageView.visibility)
        assertEquals("100.0", b.textSize.text.toString()) // the marquee starts at 100 sp
        b.setBarrageBtn.performClick() // no text yet: nothing is applied
        assertEquals(View.VISIBLE, b.setBarrageView.visibility)

        b.barrageText.setText("你好")
        b.changeTextSize.performClick()
        b.textSizeSlider.value = 50f
        b.changeTextSizeBtn.performClick()
        assertEquals("50.0", b.textSize.text.toString())
        b.changeTextColor.performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // The first three seek bars in tree order take 255, 0, 0, giving the Color.RED checked
        // below.
        picker.tree().filterIsInstance<SeekBar>().zip(listOf(255, 0, 0)).forEach { (bar, v) -> bar.progress = v }
        picker.tree().filterIsInstance<TextView>().single { it.text == main.getString(android.R.string.ok) }.performClick()
        b.setBarrageBtn.performClick()

        assertEquals(View.GONE, b.setBarrageView.visibility)
        assertEquals(listOf("你好"), drawnText(b.tvMarquee))
        // The slider value is in sp, converted to px by scaledDensity.
        assertEquals(50f * main.resources.displayMetrics.scaledDensity, b.tvMarquee.textSize)
        assertEquals(Color.RED, b.tvMarquee.currentTextColor)

        b.closeBarrage.performClick()
        backAtTools()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
    }

    @Test
    fun arMeasureOpensAndCloses() {
        // No ARCore here: the page opens all the same and its close button leads back.
        open<ArmeasureFragment>("AR测距").mDatabind.closeRuler.performClick()
        backAtTools()
    }

    @Test
    fun protractorShowsTheDraggedAngle() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val page = open<ProtractorFragment>("量角器")
        val b = page.mDatabind
        val preview = shadowOf(b.mSurfaceView).fakeSurfaceHolder
        preview.callbacks.forEach { it.surfaceCreated(preview) }
        // Read by reflection: renaming the private field "camera" breaks this test.
        val camera = ProtractorFragment::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(page) as Camera
        assertTrue(shadowOf(camera).isPreviewing)
        assertEquals(90, shadowOf(camera).displayOrientation) // back camera at 90°, screen upright
        val protractor = (b.root as ViewGroup).children.filterIsInstance<ProtractorView>().single()
        // A 300x400 surface: the angle is measured at the left edge's midpoint (0, 200), from straight up.
        shadowOf(protractor).fakeSurfaceHolder.emitSurfaceChanged(PixelFormat.TRANSPARENT, 300, 400)
        for ((y, angle) in listOf(100f to "45.0°", 300f to "135.0°", 200f to "90.0°")) {
            protractor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100f, y, 0))
            assertEquals(angle, b.angleDegreeTxt.text.toString())
        }

        // The lock button freezes the preview and lets it run again.
        b.closeCamera.performClick()
        assertEquals(R.drawable.ic_camera_lock, image(b.closeCamera))
        assertEquals(false, shadowOf(camera).isPreviewing)
        b.closeCamera.performClick()
        assertEquals(R.drawable.ic_camera_unlock, image(b.closeCamera))
        assertTrue(shadowOf(camera).isPreviewing)
        b.openCamera.performClick()
        assertEquals(View.GONE, b.closeCamera.visibility)
        assertEquals(R.drawable.ic_camera_close, image(b.openCamera))
        b.openCamera.performClick()
        assertEquals(View.VISIBLE, b.closeCamera.visibility)
        assertEquals(R.drawable.ic_camera_open, image(b.openCamera))

        // Locked (preview stopped), then the surface goes: the camera is still given back.
        b.closeCamera.performClick()
        // The camera is released even though the preview had already been stopped by the lock.
        preview.callbacks.forEach { it.surfaceDestroyed(preview) }
        assertTrue(shadowOf(camera).isReleased)
        b.closeProtractor.performClick()
        backAtTools()
    }

    @Test
    fun soundMeterShowsTheLevelWhileRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Peak 3350 is 20·log10(3350) = 70.5 dB; the shown value eases toward it every 100 ms, ending within a step of 0.1.
        Microphone.amplitude = 3350
        val b = open<VioceFragment>("分贝仪").mDatabind
        idleFor(6000)
        assertEquals(70.5f, World.getDbCount(), 0.15f)
        assertTrue(drawnText(b.soundDiscView).contains("70 dB"))

        // Stopped: quiet is not sampled.
        b.vioceBtn.performClick()
        assertEquals(R.drawable.ic_start, image(b.vioceBtn))
        // 20 · log10(1) = 0, which is why a peak of 1 reads 0 dB once recording again.
        Microphone.amplitude = 1
        idleFor(1000)
        assertEquals(70.5f, World.getDbCount(), 0.15f)
        // Recording again: a peak of 1 or less counts as 0 dB.
        b.vioceBtn.performClick()
        assertEquals(R.drawable.ic_stop, image(b.vioceBtn))
        idleFor(6000)
        assertEquals(0f, World.getDbCount(), 0.2f)

        // With the microphone held by another app the page opens all the same, and stopping and leaving still work.
        main.onBackPressedDispatcher.onBackPressed()
        backAtTools()
        // start() now throws, so the page must cope with a recorder that never started.
        Microphone.busy = true
        val busy = open<VioceFragment>("分贝仪").mDatabind
        busy.vioceBtn.performClick()
        assertEquals(R.drawable.ic_start, image(busy.vioceBtn))
        main.onBackPressedDispatcher.onBackPressed()
        backAtTools()
    }

    @Test
    fun backFromAToolReturnsToTheToolsTabOnce() {
        // The user details page (opened as the user tab does for a signed-in user), left by back;
        // a tool page afterwards still goes back to the tools tab.
        eventViewModel.goToUserDetailEvent.value = true
        idleFor(100)
        main.onBackPressedDispatcher.onBackPressed()
        idleFor(100)
        // Back from the details page lands on the user tab, not the tools tab.
        assertTrue(shown() is UserFragment)
        nav.selectedItemId = R.id.navigation_tool
        idleFor(100)

        open<RuleFragment>("直尺")
        main.onBackPressedDispatcher.onBackPressed()
        backAtTools()
        // On the tab itself, back asks whether to quit.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
