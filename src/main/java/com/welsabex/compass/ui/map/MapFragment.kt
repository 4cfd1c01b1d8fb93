/*
 * Shows a map with a compass overlay that turns with the device heading and the magnetic
 * declination at the current location. On resume it starts two sensor helpers and a main-thread
 * Handler loop that calls run() every delayedTime milliseconds. Each tick reads Global.location
 * and rotates both the compass image and the map, unless the view is locked or the helpers are
 * gone. onStop releases the helpers and stops the loop, so the two must stay paired. Map lists,
 * compass images, search results and location fixes arrive through observers registered in
 * createObserver, and ProxyClick handles the bound buttons for locating, the road layer and the
 * base-map choice.
 */
package com.welsabex.compass.ui.map

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.welsabex.compass.R
import com.welsabex.compass.controller.MapController
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.ext.showMessage
import com.welsabex.compass.core.helper.MagneticHelper
import com.welsabex.compass.core.helper.OrientationHelper
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.GeoUtil
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.MapBean
import com.welsabex.compass.databinding.FragmentMapBinding
import com.welsabex.compass.ui.fragment.permission.PermissionFragment
import com.welsabex.compass.ui.popup.ChangeLuopan
import com.welsabex.compass.ui.popup.MapSelect
import com.welsabex.compass.viewmodel.RequestMapViewModel
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.util.ActivityMessenger
import org.osmdroid.util.GeoPoint
import unnamed.Geomagnetism

class MapFragment : BaseFragment<BaseViewModel, FragmentMapBinding>(), Runnable {

    /**
     * Magnetic declination in degrees at the current position, subtracted from the heading in
     * updateOrientation; held at 0.0 while the declination switch is off, so the heading is used
     * unchanged.
     */
    private var geomag: Double = 0.0

    //辅助器
    private var orientationHelper: OrientationHelper? = null

    private var magneticHelper: MagneticHelper? = null

    /**
     * Runs this fragment as a Runnable on the main looper, so each refresh happens on the UI
     * thread and may touch views directly.
     */
    private var mHandler: Handler? = null

    private val requestMapViewModel: RequestMapViewModel by viewModels()

    /**
     * When true, updateOrientation returns before touching the compass or the map, so both stay at
     * their last rotation; the lock button toggles it.
     */
    private var isLock = false

    /**
     * Milliseconds between orientation refreshes; 20 gives about 50 ticks per second.
     */
    private var delayedTime = 20L

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        setCheckLuopanImg()
        mHandler = Handler(Looper.getMainLooper())
        //地图初始化
        MapController.init(mDatabind.mapView, mDatabind, requireContext())
        // Resets the location button state so the first tap takes the mode-0 branch in
        // ProxyClick.location.
        Global.locationType = 0

