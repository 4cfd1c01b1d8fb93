/*
 * Runs the app's home compass screen: it shows a dial image pair, turns the dial from the shared
 * heading in Global.location, and fills in coordinates, speed, altitude, field strength and an
 * address. onResume starts orientation and magnetic helpers, a 20 ms Handler loop that calls
 * updateOrientation, and location updates if permission is held. onStop undoes all three. Network
 * results reach the screen through RequestMapViewModel LiveData, and app-wide events arrive
 * through eventViewModel. Global holds shared state: the current fix, the last point an address
 * was requested for, locationType, and values from the announcement.
 */
package com.welsabex.compass.ui.home

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.welsabex.compass.activity.MaintenanceActivity
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.helper.LocationHelper
import com.welsabex.compass.core.helper.MagneticHelper
import com.welsabex.compass.core.helper.OrientationHelper
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.GeoUtil
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.databinding.FragmentHomeBinding
import com.welsabex.compass.ui.fragment.permission.PermissionFragment
import com.welsabex.compass.ui.popup.ChangeLuopan
import com.welsabex.compass.viewmodel.RequestMapViewModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import org.osmdroid.util.GeoPoint

class HomeFragment : BaseFragment<BaseViewModel, FragmentHomeBinding>(), Runnable {

    /**
     * Bound to the main looper in initView, so run() and its view updates always execute on the UI
     * thread.
     */
    private var mHandler: Handler? = null
    /**
     * Delay between dial redraws, about 50 frames per second; it is used for the first post in
     * onResume and for each repost in run().
     */
    private var delayedTime = 20L

    private val requestMapViewModel: RequestMapViewModel by viewModels()

    private var magneticHelper: MagneticHelper? = null
    private var orientationHelper: OrientationHelper? = null
    private var locationHelper: LocationHelper? = null

    //定位权限
    private var isPermissions = false

    //方向是否已锁定
    private var isLock = false

    /**
     * The Handler must exist before onResume posts the redraw loop, which is why it is created
     * here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setCheckLuopanImg()
        mHandler = Handler(Looper.getMainLooper())
    }

    /**
     * A cached dial choice wins; with none cached, a fixed server dial image is used, together
     * with the default centre image of setCompassImg.
     */
    fun setCheckLuopanImg(){
        CacheUtil.getDefaultLuopanImg()?.let {
            setCompassImg(it.img, it.center_img)
        } ?: kotlin.run {
            setCompassImg(Global.serverUrl + "luopan/A_5m61bp1694409792.jpg")
        }
    }

