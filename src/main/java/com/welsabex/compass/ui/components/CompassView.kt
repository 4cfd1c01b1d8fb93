/*
 * Draws the view's image rotated about its centre by a whole-number angle in degrees. Callers pass
 * headings to updateDirection, which stores the angle for onDraw, also sets it as the view's own
 * rotation, and invalidates to trigger a redraw.
 */
package com.welsabex.compass.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CompassView : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var mDirection = 0
    private var compass: Drawable? = null

    /**
     * Super is not called, so the image appears only through this path. The first non-null
     * drawable is cached and reused on every later draw.
     */
    override fun onDraw(canvas: Canvas) {
        if (compass == null) {
            compass = drawable
        }
        if (compass != null) {
            // Save and restore keep the rotation from affecting anything drawn after this.
            canvas.save()
            canvas.rotate(
                mDirection.toFloat(),
                (width / 2).toFloat(), (height / 2).toFloat(),
            )
            compass!!.draw(canvas)
            canvas.restore()
        }
    }

    fun updateDirection(direction: Int) {
        mDirection = direction
        rotation = direction.toFloat()
        invalidate()
    }

}