        // A latitude or longitude of exactly 0.0 is treated as no fix yet, so the map is centred
        // and the declination computed only once a position exists.
        if (Global.location.locationLat != 0.0 && Global.location.locationLng != 0.0) {
            //地图定位到当前位置
            val geoPoint = if (CacheUtil.currentBaseMap?.crs == "WGS84") {
                GeoUtil.gcj02_To_Gps84(
                    Global.location.locationLat,
                    Global.location.locationLng
                )
            } else {
                GeoPoint(Global.location.locationLat, Global.location.locationLng)
            }
            // Zoom 16 with a duration of 0 ms jumps straight to the position.
            mDatabind.mapView.controller.animateTo(geoPoint, 16.0, 0L)
            addgeomag()
        }
        // Tints the declination button from the saved switch: deep blue when on, black when off,
        // matching the toggle in createObserver.
        if (CacheUtil.geomagOpen) {
            mDatabind.geomagBtn.imageTintList =
                AppCompatResources.getColorStateList(appContext, R.color.deep_blue)
        } else {
            mDatabind.geomagBtn.imageTintList =
                AppCompatResources.getColorStateList(appContext, R.color.black)
        }
    }
    /**
     * Recomputes the declination from the current position and shows it, or sets it to 0.0 and
     * hides the label when the switch is off. The position is always converted to WGS-84 before
     * the geomagnetic model is queried, whatever the base map uses, and the label keeps three
     * decimals, so 4.5 shows as 4.500.
     */
    @SuppressLint("SetTextI18n")
    fun addgeomag(){
        if (CacheUtil.geomagOpen) {
            val point = GeoUtil.gcj02_To_Gps84(
                Global.location.locationLat,
                Global.location.locationLng
            )
            geomag = Geomagnetism(point.longitude, point.latitude).getDeclination()
            mDatabind.homeGeomag.visibility = View.VISIBLE
            mDatabind.homeGeomag.text = "磁偏角：${Utils.format(geomag, "0.000")}"
        }else{
            geomag = 0.0
            mDatabind.homeGeomag.visibility = View.GONE
        }
    }

    /**
     * Loads the saved compass face and centre image, or a server image with the default centre
     * when nothing is saved; onResume calls it too, so a choice made elsewhere shows on return.
     */
    fun setCheckLuopanImg() {
        if (CacheUtil.defaultLuopanImg != null) {
            setCompassImg(
                CacheUtil.defaultLuopanImg!!.img,
                CacheUtil.defaultLuopanImg!!.center_img
            )
        } else {
            setCompassImg(Global.serverUrl + "luopan/A_5m61bp1694409792.jpg")
        }
    }

    /**
     * Loads the ring image as the compass background and the centre image into its own view, each
     * through a Glide target that sets the drawable when ready. Nothing loads without an attached
     * context, and onLoadCleared leaves the last drawable in place.
     */
    fun setCompassImg(url: String, centerUrl: String = Global.serverUrl + "guide/A_ryv2ju1694408022.jpg") {
        context?.let {
            Glide.with(it).load(url).into(object :
                CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    //加载成功
                    mDatabind.compass.setBackgroundDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    //卸载资源
                }
            })
            Glide.with(it).load(centerUrl).into(object :
                CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    //加载成功
                    mDatabind.compassCenter.setImageDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    //卸载资源
                }
            })
        }
    }

    /**
     * Starts fetching the base-map list; the mapData observer in createObserver handles the result
     * and dismisses the loading state.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        requestMapViewModel.getMap()
    }

    override fun createObserver() {
        super.createObserver()
        //透明度显示和隐藏
        mDatabind.opacityBtn.setOnClickListener {
            if (mDatabind.opacitySlider.visibility == View.VISIBLE) {
                mDatabind.opacitySlider.visibility = View.GONE
                mDatabind.opacityBtn.text = "透明度"
            }else{
                mDatabind.opacitySlider.visibility = View.VISIBLE
                mDatabind.opacityBtn.text = "关闭"
            }
        }
        // 透明度调节
        mDatabind.opacitySlider.addOnChangeListener { _, value, _ ->
            mDatabind.compass.alpha = value  / 100
            // Both layers get the slider value divided by 100, so a value of 50 sets alpha 0.5 on
            // the ring and the centre.
            mDatabind.compassCenter.alpha = value  / 100
        }
        //开启和关闭磁偏角
        mDatabind.geomagBtn.setOnClickListener {
            // Flips the saved switch, recolours the button and then calls addgeomag, so the label
            // and the value used by updateOrientation change by the next tick.
            if (CacheUtil.geomagOpen == false) {
                mDatabind.geomagBtn.imageTintList =
                    AppCompatResources.getColorStateList(appContext, R.color.deep_blue)
                CacheUtil.geomagOpen = true
            } else {
                mDatabind.geomagBtn.imageTintList =
                    AppCompatResources.getColorStateList(appContext, R.color.black)
                CacheUtil.geomagOpen = false
            }
            addgeomag()
        }
        //监听定位结果
        eventViewModel.locationSuccessEvent.observeInFragment(this) {
            // Each new fix recomputes the declination for the new position.
            addgeomag()
        }
        //锁定罗盘更新
        mDatabind.lockLuopan.setOnClickListener {
            if (isLock) {
                isLock = false
                mDatabind.lockLuopan.text = "锁定"
            } else {
                isLock = true
                mDatabind.lockLuopan.text = "解锁"
            }
        }
        //切换罗盘
        mDatabind.changeLuopan.setOnClickListener {
            // This dialog and the base-map picker share the MAP_SELECT tag, so neither opens while
            // either is showing, and a second copy is never added.
            if (childFragmentManager.findFragmentByTag("MAP_SELECT") == null) {
                ChangeLuopan()
                    .show(childFragmentManager, "MAP_SELECT")
            }
        }
        //搜索结束后
        eventViewModel.searchResult.observeInFragment(this) {
            // Arguments go longitude first, then latitude.
            MapController.goToTheMap(it.lng, it.lat, it.title)
        }

        eventViewModel.changeLuopanEvent.observeInFragment(this) {
            //更换罗盘图片
            CacheUtil.defaultLuopanImg = it
            // Saving the choice first means setCheckLuopanImg reloads the same images on the next
            // resume.
            setCompassImg(it.img, it.center_img)
        }

        requestMapViewModel.mapData.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                //请求成功 保存地图数据
                if (CacheUtil.currentBaseMap == null) {
                    // With no base map chosen yet, the list is saved and setMapLayer picks the
                    // default layer; otherwise only the list is replaced and the current map
                    // stays.
                    CacheUtil.mapData = it
                    //设置默认地图
                    MapController.setMapLayer()
                } else {
                    CacheUtil.mapData = it
                }
                //判断是否有用户信息
                if (CacheUtil.getToken() == "" && CacheUtil.currentBaseMap?.is_login == 1) {
                    //不登录默认为卫星地图
                    for (mapItem in it.satellite) {
                        // Without a token, a base map flagged is_login 1 is swapped for the first
                        // satellite entry marked is_default 1; the loop stops there, and if no
                        // entry is marked the current map stays.
                        if (mapItem.is_default == 1) {
                            MapController.changeMap(
                                MapBean(
                                    mapItem.id,
                                    mapItem.name,
                                    mapItem.maxzoom,
                                    mapItem.minzoom,
                                    mapItem.urlTemplate,
                                    mapItem.subdomains,
                                    mapItem.crs,
                                    mapItem.projection,
                                    mapItem.attribution,
                                    mapItem.vip_count,
                                    "",
                                    false
                                )
                            )
                            break
                        }
                    }
                }
                dismissLoading()
            }
            )
        })
    }

    fun initProvider() {
        // A resume without a stop in between still holds the previous helpers; they are released
        // first, so their sensor listeners do not stay registered.
        orientationHelper?.destroy()
        magneticHelper?.destroy()
        // Without an attached context both helpers stay null, and updateOrientation then skips
        // every tick.
        context?.let {
            orientationHelper = OrientationHelper(it)
            orientationHelper?.startOrientationProvider()
            magneticHelper = MagneticHelper(it)
            magneticHelper?.startOrientationProvider()
        }
    }

    override fun onResume() {
        ImmersionBar.with(this)
            .init()
        super.onResume()
        initProvider()
        // 检测是否修改罗盘
        setCheckLuopanImg()
        // 避免多次恢复后叠加多个刷新循环
        mHandler?.removeCallbacks(this)
        // The first tick runs after delayedTime and each run posts the next one, so the loop
        // continues until onStop removes it.
        mHandler?.postDelayed(this, delayedTime)
    }

    /**
     * One refresh tick: updates the orientation, then schedules the next tick delayedTime later on
     * the same Handler.
     */
    override fun run() {
        updateOrientation()
        mHandler?.postDelayed(this, delayedTime)
    }

    /**
     * 实时刷新方向
     */
    private fun updateOrientation() {
        // Helpers are null from onStop until the next onResume; a tick that finds them missing
        // bails out early instead of reading sensor state. The lock freezes both compass and map
        // rotation.
        if (orientationHelper == null
            || magneticHelper == null
            || isLock
        ) {
            return
        }
        // Global.location supplies both the heading and its display name; this fragment only reads
        // them.
        val direction = Global.location.direction

        // Compass rotation is the true heading (direction + declination) mirrored; e.g.
        // direction 90 with geomag 4.5 gives 265.5, truncated to 265. Values are not wrapped to
        // 0..360, so direction 0 yields 360 minus the declination.
        mDatabind.compass.updateDirection((360 - direction - geomag).toInt())

        mDatabind.homeDirection.text = Global.location.directionName

        // Without a fix the compass and the direction text still update, but the map is not
        // rotated.
        if (Global.location.locationLat == 0.0 || Global.location.locationLng == 0.0) {
            return
        }
        // 地图方向
        mDatabind.mapView.setMapOrientation(360 - direction - geomag.toFloat())
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Clearing the helpers makes updateOrientation return early; resetting locationType and
     * isFirstLocation makes the next location tap start again from the mode-0 branch.
     */
    override fun onStop() {
        super.onStop()
        orientationHelper?.destroy()
        magneticHelper?.destroy()
        orientationHelper = null
        magneticHelper = null
        // The refresh loop stops with the screen; onResume posts it again.
        mHandler?.removeCallbacks(this)
        Global.locationType = 0
        Global.isFirstLocation = true
    }

    /**
     * Click targets bound through mDatabind.click in initView.
     */
    inner class ProxyClick {
        /**
         * 定位
         */
        fun location() {
            // Both fine and coarse location must be granted; otherwise a permission dialog asks
            // for fine location and calls location() again once it is granted, and this call
            // returns.
            if (!XXPermissions.isGranted(requireContext(), Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
                val permissionFragment = PermissionFragment()
                permissionFragment.setNeedPermission(Permission.ACCESS_FINE_LOCATION) {
                    if (it) {
                        location()
                    }
                }
                if (!permissionFragment.isAdded) {
                    permissionFragment.show(childFragmentManager, "PERMISSION_FRAGMENT")
                }
                return
            }
            // The location helper is created on demand before its gpsOpen flag is read.
            if (MapController.locationHelper == null) {
                MapController.initProvider()
            }
            // With location services off, a dialog offers the system settings screen; returning
            // from it runs location() again, and cancelling only shows a toast.
            if (!MapController.locationHelper!!.gpsOpen) {
                showMessage(
                    "未开启位置信息，请前往开启。",
                    "获取位置失败",
                    "去开启",
                    {
                        val intent =
                            Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        this@MapFragment.activity?.let {
                            ActivityMessenger.startActivityForResult(it, intent) {
                                location()
                            }
                        }
                    },
                    "取消",
                    {
                        ToastUtils.showShort("未开启位置信息，无法使用该服务。")
                    }
                )
                return
            }
            // Global.locationType picks the action: 0 turns the map back to north, adds the
            // location overlay with the saved follow setting and shows a progress toast; 1 removes
            // the overlay, restores the plain icon and sets the type back to 0; any other value
            // only redraws.
            when (Global.locationType) {
                0 -> {
                    Global.isFirstLocation = true
                    mDatabind.mapView.setMapOrientation(0.0f)
                    MapController.addLocationOverlay()
                    MapController.setFollowLocation(CacheUtil.followLocation)
                    ToastUtils.cancel()
                    ToastUtils.showShort("正在定位中...")
                    mDatabind.locationBtn.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_location_other_model
                        )
                    )
                }

                1 -> {//展示后点击定位
                    MapController.removeLocationOverLay()
                    mDatabind.locationBtn.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_location
                        )
                    )
                    Global.locationType = 0
                }

                else -> {

                }
            }
            // Redraws the map so overlay and rotation changes show at once.
            mDatabind.mapView.invalidate()
        }

        /**
         * 道路
         */
        fun showRoad() {
            // Passes the opposite of the saved flag, so each tap toggles the road layer.
            MapController.showRoadLayer(!CacheUtil.showRoad)
        }

        /**
         * 底图切换
         */
        fun mapSelect() {
            // Repeated taps within the fast-click window are ignored, and the tag check keeps a
            // second picker from opening.
            if (Utils.isFastClick()) return
            if (childFragmentManager.findFragmentByTag("MAP_SELECT") == null) {
                MapSelect().show(childFragmentManager, "MAP_SELECT")
            }
        }
    }
}
