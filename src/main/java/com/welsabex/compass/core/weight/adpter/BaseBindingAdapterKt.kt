/*
 * Two shortcuts to the BindingViewHolder factories: one resolves the binding class from the
 * receiver's generic type, the other from a reified type argument.
 */
@file:JvmName("BaseBindingAdapterKt")

package com.welsabex.compass.core.weight.adpter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

fun <VB : ViewBinding> Any.newBindingViewHolderWithGeneric(parent: ViewGroup): BindingViewHolder<VB> {
    return BindingViewHolder.createWithGeneric(this, parent)
}

inline fun <reified VB : ViewBinding> newBindingViewHolder(parent: ViewGroup): BindingViewHolder<VB> {
    return BindingViewHolder.create(VB::class.java, parent)
}
