/*
 * Wraps an inflated ViewBinding in a BaseViewHolder whose item view is the binding root, so
 * adapters reach row views through binding. Both companion factories inflate into parent without
 * attaching. One takes an explicit class, and the other takes an owner object whose generic
 * argument names the binding.
 */
package com.welsabex.compass.core.weight.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dylanc.viewbinding.ViewBindingUtil

class BindingViewHolder<VB : ViewBinding> : BaseViewHolder {

    val binding: VB

    constructor(binding: VB) : super(binding.root) {
        this.binding = binding
    }

    companion object {
        @JvmStatic
        fun <VB : ViewBinding> create(clazz: Class<VB>, parent: ViewGroup): BindingViewHolder<VB> {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ViewBindingUtil.inflate(clazz, inflater, parent, false)
            return BindingViewHolder(binding)
        }

        @JvmStatic
        fun <VB : ViewBinding> createWithGeneric(genericOwner: Any, parent: ViewGroup): BindingViewHolder<VB> {
            val inflater = LayoutInflater.from(parent.context)
            // The owner's VB type argument picks the binding class, so the owner must declare a
            // concrete ViewBinding type.
            val binding = ViewBindingUtil.inflateWithGeneric<VB>(genericOwner, inflater, parent, false)
            return BindingViewHolder(binding)
        }
    }
}
