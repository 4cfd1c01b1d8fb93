/*
 * Registers for the magnetic field sensor at UI rate, when the device has one, and stores the
 * field strength in Global.location.magnetic; destroy unregisters it.
 */
package com.welsabex.compass.core.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.welsabex.compass.data.constant.Global
import kotlin.math.sqrt

/**
 * 磁场传感器：把磁场强度（μT）写入 Global.location.magnetic
 */
class MagneticHelper(context: Context) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    fun startOrientationProvider() {
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun destroy() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        // The strength is the length of the x, y, z vector, so (30, 0, -40) μT gives 50.
        Global.location.magnetic = sqrt(x * x + y * y + z * z)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
