package com.welsabex.compass.ui.components

import com.welsabex.compass.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The ruler reads its RulerView attributes at fixed indices (1, 5, 3) of R.styleable.RulerView. The attribute set is
 * compiled against the aapt-linked table, the view looks them up by the ids pinned in R.java: a broken attr type swap,
 * a pin that differs from the table, or a styleable order that differs from the indices all give the defaults here.
 */
@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {

    @Test
    fun rulerReadsItsStyleableAttributes() {
        val context = RuntimeEnvironment.getApplication()
        // Values are given as strings and resolved as they would be from XML.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.lineColor, "#FF00C853")
            .addAttribute(R.attr.textColor, "#FFD50000")
            .addAttribute(R.attr.lineWidth, "3px")
            .build()
        val ruler = RulerCouverView(context, attrs)
        // Colours compare as signed Ints, so the ARGB literals are converted with toInt().
        assertEquals(listOf(0xFF00C853.toInt(), 0xFFD50000.toInt()), listOf(ruler.lineColor, ruler.textColor))
        // lineWidth goes through TypeValueUtil.getPxByDp, i.e. times the density.
        assertEquals(3f * context.resources.displayMetrics.density, ruler.lineWidth)
    }
}
