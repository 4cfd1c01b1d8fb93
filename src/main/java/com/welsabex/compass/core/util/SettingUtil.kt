/*
 * Reads app settings from the MMKV store with id "setting", which opens on first use. Missing keys
 * fall back to list mode 2 and to colorPrimary for the theme colour.
 */
package com.welsabex.compass.core.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.tencent.mmkv.MMKV
import com.welsabex.compass.R

/**
 * 应用设置
 */
object SettingUtil {

    private val kv_setting: MMKV by lazy { MMKV.mmkvWithID("setting") }

    /**
     * 列表动画：0 关闭，1~5 依次为渐显、缩放、底部滑入、左侧滑入、右侧滑入
     */
    fun getListMode(): Int {
        return kv_setting.decodeInt("listMode", 2)
    }

    /**
     * 主题色
     */
    fun getColor(context: Context): Int {
        return kv_setting.decodeInt("color", ContextCompat.getColor(context, R.color.colorPrimary))
    }
}
