/*
 * Draws a bubble-level display. A square background bitmap is built once at construction: a white
 * disc with a black outline, crosshair axes and a red centre mark. A bubble image is drawn over it
 * at bubbleX and bubbleY. Callers set that position, and this class never invalidates itself, so
 * they must request the redraw.
 */
package com.welsabex.compass.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.welsabex.compass.R

class GyroscodeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var back: Bitmap
    var bubble: Bitmap

    /**
     * These are the bubble bitmap's top-left pixel in view coordinates, not its centre.
     */
    var bubbleX = 0
    var bubbleY = 0

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        // The square's side is the screen width in pixels. For example, 1080 gives a 1080×1080
        // bitmap with the disc centred at 540 and radius 540.
        val min = metrics.widthPixels
        back = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(back)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // Both gradient colours are white, so the disc fills solid white.
        paint.shader = LinearGradient(
            0.0f, min.toFloat(), min * 0.8f, min * 0.2f,
            Color.WHITE, Color.WHITE, Shader.TileMode.MIRROR
        )
        canvas.drawCircle((min / 2).toFloat(), (min / 2).toFloat(), (min / 2).toFloat(), paint)
        val outlinePaint = Paint()
        outlinePaint.isAntiAlias = true
        outlinePaint.style = Paint.Style.STROKE
        outlinePaint.strokeWidth = 5.0f
        outlinePaint.color = Color.BLACK
        // The 5 px stroke is centred on the disc edge, so its outer half falls outside the bitmap
        // and is clipped.
        canvas.drawCircle((min / 2).toFloat(), (min / 2).toFloat(), (min / 2).toFloat(), outlinePaint)
        canvas.drawLine(0.0f, (min / 2).toFloat(), min.toFloat(), (min / 2).toFloat(), outlinePaint)
        canvas.drawLine((min / 2).toFloat(), 0.0f, (min / 2).toFloat(), min.toFloat(), outlinePaint)
        // Red crosshair marking the level centre
        outlinePaint.strokeWidth = 10.0f
        outlinePaint.color = Color.RED
        // Each arm extends 30 px on either side of centre, giving a 60 px mark.
        canvas.drawLine(
            (min / 2 - 30).toFloat(), (min / 2).toFloat(),
            (min / 2 + 30).toFloat(), (min / 2).toFloat(), outlinePaint
        )
        canvas.drawLine(
            (min / 2).toFloat(), (min / 2 - 30).toFloat(),
            (min / 2).toFloat(), (min / 2 + 30).toFloat(), outlinePaint
        )
        // The bubble keeps its decoded resource size and is not scaled to the background.
        bubble = BitmapFactory.decodeResource(resources, R.drawable.bubble)
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The background is drawn unscaled at the view's origin, so its size follows the screen
        // width rather than the view's bounds.
        canvas.drawBitmap(back, 0.0f, 0.0f, null)
        canvas.drawBitmap(
            bubble, bubbleX.toFloat(),
            bubbleY.toFloat(), null
        )
    }
}
