/*
 * Runs the app's main screen: a bottom navigation bar swaps top-level fragments into the nav host
 * container through direct FragmentManager replace transactions, and the tool and user sub-pages
 * are opened the same way in response to eventViewModel events. Two flags, isChildPage and
 * isUserDetail, are set by those event observers and read by the back-press callback. Back
 * therefore restores the parent list when a sub-page is open, and otherwise asks whether to quit.
 * On creation the activity also starts an app-update check. It forwards activity results to the
 * Umeng share SDK.
 */
package com.welsabex.compass.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.welsabex.compass.R
import com.welsabex.compass.core.App
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.helper.UmengHelper
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.version.VersionUpdateBean
import com.welsabex.compass.databinding.ActivityMainBinding
import com.welsabex.compass.ui.camera.CameraFragment
import com.welsabex.compass.ui.fragment.permission.PermissionFragment
import com.welsabex.compass.ui.home.HomeFragment
import com.welsabex.compass.ui.map.MapFragment
import com.welsabex.compass.ui.tool.ArmeasureFragment
import com.welsabex.compass.ui.tool.BarrageFragment
import com.welsabex.compass.ui.tool.GyroscodeFragment
import com.welsabex.compass.ui.tool.LightFragment
import com.welsabex.compass.ui.tool.ProtractorFragment
import com.welsabex.compass.ui.tool.RuleFragment
import com.welsabex.compass.ui.tool.ToolFragment
import com.welsabex.compass.ui.tool.VioceFragment
import com.welsabex.compass.ui.user.UserDetailFragment
import com.welsabex.compass.ui.user.UserFragment
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.socialize.UMShareAPI
import me.hgj.jetpackmvvm.base.appContext

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    /**
     * True while a sub-page (a tool or the user detail page) fills the container. Every event
     * observer below sets or clears it, and the back callback reads it to choose between going
     * back to the parent page and showing the exit dialog.
     */
    private var isChildPage = false
    /**
     * Only meaningful while isChildPage is true; it picks UserFragment rather than ToolFragment as
     * the page that back restores.
     */
    private var isUserDetail = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        (application as App).addActivity(this)
        val navView: BottomNavigationView = binding.navView
        // A true event hides the bar. A false event shows it again and writes
        // SYSTEM_UI_FLAG_VISIBLE, which is zero, clearing any fullscreen or hide-navigation flags
        // a fragment set on the decor view.
        eventViewModel.hideBottomEvent.observeInActivity(this, {
            if(it){
                navView.visibility = View.GONE
            } else {
                navView.visibility = View.VISIBLE
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        })

        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        val appBarConfiguration = AppBarConfiguration.Builder(setOf(
            R.id.navigation_home, R.id.navigation_map, R.id.navigation_camera, R.id.navigation_user
        ))
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()
        // The item listener set on the next statement replaces the one installed here, so taps on
        // the bar do not go through navController; each tab is swapped in by hand.
        navView.setupWithNavController(navController)

        navView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    removeAll()
                    supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, HomeFragment()).commit()
                }

                R.id.navigation_map -> {
                    removeAll()
                    supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, MapFragment()).commit()
                }

                R.id.navigation_camera -> {
                    // Without camera permission, PermissionFragment is shown and the camera page
                    // is swapped in only if its callback reports a grant; on denial the current
                    // fragment stays in the container.
                    if(!XXPermissions.isGranted(appContext, Permission.CAMERA)){
                        val permissionFragment = PermissionFragment()
                        permissionFragment.setNeedPermission(Permission.CAMERA){
                            if(it){
                                removeAll()
                                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, CameraFragment()).commit()
                            }
                        }
                        if(!permissionFragment.isAdded){
                            permissionFragment.show(supportFragmentManager,"PERMISSION_FRAGMENT")
                        }
                    } else {
                        removeAll()
                        supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, CameraFragment()).commit()
                    }
                }

                R.id.navigation_tool -> {
                    removeAll()
                    supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ToolFragment()).commit()
                }

                R.id.navigation_user -> {
                    removeAll()
                    supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, UserFragment()).commit()
                }
            }

            // Returning true marks the tapped item as selected, including the camera tab while the
            // permission dialog is still open or after it is denied.
            true
        }



        // Because this callback is always enabled, system back never finishes the activity
        // directly; it either restores a parent page or shows the exit dialog.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Navigation.findNavController(this@MainActivity, R.id.nav_host_fragment_activity_main)
                    if (this@MainActivity.isChildPage) {
                        isChildPage = false
                        // For example, goToUserDetailEvent(true) sets both flags, so the first
                        // back press here clears both and shows UserFragment, and a second back
                        // press reaches showAlertDialog.
                        if(isUserDetail) {
                            isUserDetail = false
                            supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, UserFragment()).commit()
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ToolFragment()).commit()
                            // Leaving a tool page by back releases any orientation lock. Note that
                            // the barrage page's own exit event sets portrait instead.
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        }
                    } else {
                        showAlertDialog()
                    }
                }
            })


        //初始化版本更新组件
        val updateConfig = UpdateConfig()
            .setDebug(false)
            .setBaseUrl(Global.updateVersionUrl)
            .setMethodType(20)
            .setDataSourceType(11)
            .setShowNotification(false)
            .setNotificationIconRes(R.mipmap.ic_launcher)
            .setRequestHeaders(null)
            .setRequestParams(null)
            .setAutoDownloadBackground(false)
            .setUiThemeType(301)
            .setNeedFileMD5Check(false)
            .setModelClass(VersionUpdateBean())
        // The config must be installed before checkUpdate, which queries Global.updateVersionUrl
        // and maps the response into VersionUpdateBean as given by setModelClass.
        AppUpdateUtils.init(application, updateConfig)
        AppUpdateUtils.getInstance().checkUpdate()

        // Every goTo…Event observer follows one pattern: true shows the sub-page and sets
        // isChildPage, while false shows the parent list and clears the flag, leaving back
        // handling consistent with what is on screen.
        eventViewModel.goToLightEvent.observeInActivity(this) {
            removeAll()
            if(it){
                isChildPage = true
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, LightFragment()).commit()

            } else {
                isChildPage = false
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ToolFragment()).commit()
            }

        }

        eventViewModel.goToRulerEvent.observeInActivity(this) {
            removeAll()
            if(it){
                isChildPage = true
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, RuleFragment()).commit()
            } else {
                isChildPage = false
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ToolFragment()).commit()
            }

        }

        // The only observer that also drives isUserDetail, so back from this page returns to
        // UserFragment rather than ToolFragment.
        eventViewModel.goToUserDetailEvent.observeInActivity(this) {
            removeAll()
            if(it){
                isChildPage = true
                isUserDetail = true
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, UserDetailFragment()).commit()
            } else {
                isUserDetail = false
                isChildPage = false
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, UserFragment()).commit()
            }

        }

        eventViewModel.goToArmasureEvent.observeInActivity(this) {
            removeAll()
            if(it){
                isChildPage = true
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ArmeasureFragment()).commit()
            } else {
                isChildPage = false
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ToolFragment()).commit()
            }

        }

        eventViewModel.goToBarrageEvent.observeInActivity(this) {
            removeAll()
            if(it){
                isChildPage = true
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, BarrageFragment()).commit()
            } else {
                isChildPage = false
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ToolFragment()).commit()
                // Unlike the other tools, leaving the barrage page through its event forces
                // portrait, while the back path for the same page sets unspecified.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

        }

        eventViewModel.goToVoiceEvent.observeInActivity(this) {
            removeAll()
            if(it){
                isChildPage = true
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, VioceFragment()).commit()
            } else {
                isChildPage = false
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ToolFragment()).commit()
            }

        }

        eventViewModel.goToGyroscodeEvent.observeInActivity(this) {
            removeAll()
            if(it){
                isChildPage = true
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, GyroscodeFragment()).commit()
            } else {
                isChildPage = false
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ToolFragment()).commit()
            }
        }

        eventViewModel.goToProtractorEvent.observeInActivity(this) {
            removeAll()
            if(it){
                isChildPage = true
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ProtractorFragment()).commit()
            } else {
                isChildPage = false
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment_activity_main, ToolFragment()).commit()
            }
        }
    }

    /**
     * Confirmation before leaving the app. The dialog cannot be dismissed by back or outside taps,
     * so the user must pick a button; the negative button only closes the dialog.
     */
    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("温馨提示")
        builder.setMessage("确定要退出吗？")
        builder.setCancelable(false)
        builder.setPositiveButton("确定") { _, _ ->
            finish()
            // After finish, the process is ended outright, so nothing else in the app keeps
            // running after the user confirms.
            System.exit(0)
        }
        builder.setNegativeButton("取消") { _, _ -> }
        val alertDialog = builder.create()
        if (!alertDialog.isShowing) { alertDialog.show() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result to the Umeng share SDK so that its share and login callbacks, which
        // return through this activity, are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called before every fragment swap in this activity.
     */
    fun removeAll() {
        supportFragmentManager.beginTransaction().remove(HomeFragment())
        supportFragmentManager.beginTransaction().remove(MapFragment())
        supportFragmentManager.beginTransaction().remove(CameraFragment())
        supportFragmentManager.beginTransaction().remove(UserFragment())
    }

    private fun initUmeng() {
        // The policy grant is submitted before any init call.
        UMConfigure.submitPolicyGrantResult(applicationContext, true)
        if (!UMUtils.isMainProgress(applicationContext)) {
            //其他进程不需要再调用合规函数
            UmengHelper.init(applicationContext)
        } else {
            // In the main process UmengHelper.init runs on a new background thread, so the call
            // returns before initialization finishes. In other processes it runs synchronously.
            Thread {
                UmengHelper.init(applicationContext)
            }.start()
        }
    }
}
