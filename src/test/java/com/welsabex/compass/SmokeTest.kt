package com.welsabex.compass

import android.os.Looper
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.activity.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun start() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<android.view.View>(R.id.btn_sure).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(welcome).nextStartedActivity
        println("next: $next")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)
        for (id in listOf(R.id.navigation_map, R.id.navigation_tool, R.id.navigation_user, R.id.navigation_home)) {
            nav.selectedItemId = id
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("tab $id -> " + main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main))
        }
    }
}
