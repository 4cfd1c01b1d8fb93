// Replaces LoadSir's com.kingja.loadsir.core.LoadSir: the app-wide set of state pages and the default one.
package com.kingja.loadsir.core

import com.kingja.loadsir.callback.Callback

class LoadSir private constructor(val callbacks: List<Callback>, val defaultCallback: Class<out Callback>?) {

    class Builder internal constructor() {
        private val callbacks = ArrayList<Callback>()
        private var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback): Builder = apply { callbacks.add(callback) }

        fun setDefaultCallback(defaultCallback: Class<out Callback>): Builder = apply { this.defaultCallback = defaultCallback }

        /** Makes this set the app-wide default. */
        fun commit() {
            default = LoadSir(callbacks.toList(), defaultCallback)
        }
    }

    companion object {
        private var default = LoadSir(emptyList(), null)

        @JvmStatic
        fun beginBuilder(): Builder = Builder()
    }
}
