/*
 * Draws its own text instead of the TextView's, because onDraw never calls super. Each frame,
 * onDraw paints the current line at offsetX, moves it left by speed and asks for the next
 * animation frame, so scrolling runs without a timer while the list is non-empty.
 */
package com.welsabex.compass.ui.components

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 跑马灯文字：startSimpleRoll 的各行文字依次从右向左滚过，每帧移动 speed 像素；字号和颜色沿用 TextView 自身的设置。
 */
class ScrollTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var speed = 5
    private var texts: MutableList<String> = mutableListOf()
    private var index = 0
    private var offsetX = 0f

    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    fun startSimpleRoll(list: MutableList<String>) {
        texts = list
        index = 0
        offsetX = width.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (texts.isEmpty()) return
        // The modulo keeps index in range if the shared list shrinks after startSimpleRoll.
        val text = texts[index % texts.size]
        paint.color = currentTextColor
        val fm = paint.fontMetrics
        // Centres the glyphs vertically; with height 100, ascent -30 and descent 8, the baseline
        // is y = 61.
        canvas.drawText(text, offsetX, (height - fm.ascent - fm.descent) / 2, paint)
        offsetX -= speed
        // 整行移出左边后从右边换下一行
        if (offsetX < -paint.measureText(text)) {
            index = (index + 1) % texts.size
            offsetX = width.toFloat()
        }
        postInvalidateOnAnimation()
    }
}
