// Stand-in for the Sceneform AR renderer (com.google.ar.sceneform, not served): a 3D vector, only the members the app calls.
package com.google.ar.sceneform.math

class Vector3(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f, @JvmField var z: Float = 0f) {
    companion object {
        @JvmStatic
        fun subtract(a: Vector3, b: Vector3) = Vector3(a.x - b.x, a.y - b.y, a.z - b.z)

        @JvmStatic
        fun up() = Vector3(0f, 1f, 0f)
    }
}
