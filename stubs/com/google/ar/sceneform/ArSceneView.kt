// Stand-in for the Sceneform AR renderer (com.google.ar.sceneform, not served). Tracking is real (ARCore's Session, run
// each display frame); instead of a 3D renderer it shows no camera image and places each node's ViewRenderable as a
// plain child view at the node's projected screen position.
package com.google.ar.sceneform

import android.content.Context
import android.opengl.Matrix
import android.util.AttributeSet
import android.view.Choreographer
import android.widget.FrameLayout
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.Session
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.sceneform.math.Vector3

class ArSceneView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val scene = Scene()
    var session: Session? = null
        private set
    var arFrame: Frame? = null
        private set
    private var running = false
    private val viewMatrix = FloatArray(16)
    private val projMatrix = FloatArray(16)
    private val vpMatrix = FloatArray(16)
    private val point = FloatArray(4)
    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            onFrame()
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    fun setupSession(session: Session) {
        // No GL renderer here, so ARCore hands the camera image over as a hardware buffer that nobody reads
        session.configure(session.config.setTextureUpdateMode(Config.TextureUpdateMode.EXPOSE_HARDWARE_BUFFER))
        this.session = session
        if (width > 0) session.setDisplayGeometry(display?.rotation ?: 0, width, height)
    }

    fun resume() {
        session?.resume() ?: return
        running = true
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun pause() {
        running = false
        session?.pause()
    }

    fun destroy() {
        pause()
        session?.close()
        session = null
        arFrame = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        session?.setDisplayGeometry(display?.rotation ?: 0, w, h)
    }

    private fun onFrame() {
        val frame = try { session?.update() } catch (e: CameraNotAvailableException) { null } ?: return
        arFrame = frame
        val pose = frame.camera.pose
        // Only the camera's position follows the pose and its worldRotation is never set, whereas
        // Sceneform's camera node also takes the pose's rotation.
        scene.camera.worldPosition = Vector3(pose.tx(), pose.ty(), pose.tz())
        // Only the scene's direct children get onUpdate, each with a new FrameTime that holds no
        // timing; Sceneform updates every node in the tree and passes the time since the last
        // frame.
        scene.children.toList().forEach { it.onUpdate(FrameTime()) }
        frame.camera.getViewMatrix(viewMatrix, 0)
        frame.camera.getProjectionMatrix(projMatrix, 0, 0.1f, 100f)
        Matrix.multiplyMM(vpMatrix, 0, projMatrix, 0, viewMatrix, 0)
        val views = scene.children.mapNotNull { it.renderable?.view }
        for (i in childCount - 1 downTo 0) if (getChildAt(i) !in views) removeViewAt(i)
        for (node in scene.children) {
            val view = node.renderable?.view ?: continue
            if (view.parent == null) addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            val p = node.worldPosition
            Matrix.multiplyMV(point, 0, vpMatrix, 0, floatArrayOf(p.x, p.y, p.z, 1f), 0)
            view.visibility = if (point[3] > 0) VISIBLE else INVISIBLE
            if (point[3] <= 0) continue
            view.translationX = (point[0] / point[3] + 1f) / 2f * width - view.width / 2f
            view.translationY = (1f - point[1] / point[3]) / 2f * height - view.height / 2f
        }
    }
}
