package com.welsabex.compass

import android.graphics.Rect
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** One backend stand-in for the whole test run (apiService reads Global.serverUrl once). */
object TestServer {
    /** Data files put here take the place of the server's own, file by file (e.g. announcement.json). */
    val dataDir: File = Files.createTempDirectory("compass-server").toFile()
    val server = BackendServer(dataDir)
    /**
     * Lazy, so the server starts once, on first use; port 0 lets the system pick a free port,
     * which start returns for the URL.
     */
    private val url: String by lazy { "http://127.0.0.1:${server.start(0)}/" }

    /** Points the app at the test server. */
    fun use() {
        Global.serverUrl = url
    }
}

/** Runs the main looper for the given time, as the app's clock would pass. */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until [what] holds, for at most [seconds] (work on other threads posts back to it). */
fun until(seconds: Long = 10, what: () -> Boolean) {
    // Wall-clock time, not the looper's: work on other threads runs in real time, whatever the
    // paused looper clock says.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!what() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives background threads time to post their results before the next
        // idle.
        Thread.sleep(10)
    }
    // Checked once more, so a condition that turns true right at the deadline still passes.
    check(what()) { "not within $seconds s" }
}

/** A real touch (down, up) at the centre of [view], sent to its window once a scrolling parent has brought it on screen. */
fun tap(view: View) {
    // With immediate = true, scrolling parents jump to the view; the idle lets that layout settle
    // before its position is read.
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    idleFor(50)
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        // Both events share one down time; the coordinates are window coordinates, so they go to
        // the root view.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    idleFor(50)
}

/**
 * Paused and resumed (a dialog over it), [screen] keeps one set of sensor listeners; stopped, the refresh loop of
 * [fragment] (itself, posted on its mHandler) is gone, and [whileStopped] runs. The screen is started again after.
 */
fun checkPauseAndStop(screen: ActivityController<*>, fragment: Fragment, whileStopped: () -> Unit = {}) {
    val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
    val listeners = sensors.listeners.size
    screen.pause().resume()
    assertEquals(listeners, sensors.listeners.size)
    screen.pause().stop()
    val handler = fragment.javaClass.getDeclaredField("mHandler").apply { isAccessible = true }.get(fragment) as Handler
    assertFalse(handler.hasCallbacks(fragment as Runnable))
    whileStopped()
    screen.start().resume()
}

/** Runs [action], then the main looper until this LiveData gets a value that [action] caused. */
fun <T> LiveData<T>.awaitNext(seconds: Long = 10, action: () -> Unit): T {
    // Armed only after observeForever, because a value the LiveData already holds is delivered at
    // once and must not count as the result.
    var armed = false
    // NONE tells "nothing yet" apart from a real null value.
    var got: Any? = NONE
    val observer = Observer<T> { if (armed) got = it }
    observeForever(observer)
    armed = true
    try {
        action()
        until(seconds) { got !== NONE }
    } finally {
        // The observer is removed even when the wait times out.
        removeObserver(observer)
    }
    @Suppress("UNCHECKED_CAST")
    return got as T
}

private val NONE = Any()
