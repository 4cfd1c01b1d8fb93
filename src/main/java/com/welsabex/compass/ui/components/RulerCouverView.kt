/*
 * Shades a translucent blue band from the top of the view down to an adjustable pixel edge, draws
 * a line at that edge, and shows two centred labels: a centimetre figure and an inch figure. init
 * reads colours and line width, builds the paints and caches the display size. setHeightAndText
 * moves the edge, works out the centimetre figure and invalidates. draw then repaints and derives
 * the inch figure from the same edge.
 */
package com.welsabex.compass.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.welsabex.compass.R
import com.welsabex.compass.core.util.Utils
import com.ztech.lib.TypeValueUtil

import kotlin.math.floor

class RulerCouverView : View {
    private var context: Context? = null
    var lineColor = Color.BLACK
    var textColor = Color.BLACK
    var lineWidth = 2f
    var textSize = 60f
    var screenWidth = 0
    var screenHeight = 0
    private var coverPaint: Paint? = null
    private var linePaint: Paint? = null
    private var textPaint: Paint? = null
    /**
     * Pixel y of the band's lower edge. It starts as the width of a "0" glyph, so the measured
     * length begins at zero; setHeightAndText replaces it.
     */
    private var height = 0f
    /**
     * Centimetre figure from the last setHeightAndText call, kept to one decimal and read only by
     * draw.
     */
    private var cm = 0f

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RulerView)
        lineColor = array.getColor(
            R.styleable.RulerView_lineColor,
            Color.BLACK
        )
        textColor = array.getColor(
            R.styleable.RulerView_textColor,
            Color.BLACK
        )
        // getDimension already gives pixels; only the 2 dp default is converted.
        lineWidth = array.getDimension(
            R.styleable.RulerView_lineWidth,
            TypeValueUtil.getPxByDp(2f, context)
        )
        array.recycle()
        coverPaint = Paint()
        coverPaint?.color = Color.BLUE
        coverPaint?.alpha = 50
        linePaint = Paint()
        linePaint?.setColor(Color.BLUE)
        linePaint?.alpha = 190
        linePaint?.isAntiAlias = true
        linePaint?.strokeWidth = lineWidth

        textPaint = Paint()
        textPaint?.color = textColor
        textPaint?.isAntiAlias = true
        textPaint?.textSize = textSize
        height = textPaint!!.measureText("0")

        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        // Baseline of the first label: half the display height minus two text sizes. For example,
        // 2000 px tall with textSize 60 gives 1000 - 120 = 880.
        screenHeight = (displayMetrics.heightPixels / 2 - textSize * 2).toInt()

        // Assigned last; draw and setHeightAndText only run their unit conversion while this field
        // is non-null.
        this.context = context
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // The band fill covers the top edge down to height, with alpha 50 so it stays translucent.
        coverPaint?.let {
            canvas.drawRect(
                0f,
                0f,
                screenWidth.toFloat(),
                height,
                it
            )
        }
        linePaint?.let {
            canvas.drawLine(
                0f, height,
                screenWidth.toFloat(), height, it
            )
        }
        textPaint?.let {
            val cmText = Utils.format(cm.toDouble(), "0.0") + "厘米"
            var inch: Float? = null
            // The glyph width is subtracted again, so the length is counted from the starting
            // edge.
            context?.let {
                inch = Utils.px2cm(
                    context!!,
                    height - (textPaint!!.measureText("0"))
                )
            }
            // Divides by 2.54, floors, then divides by 10. For example, a converted value of 127
            // gives 50, shown as 5.0.
            var back = Math.floor(inch!!.toDouble() / 2.54) / 10
            val inchText = Utils.format(back, "0.0") + "英寸"
            // Both labels are centred on the screen width, with the inch label one textSize below.
            canvas.drawText(
                cmText,
                screenWidth / 2 - textPaint!!.measureText(cmText) / 2,
                screenHeight.toFloat(),
                it
            )
            canvas.drawText(
                inchText,
                screenWidth / 2 - textPaint!!.measureText(inchText) / 2,
                screenHeight + textSize,
                it
            )
        }
    }

    /**
     * The argument becomes the band edge. Utils.px2cm of that edge minus the glyph width is
     * floored and divided by 10 to give cm, so 123.7 gives 12.3.
     */
    fun setHeightAndText(cmValue: Float) {
        this.height = cmValue
        var back: Float? = null
        context?.let {
            back = Utils.px2cm(
                context!!,
                cmValue - textPaint!!.measureText("0")
            )
        }
        this.cm = (floor(back!!.toDouble()) / 10).toFloat()

        invalidate()
    }
}
