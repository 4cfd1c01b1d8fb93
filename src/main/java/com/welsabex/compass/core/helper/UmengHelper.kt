/*
 * Passes one app key and the channel from Utils.getChannel to UMConfigure, first as preInit and
 * later as the full init for a phone device.
 */
package com.welsabex.compass.core.helper

import android.app.Application
import android.content.Context
import com.umeng.commonsdk.UMConfigure
import com.welsabex.compass.core.util.Utils

/**
 * 友盟统计：预初始化在 Application 里，正式初始化在用户同意隐私协议之后
 */
object UmengHelper {

    private const val APP_KEY = "YOUR_UMENG_APPKEY"

    fun preInt(app: Application) {
        UMConfigure.preInit(app, APP_KEY, Utils.getChannel(app))
    }

    fun init(ctx: Context) {
        UMConfigure.init(ctx, APP_KEY, Utils.getChannel(ctx), UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
