/*
 * Drives WelcomeActivity and MainActivity under Robolectric. Confirming the welcome screen must
 * start MainActivity, and the dial there must get a background within ten seconds of real time.
 * Each bottom-navigation item must then put the expected fragment class into the nav host.
 */
package com.welsabex.compass

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.activity.WelcomeActivity
import com.welsabex.compass.ui.home.HomeFragment
import com.welsabex.compass.ui.map.MapFragment
import com.welsabex.compass.ui.tool.ToolFragment
import com.welsabex.compass.ui.user.UserFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app as a user starts it: welcome, agreement, main screen with the dial, then each bottom tab. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsThroughTheAgreementIntoEachTab() {
        TestServer.use()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.btn_sure)!!.performClick()
        idleFor(1500)
        val next = shadowOf(welcome).nextStartedActivity
        // Compares class names taken from the started intent's component; a null component fails
        // at the !!.
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // MainActivity is built from the very intent the welcome screen sent, so any extras in it
        // carry over.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // the built-in dial image comes from the server on this machine
        val dial = main.findViewById<View>(R.id.compass)!!
        val end = System.currentTimeMillis() + 10_000
        // Each round idles briefly and then sleeps 20 ms of real time. The loop ends at the first
        // non-null background or at the deadline, and in the second case assertNotNull fails.
        while (dial.background == null && System.currentTimeMillis() < end) { idleFor(50); Thread.sleep(20) }
        assertNotNull(dial.background)

        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)!!
        fun shown(): Fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        for ((item, screen) in listOf(R.id.navigation_map to MapFragment::class.java, R.id.navigation_tool to ToolFragment::class.java,
                R.id.navigation_user to UserFragment::class.java, R.id.navigation_home to HomeFragment::class.java)) {
            nav.selectedItemId = item
            idleFor(500)
            // Exact class equality, so a subclass of the expected fragment would fail.
            assertEquals(screen, shown().javaClass)
        }
    }
}
