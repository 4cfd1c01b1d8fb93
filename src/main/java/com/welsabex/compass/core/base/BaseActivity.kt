/*
 * Base for data-bound MVVM activities that sends the library's loading hooks to the shared
 * showLoadingExt and dismissLoadingExt helpers and pins the font scale. Subclasses must supply
 * initView, and createObserver is an empty default they may override.
 */
package com.welsabex.compass.core.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.welsabex.compass.core.ext.dismissLoadingExt
import com.welsabex.compass.core.ext.showLoadingExt
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseActivity<VM:BaseViewModel,DB:ViewDataBinding>:BaseVmDbActivity<VM,DB>() {

    abstract override fun initView(savedInstanceState: Bundle?)
    //创建一个Observer
    override fun createObserver() {

    }

    override fun showLoading(message: String) {
        showLoadingExt(message)
    }

    override fun dismissLoading() {
        dismissLoadingExt()
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the context here makes the activity's resources use the adjusted configuration,
        // so text size ignores the system font-size setting.
        super.attachBaseContext(getConfigurationContext(newBase))
    }

    //固定字体缩放比例为1
    @SuppressLint("NewApi")
    private fun getConfigurationContext(context: Context?): Context? {
        // A null base context is passed on to super as null.
        context ?: return null
        val configuration = context.resources.configuration
        // For example, a system font scale of 1.3 is replaced with 1.0 before the new context is
        // created.
        configuration.fontScale = 1.0f
        return context.createConfigurationContext(configuration)
    }

}
