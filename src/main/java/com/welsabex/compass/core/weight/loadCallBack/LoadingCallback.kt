/*
 * A LoadSir state whose view is inflated from layout_loading.
 */
package com.welsabex.compass.core.weight.loadCallBack

import com.kingja.loadsir.callback.Callback
import com.welsabex.compass.R

/**
 * 加载中页
 */
class LoadingCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }
}
