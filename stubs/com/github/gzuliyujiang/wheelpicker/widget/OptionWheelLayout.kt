// Part of the AndroidPicker replacement: the layout holding the option picker's wheel.
package com.github.gzuliyujiang.wheelpicker.widget

import android.content.Context
import android.widget.FrameLayout
import com.github.gzuliyujiang.wheelpicker.OnOptionSelectedListener

class OptionWheelLayout(context: Context) : FrameLayout(context) {

    val wheelView = WheelView(context).also { addView(it) }

    /** Called each time the wheel stops on another item. */
    fun setOnOptionSelectedListener(listener: OnOptionSelectedListener) {
        wheelView.setOnValueChangedListener { _, _, position -> listener.onOptionSelected(position, wheelView.data[position]) }
    }
}
