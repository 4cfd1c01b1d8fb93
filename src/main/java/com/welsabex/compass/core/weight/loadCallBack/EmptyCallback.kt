/*
 * A LoadSir state whose view is inflated from layout_empty.
 */
package com.welsabex.compass.core.weight.loadCallBack

import com.kingja.loadsir.callback.Callback
import com.welsabex.compass.R

/**
 * 数据为空页
 */
class EmptyCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_empty
    }
}
