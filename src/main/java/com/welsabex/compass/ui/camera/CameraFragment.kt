/*
 * Shows a compass dial over a live back-camera preview, with coordinates, address, speed,
 * altitude, direction and magnetic strength read from the shared Global.location. onResume starts
 * the orientation and magnetic helpers and restarts a main-thread Handler loop that redraws the
 * dial every 20 ms. It then either starts location updates or shows prompts asking for permission.
 * Location events refresh the text fields and ask the view model for an address lookup only once
 * the fix has moved more than 100 m from Global.lastLocation; the answer comes back through
 * positionAddress. The SurfaceHolder callback opens the camera when the surface exists and
 * releases it when the surface is destroyed, while onStop tears down the sensors, the redraw loop
 * and location updates.
 */
package com.welsabex.compass.ui.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.helper.LocationHelper
import com.welsabex.compass.core.helper.MagneticHelper
import com.welsabex.compass.core.helper.OrientationHelper
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.GeoUtil
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.LocationBean
import com.welsabex.compass.data.model.bean.map.LuopanBean
import com.welsabex.compass.databinding.FragmentCameraBinding
import com.welsabex.compass.ui.fragment.permission.PermissionFragment
import com.welsabex.compass.ui.popup.ChangeLuopan
import com.welsabex.compass.viewmodel.RequestMapViewModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.osmdroid.util.GeoPoint
import java.io.IOException

/**
 *
 * @Description: 相机罗盘
 *
 */
class CameraFragment : BaseFragment<BaseViewModel, FragmentCameraBinding>(), Runnable {

    //region 参数

    private val requestMapViewModel : RequestMapViewModel by viewModels()

    // 是否拥有定位权限
    private var isPermissions = false

    // 是否固定指南针
    private var isLock = false

    //延迟更新数据
    private var delayedTime: Long = 20
    /**
     * Created in initView; run(), onResume and onStop reach it through ?. so they do nothing while
     * it is still null.
     */
    private var mHandler: Handler? = null

    //定位
    private var locationHelper: LocationHelper? = null

    /**
     * Both helpers are created in initProvider and destroyed and nulled in onStop;
     * updateOrientation skips its work while either is null, so the dial stops moving once the
     * fragment is stopped.
     */
    private var orientationHelper: OrientationHelper? = null
    private var magneticHelper: MagneticHelper? = null

    //相机
    private var camera: Camera? = null
    /**
     * Set only after startPreview succeeds; surfaceDestroyed stops and releases the camera only
     * while this is true.
     */
    private var isPreview = false

    //endregion

    //region 初始化VIEW 回调 观察


    override fun initView(savedInstanceState: Bundle?) {
        setCheckLuopanImg()
        // Bound to the main looper, so run() may touch views directly.
        mHandler = Handler(Looper.getMainLooper())

    }

    fun setCheckLuopanImg(){
        // A cached choice sets both the outer and centre images, and the !! throws if either of
        // its fields is null; without a cached choice only the outer URL is given, and the centre
        // falls back to setCompassImg's default.
        CacheUtil.getDefaultLuopanImg()?.let {
            setCompassImg(it.img!!,it.center_img!!)
        }?:run{
            setCompassImg(Global.serverUrl + "luopan/A_5m61bp1694409792.jpg")
        }
    }

    override fun createObserver() {
        super.createObserver()

        //地址解析
        requestMapViewModel.positionAddress.observe(viewLifecycleOwner) {
            // Any failed lookup shows a fixed message in place of the address.
            when {
                it.isSuccess -> {
                    mDatabind.address.text = it.data
                }
                else -> {
                    mDatabind.address.text = "未获取到地址！"
                }
            }
        }

        //定位变化
        eventViewModel.locationSuccessEvent.observeInFragment(
            this
        ) { point ->

            //更新UI
            mDatabind.lat.text = Utils.format(Global.location.wgs84locationLat, "0.0000")
            mDatabind.lng.text = Utils.format(Global.location.wgs84locationLng, "0.0000")

            //Amap接口
            val nowLastLocation = GeoPoint(Global.location.wgs84locationLat, Global.location.wgs84locationLng)
            // For example, a fix 80 m from the last lookup keeps the old address, while one 120 m
            // away triggers a new lookup and becomes the new reference point.
            if (nowLastLocation.distanceToAsDouble(Global.lastLocation) > 100) {
                Global.lastLocation =
                    GeoPoint(Global.location.wgs84locationLat, Global.location.wgs84locationLng)

                // The event's point is passed on as is; searchAddressByAmap expects WGS84.
                searchAddressByAmap(point)
            }

            mDatabind.homeSpeed.text = Utils.format(Global.location.speed, "0.0") + "km/h"
            mDatabind.homeHaiba.text = Utils.format(Global.location.altitude, "0.0") + "m"

        }

        //点击请求定位
        mDatabind.address.setOnClickListener {
            // These taps act only while permission is not known to be granted; location() then
            // either shows the request or starts updates.
            if (!isPermissions) {
                location()
            }
        }
        mDatabind.lat.setOnClickListener {
            if (!isPermissions) {
                location()
            }
        }
        mDatabind.lng.setOnClickListener {
            if (!isPermissions) {
                location()
            }
        }
        //更换罗盘
        mDatabind.changeLuopan.setOnClickListener {
            val changeLuopan= ChangeLuopan()
            // The tag check stops a second popup from being stacked on a quick double tap.
            if(childFragmentManager.findFragmentByTag("MAP_SELECT") == null){
                changeLuopan.show(childFragmentManager,"MAP_SELECT")
            }

        }
        //锁定或解锁罗盘
        mDatabind.lockLuopan.setOnClickListener{
            // While locked, updateOrientation returns early, so the dial keeps its last angle; the
            // label names the action the next tap will take.
            if(isLock){
                isLock=false
                mDatabind.lockLuopan.text = "锁定"
            }else{
                isLock=true
                mDatabind.lockLuopan.text = "解锁"
            }
        }
        eventViewModel.changeLuopanEvent.observeInFragment(this){
            // Saved so that setCheckLuopanImg in onResume loads this choice again.
            CacheUtil.setDefaultLuopanImg(it)
            setCompassImg(it.img!!,it.center_img!!)
        }

    }

