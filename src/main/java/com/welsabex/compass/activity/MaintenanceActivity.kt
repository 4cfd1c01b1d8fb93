/*
 * Shows a maintenance notice that keeps polling the announcement until it reports the app is open
 * again. A 30-second countdown updates the refresh button label and, when it ends, calls refresh,
 * which asks RequestMapViewModel for the announcement. The observer either closes the page or
 * restarts the countdown. A manual tap makes the same request and sets isClick so the reply can
 * show a toast.
 */
package com.welsabex.compass.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.welsabex.compass.R
import com.welsabex.compass.core.App
import com.welsabex.compass.core.base.BaseActivity
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.databinding.ActivityMaintanceBinding
import com.welsabex.compass.viewmodel.RequestMapViewModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MaintenanceActivity: BaseActivity<BaseViewModel,ActivityMaintanceBinding>() {
    private val requestMapViewModel: RequestMapViewModel by viewModels()
    /**
     * Thirty-second countdown ticking once per second; it drives both the button label and the
     * automatic refresh, and the observer replaces or restarts it after each reply.
     */
    private var timer = CountDownTime(30000,1000)
    /**
     * Set by a manual tap so that only the next successful reply shows the still-under-maintenance
     * toast; cleared once that toast is shown.
     */
    private var isClick = false
    override fun initView(savedInstanceState: Bundle?) {
        requestedOrientation = if (Utils.isPad(this)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (application as App).addActivity(this)
        mDatabind.includeToolbar.toolbar.title = "一起看地图维护页面"
        val notificationMsg : String? = intent.getStringExtra("tips")
        // An absent or empty extra leaves the layout's default tip text in place.
        if (notificationMsg != null && notificationMsg != ""){
            mDatabind.tips.text = notificationMsg
        }
        addEventListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorPrimary) //状态栏颜色，不写默认透明色
            .fitsSystemWindows(true)
            .init()
    }


    private fun addEventListeners(){
        mDatabind.joinQQGroupBtn.setOnClickListener {
            val qqGroupNumber = Global.keFuQQqun
            val intent = Intent()
            intent.data =
                Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=$qqGroupNumber&card_type=group&source=external")
            try {
                startActivity(intent)
            } catch (e: Exception) {
                // 未安装手Q或安装的版本不支持
                ToastUtils.showShort("未安装手机QQ或安装的版本不支持")
            }
        }
        mDatabind.quitPageBtn.setOnClickListener {
            application.onTerminate()
        }

        mDatabind.refreshPageBtn.setOnClickListener {
            refresh()
            isClick = true

        }
        timer.start()
    }

    @SuppressLint("SetTextI18n")
     inner class CountDownTime (millisInFuture: Long, countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division of the remaining milliseconds, e.g. 12500 ms left shows 12 seconds.
            mDatabind.refreshPageBtn.text = "刷新页面(${millisUntilFinished / 1000}秒后自动刷新)"
        }

        override fun onFinish() {
            refresh()
        }
    }

    fun refresh(){
        requestMapViewModel.getAnnouncement()
    }

    override fun createObserver() {
        super.createObserver()
        requestMapViewModel.announcementData.observe(this){state->
            if(state.isSuccess){
                val announcement = state.data!!
                // An app_close of 0 closes this page; any other value keeps it open and replaces
                // the timer with a fresh 30-second countdown.
                if(announcement.app_close==0){
                    finish()
                }else{
                    timer.cancel()
                    timer = CountDownTime(30000,1000)
                    timer.start()
                    if(isClick){
                        ToastUtils.showShort("正在维护中,请不要着急哦！")
                        isClick=false
                    }
                }
            }else{
                // A failed request restarts the countdown too, so the page keeps refreshing.
                timer.cancel()
                timer.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks and the final automatic refresh once the page is gone.
        timer.cancel()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        return
    }
}
