/*
 * Tests logout and account deletion on the user tab by driving MainActivity under Robolectric and
 * clicking through UserFragment's own dialogs. Each test first signs a WeChat user in with
 * signedInUser, which stores it in CacheUtil before the activity is built, so the tab opens signed
 * in. The fragment's RequestLoginRegisterViewModel is used to wait for each request's result.
 * After that the old token is sent in a nickname change through a fresh
 * RequestUserDetailViewModel, and the server must refuse it.
 */
package com.welsabex.compass.ui.user

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.R
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.awaitNext
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.idleFor
import com.welsabex.compass.viewmodel.RequestLoginRegisterViewModel
import com.welsabex.compass.viewmodel.RequestUserDetailViewModel
import com.welsabex.compass.viewmodel.signedInUser
import com.welsabex.compass.viewmodel.toastText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Logout and account deletion from the user tab; afterwards the server no longer takes the old token. */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {

    /**
     * Selecting the bottom-nav item switches the nav host's fragment. The lookup runs only after
     * idling, so the navigation has been processed and the host shows UserFragment.
     */
    private fun userTab(): UserFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_user
        idleFor(100)
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as UserFragment
    }

    private fun UserFragment.header() = requireView().findViewById<TextView>(R.id.me_name).text.toString()

    /**
     * The viewmodel here belongs to no screen, so the request goes straight to the server. The
     * check passes only if the nickname change made with [token] comes back with the login-expired
     * message instead of a profile.
     */
    private fun assertTokenRefused(token: String) {
        val vm = RequestUserDetailViewModel()
        assertEquals("登录已失效，请重新登录", vm.changeNickResult.awaitNext { vm.changeNickname(token, "还在吗") }.errorMsg)
    }

    @Test
    fun logoutClearsTheUserAndEndsTheToken() {
        val token = signedInUser("wx-logout").token
        val user = userTab()
        assertEquals("微信用户", user.header())
        // Asking ViewModelProvider with the fragment as owner returns the instance the fragment
        // itself posts to, so awaitNext watches the right result.
        val vm = ViewModelProvider(user)[RequestLoginRegisterViewModel::class.java]
        user.requireView().findViewById<Button>(R.id.onkeyLogin).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive-button click runs inside awaitNext, so the value waited for is the one the
        // logout request emits.
        vm.loginOutResult.awaitNext { confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        assertEquals("点击登录", user.header())
        assertEquals("", CacheUtil.getToken())
        assertTokenRefused(token)
    }

    @Test
    fun accountDeletionNeedsTheConfirmTextAndEndsTheToken() {
        val token = signedInUser("wx-delete").token
        val user = userTab()
        val vm = ViewModelProvider(user)[RequestLoginRegisterViewModel::class.java]
        // Calls the click handler directly instead of finding a button for it.
        user.ProxyClick().deleteUser()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The input field is still empty here, so the first confirm is rejected with a toast.
        dialog.findViewById<TextView>(R.id.confirmDeleteBtn)!!.performClick()
        assertEquals("输入文字不正确", toastText())
        // Copies the text the dialog asks the user to retype into the input, so the second confirm
        // passes the check and sends the request.
        val confirmText = dialog.findViewById<TextView>(R.id.confirmText)!!.text.toString()
        dialog.findViewById<EditText>(R.id.userInputText)!!.setText(confirmText)
        vm.cancelResult.awaitNext { dialog.findViewById<TextView>(R.id.confirmDeleteBtn)!!.performClick() }
        assertEquals("注销成功", toastText())
        assertEquals("点击登录", user.header())
        assertTokenRefused(token)
    }
}
