/*
 * Sets up process-wide state when the application starts: MMKV storage, the static App reference,
 * one shared EventViewModel, Umeng pre-initialisation and the LoadSir page-state callbacks. The
 * companion's lateinit fields are assigned only in onCreate, so reading them earlier throws. This
 * includes the top-level lazy eventViewModel, which copies one of them. Activities registered
 * through addActivity are finished in onTerminate before the process exits.
 */
package com.welsabex.compass.core

import android.app.Activity
import android.app.Application
import android.os.StrictMode
import androidx.multidex.MultiDex
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.tencent.mmkv.MMKV
import com.welsabex.compass.core.event.EventViewModel
import com.welsabex.compass.core.helper.UmengHelper
import com.welsabex.compass.core.weight.loadCallBack.EmptyCallback
import com.welsabex.compass.core.weight.loadCallBack.ErrorCallback
import com.welsabex.compass.core.weight.loadCallBack.LoadingCallback
import com.welsabex.compass.data.constant.Global
import kotlin.system.exitProcess

open class App : Application(){

    companion object{
        lateinit var instance: App
        /**
         * The only EventViewModel this file creates; the top-level lazy eventViewModel returns
         * this same object after onCreate has set it.
         */
        lateinit var eventViewModelInstance: EventViewModel
    }

    /**
     * 记录已经打开的activity，退出时逐个关闭
     */
    private val activities:MutableList<Activity> = ArrayList()

    fun addActivity(activity: Activity){
        activities.add(activity)
    }

    //关闭所有activity并退出进程
    override fun onTerminate() {
        super.onTerminate()
        // Finishes the activities in the order they were added.
        for (activity in activities){
            println("测试22：${Global.appClose}")
            activity.finish()
        }
        // Exits with status 0 once every registered activity has been finished, so nothing after
        // this call runs.
        exitProcess(0)
    }

    //创建应用实例
    override fun onCreate() {
        super.onCreate()
        // Runs before anything else in onCreate, with its root at <filesDir>/mmkv, so code after
        // this point can use MMKV.
        MMKV.initialize(filesDir.absolutePath + "/mmkv");
        instance = this
        eventViewModelInstance = EventViewModel()

        MultiDex.install(this)

        // Calls UmengHelper.preInt with this application as its argument.
        UmengHelper.preInt(this)

        /**
         * 如果你有多种不同状态的页面想要管理，那么就需要在 LoadSir.setDefaultCallback() 前面 addCallback(Callback callback)
         */
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .setDefaultCallback(SuccessCallback::class.java)
            .commit()
        
        // 设置空的VmPolicy，允许使用文件Uri
        StrictMode.VmPolicy.Builder().apply {
            StrictMode.setVmPolicy(build())
            detectFileUriExposure()
        }
    }
}

//定义最简单的eventViewModel

val eventViewModel:EventViewModel by lazy { App.eventViewModelInstance }
