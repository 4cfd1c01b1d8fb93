// Part of the AndroidPicker replacement (com.github.gzuliyujiang): a dialog with a title bar
// (cancel, title, OK) above the picker's body.
package com.github.gzuliyujiang.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

abstract class ModalDialog(activity: Activity) : Dialog(activity) {

    val titleView = TextView(activity).apply { gravity = Gravity.CENTER; textSize = 16f }

    private var width = ViewGroup.LayoutParams.MATCH_PARENT

    protected abstract fun createBodyView(): View

    /** Called when OK is tapped, before the dialog closes. */
    protected abstract fun onOk()

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val bar = LinearLayout(context).apply {
            addView(button(android.R.string.cancel) { dismiss() })
            addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(button(android.R.string.ok) { onOk(); dismiss() })
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            addView(createBodyView())
        })
    }

    override fun onStart() {
        super.onStart()
        // Only the window's width is set, so it keeps Dialog's default centred gravity; the
        // library's ModalDialog extends BottomDialog and sits at the bottom of the screen.
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    /** The dialog's width in pixels. */
    fun setWidth(width: Int) {
        this.width = width
    }

    private fun button(textRes: Int, onClick: () -> Unit) = TextView(context).apply {
        setText(textRes)
        val pad = (12 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        setOnClickListener { onClick() }
    }
}
