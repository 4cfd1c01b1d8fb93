/*
 * Drives WelcomeActivity through a first and a second start against the test server. The first
 * start shows the agreement view and starts nothing on its own. Each agreement link opens
 * WebViewActivity, whose title and loaded URL are checked and whose page is fetched over HTTP.
 * Agreeing stores the flag and leads on to MainActivity. The second start depends on that flag
 * being stored earlier in the same test.
 */
package com.welsabex.compass.activity

import android.view.View
import android.webkit.WebView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.idleFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @Test
    fun agreementOnFirstStartOnlyAndLinksOpenThePages() {
        TestServer.use()
        val first = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.agreement_view).visibility)
        // 1500 ms is longer than the 1100 ms after which an agreed start moves on, so any start at
        // this point would be caught here.
        idleFor(1500)
        assertNull("nothing starts before the user agrees", shadowOf(first).nextStartedActivity)

        // 用户协议 / 隐私协议 open WebViewActivity on the backend's pages.
        for ((link, title, url) in listOf(Triple(R.id.tv_ip1, "用户协议", Global.protocolUrl), Triple(R.id.tv_ip2, "隐私协议", Global.privacyUrl))) {
            first.findViewById<View>(link).performClick()
            val intent = shadowOf(first).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            assertEquals(title, web.findViewById<androidx.appcompat.widget.Toolbar>(R.id.includeToolbar).title)
            assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            // Reads the page from the test server itself, so the URL must answer with HTML and not
            // only be set on the WebView.
            assertTrue(URL(url).readText().contains("<html", ignoreCase = true))
        }

        // Agreeing stores the choice and opens the main screen after the splash second.
        first.findViewById<View>(R.id.btn_sure).performClick()
        assertTrue(CacheUtil.isSetAgreement())
        idleFor(1100)
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // Second start: no agreement, straight on to the main screen.
        val second = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertFalse(second.findViewById<View>(R.id.agreement_view).visibility == View.VISIBLE)
        idleFor(1100)
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }
}
