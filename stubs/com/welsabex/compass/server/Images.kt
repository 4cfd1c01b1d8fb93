// Stands in for the app's backend server (see BackendServer): the dial images, icons and map tiles, drawn
// at request time as plain placeholders, one solid shape each, in the colour named by the URL.
package com.welsabex.compass.server

import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object Images {
    // img/{disc|needle|square}/{rrggbb}.png
    private val SHAPE = Regex("img/(disc|needle|square)/([0-9a-fA-F]{6})\\.png")
    // tile/{base|road}/{rrggbb}/{z}/{x}/{y}.png
    private val TILE = Regex("tile/(base|road)/([0-9a-fA-F]{6})/(\\d{1,2})/(\\d+)/(\\d+)\\.png")
    private const val SIZE = 256

    init {
        System.setProperty("java.awt.headless", "true")
    }

    /** PNG for the path, or null when the path names no image */
    fun draw(path: String): ByteArray? {
        SHAPE.matchEntire(path)?.destructured?.let { (shape, hex) -> return shape(shape, Color(hex.toInt(16))) }
        val (kind, hex, z, x, y) = TILE.matchEntire(path)?.destructured ?: return null
        return tile(kind, Color(hex.toInt(16)), z.toInt(), x.toLong(), y.toLong())
    }

    private fun shape(shape: String, color: Color) = png { g ->
        g.color = color
        when (shape) {
            "disc" -> g.fillOval(4, 4, SIZE - 8, SIZE - 8)
            // 菱形指针
            "needle" -> g.fillPolygon(intArrayOf(128, 150, 128, 106), intArrayOf(8, 128, 248, 128), 4)
            else -> g.fillRect(0, 0, SIZE, SIZE)
        }
    }

    /** 底图瓦片整块填色（相邻瓦片深浅相间）；路网瓦片透明，中间一横一竖两条路 */
    private fun tile(kind: String, color: Color, z: Int, x: Long, y: Long): ByteArray? {
        if (z > 29 || x >= (1L shl z) || y >= (1L shl z)) return null
        return png { g ->
            if (kind == "base") {
                g.color = if ((x + y) % 2 == 0L) color else color.darker()
                g.fillRect(0, 0, SIZE, SIZE)
            } else {
                g.color = color
                g.fillRect(0, SIZE / 2 - 6, SIZE, 12)
                g.fillRect(SIZE / 2 - 6, 0, 12, SIZE)
            }
        }
    }

    private fun png(paint: (java.awt.Graphics2D) -> Unit): ByteArray {
        val img = BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB)
        val g = img.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        paint(g)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}
