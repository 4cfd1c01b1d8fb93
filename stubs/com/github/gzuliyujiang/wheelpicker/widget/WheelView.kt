// Part of the AndroidPicker replacement: a wheel of items, on the framework's NumberPicker.
package com.github.gzuliyujiang.wheelpicker.widget

import android.content.Context
import android.widget.NumberPicker

class WheelView(context: Context) : NumberPicker(context) {

    var data: List<*> = emptyList<Any>()
        set(value) {
            field = value
            displayedValues = null
            minValue = 0
            maxValue = maxOf(value.size - 1, 0)
            displayedValues = Array(maxOf(value.size, 1)) { if (it < value.size) formatItem(it) else "" }
            wrapSelectorWheel = false
        }

    fun formatItem(position: Int): String = data[position].toString()
}
