/*
 * A LoadSir state whose view is inflated from layout_error.
 */
package com.welsabex.compass.core.weight.loadCallBack

import com.kingja.loadsir.callback.Callback
import com.welsabex.compass.R

/**
 * 加载失败页
 */
class ErrorCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
