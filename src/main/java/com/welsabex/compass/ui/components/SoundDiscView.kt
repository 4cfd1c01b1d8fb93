/*
 * Draws a decibel gauge from World.getDbCount() on each redraw; refresh only invalidates, so the
 * gauge shows whatever that call returns at draw time.
 */
package com.welsabex.compass.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.welsabex.compass.core.util.World
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 分贝表盘：0~120 dB 对应 240° 的刻度弧，指针和中间的数字显示 World.getDbCount()。
 */
class SoundDiscView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 8f; textAlign = Paint.Align.CENTER }
    private val arc = RectF()

    // 录音时每次取样后调用，按最新分贝重绘
    fun refresh() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val db = World.getDbCount()
        val cx = width / 2f
        val cy = height / 2f
        val r = min(width, height) / 2f * 0.8f
        arc.set(cx - r, cy - r, cx + r, cy + r)
        paint.style = Paint.Style.STROKE
        paint.color = Color.GRAY
        // Canvas angles run clockwise from 3 o'clock, so the grey track spans 150° to 390° and
        // leaves its gap at the bottom.
        canvas.drawArc(arc, 150f, 240f, false, paint)
        paint.color = Color.rgb(0xFF, 0xB3, 0x00)
        // For example, 60 dB gives a 120° sweep and a needle at 270°, straight up; readings
        // outside 0–120 stop at the ends.
        val sweep = db.coerceIn(0f, 120f) / 120f * 240f
        canvas.drawArc(arc, 150f, sweep, false, paint)
        val angle = Math.toRadians((150f + sweep).toDouble())
        canvas.drawLine(cx, cy, cx + (r * 0.85f * cos(angle)).toFloat(), cy + (r * 0.85f * sin(angle)).toFloat(), paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.textSize = r / 3
        // toInt truncates, so 59.9 shows as "59 dB"; the number is not clamped like the sweep.
        canvas.drawText("${db.toInt()} dB", cx, cy + r * 0.6f, paint)
    }
}
