// Replaces ViewBindingKTX's com.dylanc.viewbinding.ViewBindingUtil: inflates a ViewBinding class
// through its static inflate(LayoutInflater, ViewGroup, boolean).
package com.dylanc.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

object ViewBindingUtil {

    @JvmStatic
    fun <VB : ViewBinding> inflate(clazz: Class<VB>, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VB =
        clazz.cast(
            clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, parent, attachToParent)
        )!!

    /** Inflates the ViewBinding class that [genericOwner]'s class, or a superclass, has as type argument. */
    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VB {
        var type: Class<*>? = genericOwner.javaClass
        while (type != null) {
            (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) {
                    @Suppress("UNCHECKED_CAST")
                    return inflate(it as Class<VB>, inflater, parent, attachToParent)
                }
            }
            type = type.superclass
        }
        throw IllegalArgumentException("${genericOwner.javaClass.name} has no ViewBinding type argument")
    }
}