    /**
     * Amap接口对象
     *
     * @param p 定位点，必须 WGS84!
     */
    private fun searchAddressByAmap(
        p: GeoPoint
    ) {
        // The coordinates are converted from WGS84 to GCJ-02 before the lookup. The request string
        // puts longitude first, then latitude.
        val location = GeoUtil.gps84_To_Gcj02(p.latitude, p.longitude)
        requestMapViewModel.getPositionAddress("${location.longitude},${location.latitude}")
    }

    /**
     * 开始定位
     */
    fun location() {
        // Both fine and coarse location must be granted, but the dialog below asks only for fine
        // location.
        if (!XXPermissions.isGranted(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            // On grant, location() is called again and now takes the else branch; on denial
            // nothing else happens.
            PermissionFragment().apply {
                setNeedPermission(Manifest.permission.ACCESS_FINE_LOCATION) {
                    if (it) {
                        isPermissions = true
                        location()
                    }
                }
            }.takeIf {
                // A fragment is built on every call, but it is shown only if no permission dialog
                // is already open; otherwise it is dropped.
                childFragmentManager.findFragmentByTag("PERMISSION_FRAGMENT") == null
            }?.show(childFragmentManager, "PERMISSION_FRAGMENT")

        } else {
            // Set to 2 only once updates really start, after onResume has reset it to 0.
            Global.locationType = 2
            isPermissions = true
            // An existing helper is reused; with no context the whole call returns here and starts
            // nothing.
            locationHelper = locationHelper ?: LocationHelper(context ?: return)
            // Asks for updates no more often than every 2000 ms.
            locationHelper?.setLocationUpdateMinTime(2000L)
            locationHelper?.startLocationProvider()
        }


    }

    /**
     * 修改指南针背景
     */
    fun setCompassImg(url: String,centerUrl:String=Global.serverUrl + "guide/A_ryv2ju1694408022.jpg") {
        // The two images load independently; if the fragment has no context, the method returns
        // before either load starts.
        Glide.with(context ?: return)
            .load(url)
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // Fills the background of the compass view; the centre image below goes into
                    // compassCenter instead.
                    mDatabind.compass.setBackgroundDrawable(resource)
                }
            })
        Glide.with(context ?: return)
            .load(centerUrl)
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    mDatabind.compassCenter.setImageDrawable(resource)
                }
            })
    }

    /**
     * 初始化相机预览
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置透明的部分
        val holder = mDatabind.mSurfaceView.holder
        holder.setFormat(PixelFormat.TRANSPARENT)
        // 设置窗口类型
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // 添加回调函数
        holder.addCallback(mSurfaceCallback)
    }

    /**
     * 相机
     */
    private val mSurfaceCallback = object : SurfaceHolder.Callback {
        // Camera.open() with no id opens the first back-facing camera, and the orientation below
        // is worked out for camera id 0.
        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {

            //当surface被创建的时候被调用
            //完成camera对象创建与初始化操作
            //预览位置的调整
            try {
                //打开相机
                camera = Camera.open()
                // The display orientation is set only while the fragment is attached to an
                // activity.
                activity?.apply {
                    setCameraDisplayOrientation(this, 0, camera!!)
                }
                val parameters = camera?.parameters
                //自动聚焦模式（相机支持时）
                if (parameters?.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }
                // 设置相机
                camera?.apply {
                    // Parameters are applied before the preview is bound to the surface and
                    // started.
                    this.parameters = parameters
                    this.setPreviewDisplay(surfaceHolder)
                    //开始预览
                    this.startPreview()
                }
                //标记为预览状态
                isPreview = true
                //取消自动聚焦
                camera?.cancelAutoFocus()
            } catch (e: IOException) {
                // No preview: the camera is given back here, as surfaceDestroyed releases only a
                // previewing one.
                camera?.release()
                camera = null
            }
        }

        // Left empty, so the preview is not adjusted when the surface changes size.
        override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
            //surface的大小发生改变的时候调用
        }

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
            //surface被销毁的时候调用
            if (camera != null && isPreview) {

                camera?.apply {
                    //停止预览
                    stopPreview()
                    //释放相机
                    release()
                }

            }
        }
    }

    /**
     * 角度
     */
    fun setCameraDisplayOrientation(activity: Activity, cameraId: Int, camera: Camera) {
        // Example: a back camera whose sensor orientation is 90, on a display at ROTATION_90, gets
        // (90 - 90 + 360) % 360 = 0.
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = activity.windowManager.defaultDisplay.rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        var result: Int
        // The front camera's preview is mirrored, so its angle is reversed; a sensor at 270 with
        // no display rotation gives 270, then (360 - 270) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360
        } else {
            result = (info.orientation - degrees + 360) % 360
        }
        camera.setDisplayOrientation(result)


    }


    //endregion

    /**
     * 初始化传感器
     */
    fun initProvider() {
        // A resume without a stop in between still holds the previous helpers; they are released
        // first, so their sensor listeners do not stay registered.
        orientationHelper?.destroy()
        magneticHelper?.destroy()
        // The helpers are created only while a context exists; without one they stay null and the
        // dial does not update.
        context?.apply {
            orientationHelper = OrientationHelper(this)
            orientationHelper?.startOrientationProvider()

            magneticHelper = MagneticHelper(this)
            magneticHelper?.startOrientationProvider()
        }


    }

    //region 周期

    override fun onResume() {
        // The system bars are set up again on every resume, before super.onResume.
        ImmersionBar.with(this)
            .init()
        super.onResume()

        //初始化罗盘变化
        initProvider()

        // Reloads the images, so a choice cached while the fragment was away is shown.
        setCheckLuopanImg()

        //指南针更新（先移除，恢复多次也只有一个循环）
        mHandler?.removeCallbacks(this)
        // The first redraw runs after 20 ms; run() then keeps the loop going.
        mHandler?.postDelayed(this, delayedTime)

        //定位
        Global.locationType = 0

        //定位权限检查
        if (!XXPermissions.isGranted(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            isPermissions = false
            mDatabind.lat.text = "点击授权"
            mDatabind.lng.text = "点击授权"
            mDatabind.address.text = "点击此处或者在手机设置中，开启定位权限"
        } else {
            isPermissions = true
            // A latitude of exactly 0.0 is taken to mean there is no fix yet; otherwise the last
            // known values are shown and an address lookup is requested at once.
            if (Global.location.wgs84locationLat != 0.0) {
                mDatabind.lat.text = Utils.format(Global.location.wgs84locationLat, "0.0000")
                mDatabind.lng.text = Utils.format(Global.location.wgs84locationLng, "0.0000")


                val point = GeoPoint(Global.location.wgs84locationLat, Global.location.wgs84locationLng)
                searchAddressByAmap(point)
                mDatabind.homeSpeed.text = Utils.format(Global.location.speed, "0.0")+"km/h"
                mDatabind.homeHaiba.text = Utils.format(Global.location.altitude, "0.0")+"m"
            }

            // Permission is granted here, so location() goes straight to starting updates.
            location()
        }

    }


    /**
     * The Handler runs this on the main looper, and it posts itself again after every run, from
     * onResume until onStop removes it.
     */
    override fun run() {

        //更新罗盘的角度
        updateOrientation()

        // Reposting after every run gives roughly 50 redraws a second for as long as the callback
        // is posted.
        mHandler?.postDelayed(this, delayedTime)
    }


    /**
     * 更新罗盘的角度
     */
    private fun updateOrientation() {
        // Nothing is drawn after onStop has nulled the helpers, or before initProvider has created
        // them.
        if (orientationHelper == null) return

        if (magneticHelper == null) return

        //锁定模式下不进行更新
        if(isLock)return


        val ori: LocationBean = Global.location


        val azimuth = ori.direction
        // Turns the dial against the heading: for an azimuth of 30 the dial is drawn at 330.
        val relativeBearing = 360 - azimuth
        //角度变化和方位变化
        mDatabind.compass.updateDirection(relativeBearing)
        mDatabind.homeDirection.text = ori.directionName
        mDatabind.homeMagnetic.text = Utils.format(Global.location.magnetic, "0.0")+"μT"


    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // The helpers are destroyed and nulled so that updateOrientation stops drawing and
        // initProvider starts with fresh ones.
        orientationHelper?.destroy()
        magneticHelper?.destroy()
        orientationHelper = null
        magneticHelper = null
        // Ends the redraw loop that onResume started.
        mHandler?.removeCallbacks(this)
        // Location updates stop with the screen; onResume's location() starts them again.
        locationHelper?.destroy()
        locationHelper = null
    }

    override fun onDetach() {
        super.onDetach()

    }



    //endregion
}
