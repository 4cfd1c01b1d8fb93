// Stand-in for the Sceneform AR renderer (com.google.ar.sceneform, not served): a rotation quaternion, only the members the app calls.
package com.google.ar.sceneform.math

import kotlin.math.sqrt

class Quaternion(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f, @JvmField var z: Float = 0f, @JvmField var w: Float = 1f) {
    companion object {
        /** Rotation that turns local +Z to [forward] and keeps local +Y as close to [up] as it can. */
        @JvmStatic
        fun lookRotation(forward: Vector3, up: Vector3): Quaternion {
            val f = normalized(forward.x, forward.y, forward.z)
            val r = normalized(up.y * f[2] - up.z * f[1], up.z * f[0] - up.x * f[2], up.x * f[1] - up.y * f[0])
            val u = floatArrayOf(f[1] * r[2] - f[2] * r[1], f[2] * r[0] - f[0] * r[2], f[0] * r[1] - f[1] * r[0])
            // Columns r, u, f of the rotation matrix, turned into a quaternion
            val m00 = r[0]; val m11 = u[1]; val m22 = f[2]
            val trace = m00 + m11 + m22
            return when {
                trace > 0 -> { val s = sqrt(trace + 1f) * 2f
                    Quaternion((u[2] - f[1]) / s, (f[0] - r[2]) / s, (r[1] - u[0]) / s, 0.25f * s) }
                m00 > m11 && m00 > m22 -> { val s = sqrt(1f + m00 - m11 - m22) * 2f
                    Quaternion(0.25f * s, (u[0] + r[1]) / s, (f[0] + r[2]) / s, (u[2] - f[1]) / s) }
                m11 > m22 -> { val s = sqrt(1f + m11 - m00 - m22) * 2f
                    Quaternion((u[0] + r[1]) / s, 0.25f * s, (f[1] + u[2]) / s, (f[0] - r[2]) / s) }
                else -> { val s = sqrt(1f + m22 - m00 - m11) * 2f
                    Quaternion((f[0] + r[2]) / s, (f[1] + u[2]) / s, 0.25f * s, (r[1] - u[0]) / s) }
            }
        }

        private fun normalized(x: Float, y: Float, z: Float): FloatArray {
            val len = sqrt(x * x + y * y + z * z)
            return if (len == 0f) floatArrayOf(0f, 0f, 1f) else floatArrayOf(x / len, y / len, z / len)
        }
    }
}