    /**
     * Starts two independent Glide loads, so the dial and the centre image can arrive in either
     * order. Nothing loads when the fragment has no context.
     */
    fun setCompassImg(url: String, centerUrl: String = Global.serverUrl + "guide/A_ryv2ju1694408022.jpg") {
        getContext()?.let {
            Glide.with(it)
                .load(url)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        mDatabind.compass.setBackgroundDrawable(resource)
                    }

                    // Left empty, so the view keeps the last drawable it was given when Glide
                    // clears the target.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })

            Glide.with(it)
                .load(centerUrl)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        mDatabind.compassCenter.setImageDrawable(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    fun initProvider(){
        // A resume without a stop in between still holds the previous helpers; they are released
        // first, so their sensor listeners do not stay registered.
        orientationHelper?.destroy()
        magneticHelper?.destroy()
        // Without a context no helpers are built, and the following updateOrientation calls skip
        // drawing only if the fields are null.
        getContext()?.let {
            orientationHelper = OrientationHelper(it).apply {
                startOrientationProvider()
            }
            magneticHelper = MagneticHelper(it).apply {
                startOrientationProvider()
            }
        }
    }

    /**
     * Fetches the dial list and the announcement; their results are handled by the observers in
     * createObserver.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        requestMapViewModel.getLuopan()
        requestMapViewModel.getAnnouncement()
    }

    override fun onResume() {
        // ImmersionBar is set up before super.onResume.
        ImmersionBar.with(this).init()
        super.onResume()
        initProvider()
        setCheckLuopanImg()

        // Starts the dial redraw loop. run() reposts itself every delayedTime (20 ms) until onStop
        // removes it; any earlier chain is removed first, so there is only ever one.
        mHandler?.removeCallbacks(this)
        mHandler?.postDelayed(this, delayedTime)

        //定位
        Global.locationType = 0
        // locationType was just reset to 0; location() sets it to 2 only on this granted path.
        if (XXPermissions.isGranted(
                requireContext(),
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION
            )
        ) {
            isPermissions = true
            // A stored latitude of exactly 0.0 is treated as no fix yet. Otherwise the last known
            // values are shown at once, before the next location callback arrives.
            if (Global.location.wgs84locationLat != 0.0){
                mDatabind.lat.text = Utils.format(Global.location.wgs84locationLat, "0.0000")
                mDatabind.lng.text = Utils.format(Global.location.wgs84locationLng, "0.0000")

                searchAddressByAmap(GeoPoint(Global.location.wgs84locationLat, Global.location.wgs84locationLng))

                mDatabind.homeSpeed.text = Utils.format(Global.location.speed, "0.0") + "km/h"
                mDatabind.homeHaiba.text = Utils.format(Global.location.altitude, "0.0") + "m"
                mDatabind.homeMagnetic.text = Utils.format(Global.location.magnetic, "0.0") + "μT"
            }
            location()
        } else {
            // The placeholder texts invite a tap; the click listeners below call location() while
            // isPermissions is false.
            isPermissions = false
            mDatabind.lat.text = "点击授权"
            mDatabind.lng.text = "点击授权"
            mDatabind.homeHaiba.text = "点击授权"
            mDatabind.homeSpeed.text = "点击授权"
            mDatabind.address.text = "点击此处或者在手机设置中，开启定位权限"
        }
    }

    //指南针延时绘制
    override fun run() {
        // Each tick draws once and reposts, so the loop runs until onStop removes this runnable.
        updateOrientation()
        mHandler?.postDelayed(this, delayedTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun createObserver() {
        super.createObserver()
        //登录
        eventViewModel.loginEvent.observeInFragment(this, Observer {
            requestMapViewModel.getLuopan()
        })

        //退出登录
        eventViewModel.logoutEvent.observeInFragment(this) {
            requestMapViewModel.getLuopan()
        }

        //罗盘列表
        requestMapViewModel.luopanData.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                // Only a successful result is cached; parseState gets no failure handler here.
                CacheUtil.setLuopanData(it)
            })
        })

        //公告
        requestMapViewModel.announcementData.observe(viewLifecycleOwner, Observer { resultState ->
            if (resultState.isSuccess && resultState.data != null) {
                resultState.data?.let {
                    Global.keFuQQ = it.QQ
                    Global.keFuQQqun = it.QQqun
                    Global.keFuWeixin = it.weixin
                    Global.appFree = it.app_free == 1
                    Global.appClose = it.app_close == 1
                    Global.appCloseTips = it.app_close_tips
                    Global.appImportVip = it.import_vip == 1
                    Global.wechatImg = it.wechat_img
                    Global.maxLevelAddress = it.show_max_level_address

                    // When the announcement marks the app closed, the maintenance screen opens and
                    // receives the closing tips.
                    if (Global.appClose) {
                        startActivity(
                            Intent(
                                requireActivity(),
                                MaintenanceActivity::class.java
                            ).apply {
                                putExtra("tips", Global.appCloseTips)
                            }
                        )
                    }

                    // The customer contacts are also saved in CacheUtil.
                    CacheUtil.setCustomerQQ(it.QQ)
                    CacheUtil.setCustomerWX(it.weixin)
                }
            }
        })

        //根据经纬度获取地址
        requestMapViewModel.positionAddress.observe(viewLifecycleOwner, Observer { resultState ->
            if (resultState.isSuccess) {
                // On failure a fixed message replaces any address shown before.
                mDatabind.address.text = resultState.data
            } else {
                mDatabind.address.text = "未获取到地址！"
            }
        })

        // Each of these five labels does something only while permission is missing; once it is
        // granted, tapping them does nothing.
        mDatabind.homeSpeed.setOnClickListener {
            if (!isPermissions) {
                location()
            }
        }

        mDatabind.homeHaiba.setOnClickListener {
            if (!isPermissions) {
                location()
            }
        }

        mDatabind.address.setOnClickListener {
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

        mDatabind.changeLuopan.setOnClickListener {
            // The tag check stops a second dial picker from opening on a fast double tap.
            if (childFragmentManager.findFragmentByTag("MAP_SELECT") == null) {
                ChangeLuopan().show(childFragmentManager, "MAP_SELECT")
            }
        }

        // While locked, updateOrientation skips all drawing, so the dial, direction name and field
        // strength stay frozen. The label shows the action the next tap will take.
        mDatabind.lockLuopan.setOnClickListener {
            if (isLock){
                isLock = false
                mDatabind.lockLuopan.text = "锁定"
            } else {
                isLock = true
                mDatabind.lockLuopan.text = "解锁"
            }
        }

        eventViewModel.changeLuopanEvent.observeInFragment(this, Observer {
            // The chosen dial is saved first, so setCheckLuopanImg on later resumes loads it too.
            CacheUtil.setDefaultLuopanImg(it)
            setCompassImg(it.img, it.center_img)
        })

        eventViewModel.locationSuccessEvent.observeInFragment(this, Observer {
            mDatabind.lat.text = Utils.format(Global.location.wgs84locationLat, "0.0000")
            mDatabind.lng.text = Utils.format(Global.location.wgs84locationLng, "0.0000")

            // Distance in metres between the new fix and the point of the last address request.
            val distance = GeoPoint(Global.location.wgs84locationLat, Global.location.wgs84locationLng)
                .distanceToAsDouble(Global.lastLocation)

            // The address is requested again only after moving more than 100 m. For example, a
            // move of 60 m keeps the old address, while 150 m moves the reference point and
            // requests a new one.
            if (distance > 100) {
                //更新记录点
                Global.lastLocation = (GeoPoint(Global.location.wgs84locationLat, Global.location.wgs84locationLng))

                //更新地址
                searchAddressByAmap(it)
            }

            // Speed and altitude refresh on every fix, whatever the distance.
            mDatabind.homeSpeed.text = Utils.format(Global.location.speed, "0.0") + "km/h"

            mDatabind.homeHaiba.text = Utils.format(Global.location.altitude, "0.0") + "m"
        })
    }

    /**
     * 实时更新罗盘图标
     */
    private fun updateOrientation() {
        // onStop nulls both helpers, so a tick that is still queued draws nothing.
        if (orientationHelper != null && magneticHelper != null && !isLock) {
            val location = Global.location

            // The dial gets 360 minus the heading; for example a heading of 90 gives 270.
            mDatabind.compass.updateDirection(360 - (location.direction))

            mDatabind.homeDirection.text = location.directionName

            mDatabind.homeMagnetic.text = Utils.format(Global.location.magnetic, "0.0") + "μT"
        }
    }

    private fun searchAddressByAmap(p: GeoPoint) {
        // Converts the WGS-84 point to GCJ-02 before asking for the address.
        val googleMapPoint = GeoUtil.gps84_To_Gcj02(p.latitude, p.longitude)

        //按GCJ-02坐标请求地址，格式为 经度,纬度
        requestMapViewModel.getPositionAddress(googleMapPoint.longitude.toString() + "," + googleMapPoint.latitude.toString())
    }

    /**
     * 定位
     * 首先判断权限
     */
    fun location() {
        // Both fine and coarse location must be granted for updates to start.
        if (XXPermissions.isGranted(requireContext(), Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)) {
            Global.locationType = 2
            isPermissions = true
            // The helper is created lazily, and again after onStop has released it.
            if (locationHelper == null){
                locationHelper = getContext()?.let { LocationHelper(it) }
            }
            //刷新周期
            locationHelper?.setLocationUpdateMinTime(2000L)
            // Updates are requested at most every 2000 ms.
            locationHelper?.startLocationProvider()
        } else {
            // The dialog is built on every call but shown only if none is open. It asks for fine
            // location only.
            val permissionFragment = PermissionFragment().apply {
                setNeedPermission(Permission.ACCESS_FINE_LOCATION) { isAll ->
                    if (isAll) {
                        isPermissions = true
                        // The retry runs the permission check again. If the user denies, nothing
                        // changes and the prompts stay in place.
                        location()
                    }
                }
            }

            if (childFragmentManager.findFragmentByTag("PERMISSION_FRAGMENT") == null) {
                permissionFragment.show(childFragmentManager, "PERMISSION_FRAGMENT")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The location mode is reset once more when the fragment is destroyed.
        Global.locationType = 0
    }

    override fun onStop() {
        super.onStop()
        // The helpers are released and set to null, so initProvider builds new ones on the next
        // resume.
        orientationHelper?.destroy()
        magneticHelper?.destroy()
        orientationHelper = null
        magneticHelper = null
        // Ends the redraw loop started in onResume.
        mHandler?.removeCallbacks(this)

        Global.locationType = 0
        // Location updates stop while the screen is hidden; the next location() call builds a new
        // helper.
        locationHelper?.destroy()
        locationHelper = null
    }
}
