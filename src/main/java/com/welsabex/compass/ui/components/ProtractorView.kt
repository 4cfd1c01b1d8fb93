/*
 * Transparent surface laid over other views that works as a protractor: each touch event redraws a
 * red line from the midpoint of the left edge toward the touch point and publishes the line's
 * angle. The surface size comes from surfaceChanged, and drawLine uses half the height both as the
 * pivot's height and as the line's length. Each frame locks the whole canvas, clears it, draws on
 * it and posts it, so only the latest line is shown.
 */
package com.welsabex.compass.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView

import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.util.Utils

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

class ProtractorView(context: Context, attrs: AttributeSet) : SurfaceView(context, attrs), SurfaceHolder.Callback {
    protected var sh: SurfaceHolder
    private var ifFirst = false
    private var canvas: Canvas? = null
    private var mWidth = 0
    private var mHeight = 0
    private var x = 0f
    private var y = 0f


    init {
        sh = holder
        ifFirst = true
        sh.addCallback(this)
        sh.setFormat(PixelFormat.TRANSPARENT) //背景透明，这个很重要
        // Places the surface above the window, so the line shows over the views beneath it.
        setZOrderOnTop(true)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {}
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        // Stored for drawLine, which uses only the height.
        mWidth = w
        mHeight = h
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    fun clearDraw() { //清屏
        //同时锁定画布，并且得到SurfaceView当前画布
        canvas = sh.lockCanvas() //这样子锁定将会是整个表面的清空
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        if (canvas != null) {
            canvas!!.drawPaint(paint)
        }
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        // Posting the cleared frame releases the lock, which must happen before drawLine locks the
        // canvas again.
        sh.unlockCanvasAndPost(canvas)
    }

    fun drawLine(x: Float = 0f, y: Float = 0f) {
        // The first call skips clearDraw because nothing has been drawn yet; every later call
        // posts an empty frame first.
        if (!ifFirst){
            clearDraw()
        }
        ifFirst = false
        canvas = sh.lockCanvas()
        canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) // 清除绘图

        var mPaint = Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.textSize = 70F;//绘制的文件的大小
        mPaint.textAlign = Paint.Align.CENTER;
        mPaint.color = Color.WHITE
        // Angle from the upward vertical at the left-edge midpoint. Above the midpoint it lies in
        // 0..90; below, atan is negative (or -0 on the left edge) and gets +180, giving 90..180.
        // For example, a point 100 right and 100 above gives 45; exactly at the midpoint's height
        // it gives 90 (x/0 is infinite).
        var degrees: Double = (atan((x / (mHeight/2 - y))) * 180 / Math.PI)
        degrees = if (degrees < 0 || mHeight/2 - y < 0) (degrees + 180) else degrees
        //线条画笔
        val paint: Paint = Paint()
        paint.isAntiAlias = true //设置抗锯齿效果
        paint.color = Color.RED
        paint.strokeWidth = 10f
        paint.style = Paint.Style.STROKE
        // 线段终点相对左侧中点的横向、纵向偏移
        val dx: Double =
            sin(Math.toRadians(degrees)) * (mHeight/2)
        val dy: Double = cos(Math.toRadians(degrees)) * (mHeight/2)
        canvas?.drawLine(0f, mHeight / 2f, dx.toFloat(), mHeight / 2f - dy.toFloat(), paint)
        // The angle is rounded with the pattern 0.00 and parsed back to a Double before it is
        // published.
        val degreeStr = Utils.format(degrees, "0.00")
        eventViewModel.protractorDegreeResultEvent.value = degreeStr.toDouble()
        sh.unlockCanvasAndPost(canvas)
    }



    override fun onTouchEvent(event: MotionEvent): Boolean {
        y = event.y
        x = event.x
        drawLine(x, y)
        // Returning true keeps down, move and up events coming, and each of them redraws the line.
        return true
    }
}
