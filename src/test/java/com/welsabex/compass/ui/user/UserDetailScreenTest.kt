/*
 * Tests UserDetailFragment for a signed-in user: changing the nickname in its dialog and changing
 * the avatar through the image picker. openDetails signs a WeChat user in, builds MainActivity,
 * opens the user tab and taps its header. Because the user is signed in, that tap navigates the
 * nav host to the details page instead of opening the login sheet. Each change is checked on the
 * screen's row, in CacheUtil's cached user, and on the server, by signing the same WeChat id in
 * again and reading the profile it returns.
 */
package com.welsabex.compass.ui.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.R
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.awaitNext
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.OssUtil
import com.welsabex.compass.idleFor
import com.welsabex.compass.viewmodel.RequestUserDetailViewModel
import com.welsabex.compass.viewmodel.signedInUser
import com.welsabex.compass.viewmodel.toastText
import com.yuyh.library.imgsel.ui.ISListActivity
import me.hgj.jetpackmvvm.base.appContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** The user details page of a signed-in user (opened from the user tab's header): nickname and avatar changes. */
@RunWith(RobolectricTestRunner::class)
class UserDetailScreenTest {
    private lateinit var main: MainActivity
    private lateinit var detail: UserDetailFragment
    private lateinit var vm: RequestUserDetailViewModel

    /**
     * Returns the fragment the nav host currently shows; the !! fails the test if there is none.
     */
    private fun shown(): Fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!

    private fun openDetails(wechatId: String) {
        signedInUser(wechatId)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_user
        idleFor(100)
        shown().requireView().findViewById<View>(R.id.me_linear).performClick()
        idleFor(100)
        detail = shown() as UserDetailFragment
        // Using the fragment as owner gives the viewmodel instance the page posts its results to.
        vm = ViewModelProvider(detail)[RequestUserDetailViewModel::class.java]
    }

    /** The value shown in the row with this label. */
    private fun row(label: String): TextView {
        // Searches the view tree depth-first for a TextView whose text equals the label;
        // firstNotNullOfOrNull stops at the first match.
        fun find(v: View): TextView? = if (v is TextView && v.text == label) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Takes the second child (index 1) of the label's parent as the value view.
        return (find(detail.requireView())!!.parent as ViewGroup).getChildAt(1) as TextView
    }

    @Test
    fun nicknameChangeIsShownStoredAndKeptByTheServer() {
        openDetails("wx-nick")
        assertEquals("微信用户", row("昵称").text.toString())
        // Clicking the value opens the nickname dialog.
        row("昵称").performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val confirm = dialog.findViewById<View>(R.id.confirmChangeBtn)!!
        // unchanged: refused on the phone
        confirm.performClick()
        assertEquals("昵称没变化", toastText())
        // An unchanged nickname is rejected without closing the dialog, so the same dialog is
        // reused below.
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.username)!!.setText("罗盘达人")
        vm.changeNickResult.awaitNext { confirm.performClick() }
        idleFor(100) // the data-bound row is redrawn on the next frame
        assertEquals("修改成功！", toastText())
        assertEquals("罗盘达人", row("昵称").text.toString())
        assertEquals("罗盘达人", CacheUtil.user!!.user_nickname)
        // Going back returns to the user tab, whose header must show the new nickname too.
        main.onBackPressedDispatcher.onBackPressed()
        idleFor(100)
        assertEquals("罗盘达人", shown().requireView().findViewById<TextView>(R.id.me_name).text.toString())
        // Signing the same id in again returns the server's stored profile, which shows the change
        // was saved there.
        assertEquals("罗盘达人", signedInUser("wx-nick").user_nickname)
    }

    @Test
    fun pickedAvatarIsUploadedAndSavedOnTheUser() {
        // The permissions are granted beforehand so no permission request is pending when the
        // image is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        OssUtil.initOss(appContext) // as WelcomeActivity does at start
        openDetails("wx-avatar")
        detail.requireView().findViewById<View>(R.id.imageView).performClick()
        // The image click starts the picker for a result; its intent is kept so the test can
        // answer it.
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ISListActivity::class.java.name, picker.component!!.className)

        // the picker hands back the cropped copy it made
        val image = File(appContext.cacheDir, "picked.png").apply { writeBytes(ByteArray(500) { (it * 7).toByte() }) }
        // The picker's answer is a list of file paths under the "result" extra.
        val picked = Intent().putStringArrayListExtra("result", arrayListOf(image.absolutePath))
        // receiveResult delivers the answer to the activity. The outcome of the avatar upload is
        // posted on changeNickResult.
        vm.changeNickResult.awaitNext(30) { shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked) }
        val avatar = CacheUtil.user!!.avatar
        // The URL is passed as the failure message, so a wrong avatar value shows up in the
        // report.
        assertTrue(avatar, "/avatar/" in avatar && avatar.endsWith(".png"))
        // Downloads the avatar URL and compares it byte for byte with the file that was picked.
        assertArrayEquals(image.readBytes(), URL(avatar).readBytes())
        assertEquals(avatar, signedInUser("wx-avatar").avatar)
    }
}
