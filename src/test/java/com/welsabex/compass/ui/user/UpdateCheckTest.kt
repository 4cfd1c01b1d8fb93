/*
 * Tests the app-update check, both at start-up and from the user tab. Before MainActivity is
 * built, the test writes the newest version the server reports into version.json under
 * TestServer.dataDir. That version is compared with the app's own versionCode from the package
 * manager. The check answers from another thread, so the offer dialog is found by polling
 * Robolectric's shown dialogs while idling the main looper between sleeps. removeVersion deletes
 * the file after each test so one test's version never reaches the next.
 */
package com.welsabex.compass.ui.user

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.idleFor
import com.welsabex.compass.until
import com.welsabex.compass.viewmodel.RequestLoginRegisterViewModel
import com.welsabex.compass.viewmodel.toastText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The update check at start-up (AppUpdateUtils) and from the user tab (badge + "检查更新"), against the server's version. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private val app = RuntimeEnvironment.getApplication()
    private val versionFile = File(TestServer.dataDir, "version.json")
    /**
     * The long version code is narrowed to Int so it can be written into version.json and compared
     * with the server's versionCode.
     */
    private val appVersion = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0)).toInt()
    private lateinit var main: MainActivity

    /** The server tells [code] as its newest version. */
    private fun serverVersion(code: Int) =
        versionFile.writeText("""{"versionCode":$code,"versionName":"v$code","apkUrl":"{base}web/download.html"}""")

    @Before
    fun server() = TestServer.use()

    @After
    fun removeVersion() {
        versionFile.delete()
    }

    /** The update offer on screen, waited for up to [millis] (the check runs on its own thread). */
    private fun offer(millis: Long): AlertDialog? {
        // This is a do-while loop, so the body always runs at least once. offer(0) checks the
        // current dialogs a single time, while offer(1500) keeps polling every 20 ms until 1.5 s
        // have passed.
        val end = System.currentTimeMillis() + millis
        do {
            // Runs the work posted to the main thread, including the dialog the check thread asks
            // to show.
            shadowOf(Looper.getMainLooper()).idle()
            // Only showing dialogs count, so a dismissed offer from earlier is not returned.
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .firstOrNull { it.isShowing && shadowOf(it).title == "发现新版本" }?.let { return it }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        return null
    }

    /** The user tab, once its own version check has answered. */
    private fun userTab(): View {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_user
        idleFor(400) // the tab checks 300 ms after it first shows
        val user = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as UserFragment
        val vm = ViewModelProvider(user)[RequestLoginRegisterViewModel::class.java]
        // The tab's check runs asynchronously, so the badge is read only after its result has
        // arrived.
        until { vm.getVersionCodeResult.value != null }
        // The badge sits inside the clickable row, which the tests reach through its parent.
        return user.requireView().findViewById(R.id.versionTips)
    }

    @Test
    fun sameVersionIsNotOffered() {
        serverVersion(appVersion)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val badge = userTab()
        assertEquals(View.GONE, badge.visibility)
        (badge.parent as View).performClick()
        assertEquals("当前已经是最新版本", toastText())
        // Waits 1.5 s to rule out an offer that shows up late.
        assertNull(offer(1500))
    }

    @Test
    fun newerVersionIsOfferedAtStartAndFromTheUserTab() {
        serverVersion(appVersion + 1)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Allows up to 10 s for the start-up check to answer.
        val atStart = offer(10_000)!!
        assertEquals("是否下载并安装新版本？", shadowOf(atStart).message)
        atStart.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button dismisses the offer, so no showing offer is left.
        assertNull(offer(0))

        val badge = userTab()
        assertEquals(View.VISIBLE, badge.visibility)
        (badge.parent as View).performClick()
        val onCheck = offer(10_000)
        assertNotNull(onCheck)
        onCheck!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(10)
        // The positive button starts a VIEW intent for the apkUrl with {base} replaced.
        // "{base}web/download.html" becomes Global.serverUrl + "web/download.html".
        val download = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals(Global.serverUrl + "web/download.html", download.dataString)
    }
}
