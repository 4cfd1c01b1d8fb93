/*
 * Splash screen that gates startup on the user agreement. If CacheUtil reports it was accepted,
 * the agreement panel stays hidden and startup runs at once. Otherwise the panel waits for
 * ProxyClick.toMain, which records acceptance and runs the same path. Startup sets up storage
 * paths and osmdroid directories, initializes OSS and Umeng, then opens MainActivity after one
 * second and finishes. ProxyClick is bound to the layout through mDatabind.click and also opens
 * the agreement pages in WebViewActivity.
 */
package com.welsabex.compass.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Process
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.crashreport.CrashReport
import com.welsabex.compass.R
import com.welsabex.compass.core.base.BaseActivity
import com.welsabex.compass.core.ext.getProcessName
import com.welsabex.compass.core.helper.UmengHelper
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.OssUtil
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.databinding.ActivityWelcomeBinding
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import java.io.File
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.osmdroid.config.Configuration

class WelcomeActivity : BaseActivity<BaseViewModel, ActivityWelcomeBinding>() {

    private lateinit var mAgreementView: View

    override fun initView(savedInstanceState: Bundle?) {

        requestedOrientation = if (Utils.isPad(this)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Only tablets pick a splash image by current orientation; phones keep the image set in
        // the layout.
        if (Utils.isPad(this)) {
            if (Utils.isScreenOrientationPortrait(this)) {
                mDatabind.splashImage.setImageResource(R.drawable.splash)
            } else {
                mDatabind.splashImage.setImageResource(R.drawable.splash_land)
            }
        }

        mDatabind.click = ProxyClick()

        // Looked up by id to serve as the view whose postDelayed schedules the switch to
        // MainActivity.
        mAgreementView = findViewById(R.id.agreement_view)

        // Acceptance is persisted by ProxyClick.toMain, so later launches skip the panel and start
        // straight away.
        if (CacheUtil.isSetAgreement()){
            mDatabind.agreementView.invisible()
            initPermission()
        }else{
            mDatabind.agreementView.visible()
        }

        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏，不写默认透明色
            .init()
    }

    private fun initUmeng() {

        UMConfigure.submitPolicyGrantResult(applicationContext, true)
        // In the main process Umeng is initialized on a new background thread; in any other
        // process it is called directly on the current thread.
        if (UMUtils.isMainProgress(applicationContext)) {
            //子线程中调用U-App
            Thread {
                UmengHelper.init(applicationContext)
            }.start()
        } else {
            UmengHelper.init(applicationContext)
        }

    }

    /**
     * Simply forwards to initMain, the shared startup path for both accepted and newly accepted
     * agreements.
     */
    private fun initPermission() {
        initMain()

    }

    private fun initBugly(){

        //在CrashReport.initCrashReport()之前添加如下代码
        val strategy: CrashReport.UserStrategy = CrashReport.UserStrategy(applicationContext)
        val processName = getProcessName(Process.myPid())
        strategy.isUploadProcess = processName == null || processName == packageName

        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false, strategy)

    }

    private fun initMain() {

        initFilePath()
        initOss()
        initUmeng()

        // The runnable runs on the main thread after 1000 ms, keeping the splash visible for a
        // second before MainActivity opens with a fade.
        mAgreementView.postDelayed({
            //启动主页
            val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }, 1000)
    }

    private fun initOss(){
        OssUtil.initOss(appContext)
    }

    private fun initFilePath() {
        // The external files directory can be null when external storage is unavailable, so
        // internal storage is used instead; the cache directory below follows the same fallback.
        var baseFilePath = appContext.getExternalFilesDir("")?.absolutePath
        if (baseFilePath === null) baseFilePath = appContext.filesDir.absolutePath
        Global.baseFilePath = baseFilePath

        var cacheDir = appContext.externalCacheDir?.path
        if (cacheDir === null) cacheDir = appContext.cacheDir.absolutePath
        Global.baseCacheDir = cacheDir

        //osm-map
        val osmDir = File(Global.baseFilePath, "map")
        // mkdir creates a single level, so each parent is created before its children: map with
        // cache and download, and data with import, export, download and snapshot.
        if (!osmDir.exists()) {
            osmDir.mkdir()
        }
        val osmCache = File(osmDir, "cache")
        if (!osmCache.exists()) {
            osmCache.mkdir()
        }
        Configuration.getInstance().osmdroidBasePath = osmDir
        Configuration.getInstance().osmdroidTileCache = osmCache
        // 5 × 1024 × 1024 × 1000 = 5,242,880,000 bytes, used as both the tile cache limit and the
        // trim size.
        Configuration.getInstance().tileFileSystemCacheMaxBytes = 5L * 1024 * 1024 * 1000
        Configuration.getInstance().tileFileSystemCacheTrimBytes = 5L * 1024 * 1024 * 1000

        //app-data
        val dataDir = File(Global.baseFilePath, "data")
        if (!dataDir.exists()) {
            dataDir.mkdir()
        }
        val importDir = File(dataDir.absolutePath, "import")
        if (!importDir.exists()) {
            importDir.mkdir()
        }

        val exportDir = File(dataDir.absolutePath, "export")
        if (!exportDir.exists()) {
            exportDir.mkdir()
        }

        val dataDownloadDir = File(dataDir.absolutePath, "download")
        if (!dataDownloadDir.exists()) {
            dataDownloadDir.mkdir()
        }

        val snapShot = File(dataDir.absolutePath, "snapshot")
        if (!snapShot.exists()) {
            snapShot.mkdir()
        }

        val mapDownloadDir = File(osmDir.absolutePath, "download")
        if (!mapDownloadDir.exists()) {
            mapDownloadDir.mkdir()
        }

        // Recorded only after the data directory and its subfolders have been created.
        Global.dataDir = dataDir.absolutePath
    }

    override fun onResume() {
        super.onResume()
    }
    inner class ProxyClick {
        fun toMain() {
            // Hides the panel and saves acceptance before starting, so the panel is not shown
            // again on the next launch.
            mDatabind.agreementView.invisible()
            CacheUtil.setAgreement(true)
            initPermission()
        }

        fun quit(){
            // Closes the splash without recording acceptance, so the panel appears again on the
            // next launch.
            finish()
        }

        fun toProtocol() {
            val intent =
                Intent(this@WelcomeActivity, WebViewActivity::class.java)
            intent.putExtra("title", "用户协议")
            intent.putExtra("url", Global.protocolUrl)
            startActivity(intent)
        }

        fun toPrivacy() {
            val intent =
                Intent(this@WelcomeActivity, WebViewActivity::class.java)
            intent.putExtra("title", "隐私协议")
            intent.putExtra("url", Global.privacyUrl)
            startActivity(intent)
        }
    }

}
