/*
 * Draws a captcha string into a 240×80 bitmap on a light grey background, giving each character
 * its own column with a random colour, skew and height, then adds four random lines. One instance
 * is shared through the lazy instance property.
 */
package com.welsabex.compass.core.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import kotlin.random.Random

/**
 * 图形验证码：把服务器下发的验证码文字画成图片
 */
class CaptchaUtil private constructor() {

    companion object {
        val instance: CaptchaUtil by lazy { CaptchaUtil() }

        private const val WIDTH = 240
        private const val HEIGHT = 80
        private const val LINE_COUNT = 4
    }

    fun createBitmap(code: String): Bitmap {
        val bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(238, 238, 238))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = HEIGHT * 0.6f
            isFakeBoldText = true
        }
        //每个字符占一格，颜色和上下位置略有变化
        val step = WIDTH.toFloat() / (code.length + 1)
        // Columns are WIDTH/(length+1) wide: four characters give 48 px, drawn at x = 24, 72, 120
        // and 168 on a baseline of 56 ± 8 px. An empty string draws only the lines.
        code.forEachIndexed { i, c ->
            paint.color = randomColor()
            paint.textSkewX = Random.nextFloat() - 0.5f
            canvas.drawText(c.toString(), step * (i + 0.5f), HEIGHT * 0.7f + Random.nextInt(-8, 9), paint)
        }
        //干扰线
        paint.strokeWidth = 2f
        repeat(LINE_COUNT) {
            paint.color = randomColor()
            canvas.drawLine(
                Random.nextInt(WIDTH).toFloat(), Random.nextInt(HEIGHT).toFloat(),
                Random.nextInt(WIDTH).toFloat(), Random.nextInt(HEIGHT).toFloat(), paint
            )
        }
        return bitmap
    }

    private fun randomColor(): Int {
        // Each channel is 40..159, darker than the 238 background so the marks stand out.
        return Color.rgb(Random.nextInt(40, 160), Random.nextInt(40, 160), Random.nextInt(40, 160))
    }
}
