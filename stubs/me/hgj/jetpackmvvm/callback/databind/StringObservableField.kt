// Replaces JetpackMvvm's me.hgj.jetpackmvvm.callback.databind.StringObservableField.
package me.hgj.jetpackmvvm.callback.databind

import androidx.databinding.ObservableField

/** An ObservableField<String> that reads as "" rather than null. */
class StringObservableField(value: String = "") : ObservableField<String>(value) {
    override fun get(): String = super.get() ?: ""
}
