/*
 * Shows a live camera preview behind a protractor and displays the angle published on the shared
 * event view model. The surface callback opens the camera once the preview surface exists, orients
 * it to the display and starts the preview. It also stops and releases the camera when the surface
 * is destroyed. The buttons only pause or resume that preview, or hide it, so they depend on the
 * camera the callback opened. The fields camera and isPreview are shared between the callback and
 * the lock button.
 */
package com.welsabex.compass.ui.tool

import android.app.Activity
import android.graphics.Color
import android.graphics.PixelFormat
import android.hardware.Camera
import android.os.Bundle
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.welsabex.compass.R
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.databinding.FragmentProtractorBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.io.IOException

class ProtractorFragment : BaseFragment<BaseViewModel, FragmentProtractorBinding>() {

    /**
     * Stays null until surfaceCreated opens the camera, and every later use is a safe call, so the
     * buttons do nothing before then.
     */
    private var camera: Camera? = null

    /**
     * True while the preview runs; it is set after startPreview and flipped by the lock button,
     * which uses it to choose between stopping and restarting.
     */
    private var isPreview = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = mDatabind.mSurfaceView.holder
        holder.setFormat(PixelFormat.TRANSPARENT)
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        holder.addCallback(mSurfaceCallback)

        // Each angle value becomes the label text with a degree sign appended, so 45 shows as
        // "45°".
        eventViewModel.protractorDegreeResultEvent.observeInFragment(this) {
            mDatabind.angleDegreeTxt.setText("$it\u00b0")
        }
    }

    private val mSurfaceCallback = object : SurfaceHolder.Callback{
        override fun surfaceCreated(holder: SurfaceHolder) {
            try {
                // With no argument, Camera.open() opens the first back-facing camera.
                camera = Camera.open()

                val activity = activity
                if (activity != null){
                    // Orientation is computed for camera id 0 and skipped if the fragment is no
                    // longer attached to an activity.
                    setCameraDisplayOrientation(activity, 0, camera!!)
                }
                val parameters = camera?.parameters
                // Continuous focus only where the camera supports it; setting an unsupported
                // mode makes setParameters throw.
                if (parameters?.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }
                // The parameters are written back even when the focus mode was left unchanged.
                camera?.parameters = parameters
                camera?.setPreviewDisplay(holder)
                camera?.startPreview()
                isPreview = true
                camera?.cancelAutoFocus()

            } catch (e: IOException){

            }
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {

        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Released also when the lock button has stopped the preview.
            if (camera != null){
                camera?.stopPreview()
                camera?.release()
            }
        }
    }

    /**
     * Converts the display rotation to degrees and combines it with the sensor's mounting angle.
     * For a back camera mounted at 90 on a display at ROTATION_90, (90 - 90 + 360) % 360 gives 0.
     */
    fun setCameraDisplayOrientation(activity: Activity, cameraId : Int, camera : Camera){
        val camInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, camInfo)
        val rotation = activity.windowManager.defaultDisplay.rotation
        var degree = 0
        when(rotation){
            Surface.ROTATION_0 -> degree = 0
            Surface.ROTATION_90 -> degree = 90
            Surface.ROTATION_180 -> degree = 180
            Surface.ROTATION_270 -> degree = 270
        }

        var result = 0
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
            result = (camInfo.orientation + degree) % 360
            // Front-camera branch: a sensor at 270 with the display at ROTATION_0 gives (270 + 0)
            // % 360 = 270, then (360 - 270) % 360 = 90.
            result = (360 - result) % 360
        } else {
            // Adding 360 keeps the value non-negative before the modulo, for example (90 - 270 +
            // 360) % 360 = 180.
            result = (camInfo.orientation - degree + 360) % 360
        }
        camera.setDisplayOrientation(result)
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        ImmersionBar.with(this).init()
        super.onResume()
    }

    override fun createObserver() {
        super.createObserver()

        // Only posts false to goToProtractorEvent, and the observer of that event does the
        // closing.
        mDatabind.closeProtractor.setOnClickListener {
            eventViewModel.goToProtractorEvent.value = false
        }

        // The lock button stops or restarts the preview on the open camera and swaps its icon to
        // match.
        mDatabind.closeCamera.setOnClickListener {
            if (isPreview){
                isPreview = false
                mDatabind.closeCamera.setImageResource(R.drawable.ic_camera_lock)
                camera?.stopPreview()
            } else {
                isPreview = true
                mDatabind.closeCamera.setImageResource(R.drawable.ic_camera_unlock)
                camera?.startPreview()
            }
        }

        // The visibility of the lock button doubles as this toggle's state. Hiding it paints the
        // surface black and showing it makes the surface transparent again, but the camera preview
        // itself is not stopped here.
        mDatabind.openCamera.setOnClickListener {
            if (mDatabind.closeCamera.visibility == View.VISIBLE) {
                mDatabind.closeCamera.visibility = View.GONE
                mDatabind.openCamera.setImageResource(R.drawable.ic_camera_close)
                mDatabind.mSurfaceView.setBackgroundColor(Color.BLACK)
            } else {
                mDatabind.closeCamera.visibility = View.VISIBLE
                mDatabind.openCamera.setImageResource(R.drawable.ic_camera_open)
                mDatabind.mSurfaceView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

}
