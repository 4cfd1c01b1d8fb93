/*
 * Builds the compass heading from the latest accelerometer and magnetometer readings. These arrive
 * as separate events and are kept in fields until both exist. Each usable event stores a 0–359
 * heading and its label in Global.location and rotates the map's location overlay; destroy
 * unregisters both sensors.
 */
package com.welsabex.compass.core.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.welsabex.compass.controller.MapController
import com.welsabex.compass.data.constant.Global
import kotlin.math.roundToInt

/**
 * 方向传感器：由加速度计和磁力计算出手机朝向，写入 Global.location.direction / directionName，
 * 并同步给地图上的定位图层
 */
class OrientationHelper(context: Context) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private var hasGravity = false
    private var hasGeomagnetic = false
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    fun startOrientationProvider() {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun destroy() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                // Values are copied because this reading is still needed when the other sensor
                // reports on a later event.
                System.arraycopy(event.values, 0, gravity, 0, 3)
                hasGravity = true
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                System.arraycopy(event.values, 0, geomagnetic, 0, 3)
                hasGeomagnetic = true
            }
        }
        if (!hasGravity || !hasGeomagnetic) return
        // getRotationMatrix returns false when it cannot build a matrix from the pair, and that
        // event is skipped.
        if (!SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) return
        SensorManager.getOrientation(rotationMatrix, orientation)
        // The azimuth in radians (-π..π) becomes whole degrees folded into 0..359: -90 gives 270,
        // and 180 stays 180.
        val direction = ((Math.toDegrees(orientation[0].toDouble()).roundToInt()) + 360) % 360
        Global.location.direction = direction
        Global.location.directionName = directionName(direction)
        MapController.mLocationOverlay?.onRotationChanged(direction.toFloat())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private val names = arrayOf("北", "东北", "东", "东南", "南", "西南", "西", "西北")

        //例如 "东北：45度"，每个方位占 45 度，以正方位为中心
        fun directionName(direction: Int): String {
            // Adding 22 centres each 45° slot on its point: 22 → 北, 23 → 东北, 270 → 292/45 = 6 → 西,
            // and 359 → 381/45 = 8, which % 8 turns into 北.
            return names[((direction + 22) / 45) % 8] + "：" + direction + "度"
        }
    }
}
