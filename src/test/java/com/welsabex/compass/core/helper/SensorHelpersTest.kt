/*
 * Sends accelerometer and magnetic-field readings through the shadow SensorManager to a running
 * MainActivity. It then checks the heading text, the CompassView rotation, the field strength, and
 * the level screen's pitch and roll. Both sensors are added in setUp before any activity is built,
 * so the screens find them when they register their listeners.
 */
package com.welsabex.compass.core.helper

import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.TextView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.idleFor
import com.welsabex.compass.ui.components.CompassView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

@RunWith(RobolectricTestRunner::class)
class SensorHelpersTest {
    private val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
    private val accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
    private val magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)

    @Before
    fun setUp() {
        sensors.addSensor(accel)
        sensors.addSensor(magnet)
        TestServer.use()
    }

    /**
     * Every event carries timestamp 1, so only the values decide what is shown.
     */
    private fun send(sensor: Sensor, vararg values: Float) =
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build(), sensor)

    @Test
    fun homeCompassTurnsWithThePhone() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(100)
        val compass = main.findViewById<CompassView>(R.id.compass)
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

        // Phone lying flat, its top edge at the heading; the field is 30 μT north and 40 μT down (50 μT in all).
        // Each name covers 45 degrees centred on its point (北 338..22, 东北 23..67, ...), headings round to a degree.
        send(accel, 0f, 0f, 9.81f)
        for ((heading, direction, name) in listOf(
            Triple(22.3, 22, "北"), Triple(22.7, 23, "东北"), Triple(337.3, 337, "西北"), Triple(337.7, 338, "北"), Triple(180.3, 180, "南"),
        )) {
            val h = Math.toRadians(heading)
            // At heading 0 this is (0, 30, -40), so the horizontal field lies along the phone's
            // top edge and the top points north. The field's length is √(30² + 40²) = 50, which is
            // shown as 50.0μT.
            send(magnet, (-30 * sin(h)).toFloat(), (30 * cos(h)).toFloat(), -40f)
            idleFor(50)
            assertEquals("$name：${direction}度", text(R.id.home_direction))
            // The dial turns against the heading: at 22 degrees the rotation is 338.
            assertEquals((360 - direction).toFloat(), compass.rotation)
        }
        assertEquals("50.0μT", text(R.id.home_magnetic))
    }

    @Test
    fun levelShowsPitchAndRoll() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting this event switches MainActivity to the level screen before any reading is sent.
        eventViewModel.goToGyroscodeEvent.value = true
        idleFor(100)

        // Top edge 30.4° down (pitch +), right edge 20.6° down (roll -), as SensorManager.getOrientation signs them.
        send(accel, (10 * tan(Math.toRadians(-20.6))).toFloat(), (-10 * tan(Math.toRadians(30.4))).toFloat(), 10f)
        idleFor(50)
        // 30.4 shows as 30 and -20.6 as -20, so the angles are cut toward zero; rounding would
        // give -21.
        assertEquals("垂直：30°", main.findViewById<TextView>(R.id.compassGyroscodeY).text.toString())
        assertEquals("水平：-20°", main.findViewById<TextView>(R.id.compassGyroscodeZ).text.toString())
    }
}
