// Stand-in for the Sceneform AR renderer (com.google.ar.sceneform, not served): a scene node placed in world space.
package com.google.ar.sceneform

import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable

open class Node {
    var scene: Scene? = null
        internal set
    var worldPosition = Vector3()
    var worldRotation = Quaternion()
    var renderable: ViewRenderable? = null

    /** Called once a frame while the node is in a scene. */
    open fun onUpdate(frameTime: FrameTime?) {}
}
