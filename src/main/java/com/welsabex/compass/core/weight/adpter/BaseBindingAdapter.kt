/*
 * Base for BaseQuickAdapter lists whose row holders inflate the ViewBinding named by the
 * subclass's VB type argument.
 */
package com.welsabex.compass.core.weight.adpter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseBindingAdapter<T, VB : ViewBinding> : BaseQuickAdapter<T, BindingViewHolder<VB>> {

    /**
     * Passes layout id 0 because rows are inflated from the binding, not from a layout resource.
     */
    constructor(data: MutableList<T>? = null) : super(0, data)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> {
        return newBindingViewHolderWithGeneric(parent)
    }

}
