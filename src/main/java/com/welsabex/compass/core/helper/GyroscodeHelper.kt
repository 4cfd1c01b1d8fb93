/*
 * Turns accelerometer readings into two tilt angles for the level tool and stores them in Global
 * for other code to read. startOrientationProvider registers at game rate when an accelerometer
 * exists, and destroy removes the listener.
 */
package com.welsabex.compass.core.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.welsabex.compass.data.constant.Global
import kotlin.math.atan2

/**
 * 水平仪：由加速度计的重力方向算出手机的俯仰角和横滚角（度），分别写入 Global.gyroscodeY（垂直）和 Global.gyroscodeZ（水平）
 */
class GyroscodeHelper(context: Context) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    fun startOrientationProvider() {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun destroy() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // values is read as x, y, z in m/s². Lying flat face up (y = 0, z ≈ 9.8) gives 0°, while y
        // = 4.9 and z = 8.49 give atan2(-4.9, 8.49) ≈ -30°.
        val (x, y, z) = event.values
        //与 SensorManager.getOrientation 同向：顶边朝下俯仰角为正，左边朝下横滚角为正，气泡因此偏向高的一侧
        Global.gyroscodeY = Math.toDegrees(atan2(-y, z).toDouble()).toFloat()
        Global.gyroscodeZ = Math.toDegrees(atan2(x, z).toDouble()).toFloat()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
