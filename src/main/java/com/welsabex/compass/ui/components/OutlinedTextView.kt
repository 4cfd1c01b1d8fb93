/*
 * Text view that draws its text with an outline: the text is drawn first as a stroke in
 * strokeColor and then as a fill in the normal text colour on top. Both the colour and the width
 * come from the OutlinedTextView styled attributes, with black and 4 px used when they are absent.
 */
package com.welsabex.compass.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.welsabex.compass.R

class OutlinedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var strokeColor = Color.BLACK
    private var strokeWidth = 4.0f

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.OutlinedTextView,
            0, 0
        )
        try {
            strokeColor = a.getColor(R.styleable.OutlinedTextView_strokeColor, strokeColor)
            strokeWidth = a.getDimension(R.styleable.OutlinedTextView_strokeWidth, strokeWidth)
        } finally {
            a.recycle()
        }
    }
    override fun onDraw(canvas: Canvas) {
        val text = text.toString()
        val textPaint = paint
        val currentTextColor = currentTextColor
        // This changes the view's own paint, and the stroke pass goes first so that the fill
        // covers the inner half of the stroke.
        textPaint.style = Paint.Style.STROKE
        textPaint.strokeWidth = strokeWidth
        textPaint.color = strokeColor
        // Centres the measured text in the view's width; a 100 px wide text in a 300 px view
        // starts at x 100.
        canvas.drawText(
            text,
            (width - textPaint.measureText(text)) / 2,
            baseline.toFloat(),
            textPaint
        )
        // Style and colour are set back before the fill pass, which leaves the paint in fill mode
        // with the text colour.
        textPaint.style = Paint.Style.FILL
        textPaint.color = currentTextColor
        canvas.drawText(
            text,
            (width - textPaint.measureText(text)) / 2,
            baseline.toFloat(),
            textPaint
        )
    }
}
