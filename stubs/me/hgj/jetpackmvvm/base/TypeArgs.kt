// Part of the JetpackMvvm replacement: finds the classes the base activity/fragment are parameterised with.
package me.hgj.jetpackmvvm.base

import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.reflect.ParameterizedType

/** The first type argument, on [owner]'s class or a superclass, that is a subclass of [base]. */
@Suppress("UNCHECKED_CAST")
internal fun <T> typeArgument(owner: Any, base: Class<T>): Class<T> {
    var type: Class<*>? = owner.javaClass
    while (type != null) {
        (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
            if (it is Class<*> && base.isAssignableFrom(it)) return it as Class<T>
        }
        type = type.superclass
    }
    throw IllegalStateException("${owner.javaClass.name} has no type argument of ${base.name}")
}

/** Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean). */
@Suppress("UNCHECKED_CAST")
internal fun <B> inflateBinding(clazz: Class<B>, inflater: LayoutInflater, parent: ViewGroup?): B =
    clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, false) as B
