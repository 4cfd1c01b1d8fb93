/*
 * Image view whose height follows its width: when there is a drawable, the view keeps the width
 * from the spec and sets its height from the drawable's aspect ratio.
 */
package com.welsabex.compass.ui.components

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.ceil

/**
 * 重写AppCompatImageView
 */
class ResizableImageView : AppCompatImageView {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable
        if (drawable != null) {
            // 获取图片原始高度
            val imageHeight = drawable.intrinsicHeight
            // 获取图片原始宽度
            val imageWidth = drawable.intrinsicWidth
            // 获取控件宽度
            val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
            // 计算得出控件高度
            val viewHeight = ceil((viewWidth * imageHeight.toFloat() / imageWidth).toDouble())
            setMeasuredDimension(viewWidth, viewHeight.toInt())
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
