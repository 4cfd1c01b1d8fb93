// Replaces AndroidPicker's com.github.gzuliyujiang.colorpicker.ColorPicker: a dialog with red,
// green and blue sliders over a preview that reports the colour picked.
package com.github.gzuliyujiang.colorpicker

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import com.github.gzuliyujiang.dialog.ModalDialog

fun interface OnColorPickedListener {
    fun onColorPicked(pickedColor: Int)
}

class ColorPicker(activity: Activity) : ModalDialog(activity) {

    private var color = Color.WHITE
    private var listener: OnColorPickedListener? = null
    private val preview = View(activity)
    private val bars = List(3) { SeekBar(activity).apply { max = 255 } }

    fun setInitColor(color: Int) {
        this.color = color
    }

    fun setOnColorPickListener(listener: OnColorPickedListener) {
        this.listener = listener
    }

    private fun sliderColor() = Color.rgb(bars[0].progress, bars[1].progress, bars[2].progress)

    override fun createBodyView(): View {
        val density = context.resources.displayMetrics.density
        listOf(Color.red(color), Color.green(color), Color.blue(color)).forEachIndexed { i, v -> bars[i].progress = v }
        preview.setBackgroundColor(sliderColor())
        val onChange = object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = preview.setBackgroundColor(sliderColor())
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt())
            bars.forEach { it.setOnSeekBarChangeListener(onChange); addView(it) }
        }
    }

    override fun onOk() {
        color = sliderColor()
        listener?.onColorPicked(color)
    }
}
