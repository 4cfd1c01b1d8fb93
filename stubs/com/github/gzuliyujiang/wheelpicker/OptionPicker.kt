// Replaces AndroidPicker's com.github.gzuliyujiang.wheelpicker.OptionPicker: a dialog with a wheel
// of options that reports the option picked.
package com.github.gzuliyujiang.wheelpicker

import android.app.Activity
import android.view.View
import com.github.gzuliyujiang.dialog.ModalDialog
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout
import com.github.gzuliyujiang.wheelpicker.widget.WheelView

fun interface OnOptionSelectedListener {
    fun onOptionSelected(position: Int, item: Any?)
}

fun interface OnOptionPickedListener {
    fun onOptionPicked(position: Int, item: Any?)
}

class OptionPicker(activity: Activity) : ModalDialog(activity) {

    val wheelLayout = OptionWheelLayout(activity)

    val wheelView: WheelView get() = wheelLayout.wheelView

    private var pickedListener: OnOptionPickedListener? = null

    override fun createBodyView(): View = wheelLayout

    fun setData(data: List<*>) {
        wheelView.data = data
    }

    /** Selects the option whose text equals [value]'s. */
    fun setDefaultValue(value: Any?) {
        val index = wheelView.data.indexOfFirst { it.toString() == value.toString() }
        if (index >= 0) wheelView.value = index
    }

    fun setOnOptionPickedListener(listener: OnOptionPickedListener) {
        pickedListener = listener
    }

    override fun onOk() {
        val position = wheelView.value
        pickedListener?.onOptionPicked(position, wheelView.data.getOrNull(position))
    }
}
