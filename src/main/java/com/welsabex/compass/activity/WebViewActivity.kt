/*
 * Shows a web page whose toolbar title and URL come from the "title" and "url" intent extras. A
 * missing title falls back to a fixed default, and a missing URL leaves the page blank.
 */
package com.welsabex.compass.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.welsabex.compass.R
import com.welsabex.compass.core.base.BaseActivity
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.databinding.ActivityWebviewBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WebViewActivity : BaseActivity<BaseViewModel,ActivityWebviewBinding>(){
    override fun initView(savedInstanceState: Bundle?) {
        requestedOrientation = if (Utils.isPad(this)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val title : String? = intent.getStringExtra("title")
        val url : String? = intent.getStringExtra("url")
        val toolbar = mDatabind.includeToolbar.toolbar
        if(title != null){
            mDatabind.includeToolbar.toolbar.title = title
            setSupportActionBar(toolbar)
        } else{
            mDatabind.includeToolbar.toolbar.title = "地图指南针"
            setSupportActionBar(toolbar)
        }

        // JavaScript is switched on only when there is a URL to load; without one the WebView
        // stays empty.
        if(url!= null){
            mDatabind.webView.settings.javaScriptEnabled = true
            mDatabind.webView.loadUrl(url)
        }
        ImmersionBar.with(this)
            .statusBarColor(R.color.black) //状态栏颜色，不写默认透明色
            .fitsSystemWindows(true)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView when the activity goes away so its page and resources are released
        // with it.
        mDatabind.webView.destroy()
    }
}
