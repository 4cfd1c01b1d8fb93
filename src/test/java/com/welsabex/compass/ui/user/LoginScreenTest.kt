/*
 * Opens the login sheet from the signed-out user tab and signs in three ways: password with
 * captcha, SMS code, and QQ. openLogin runs before each test. It points requests at TestServer,
 * signs the package, finds LoginFragment by its tag in UserFragment's child fragment manager and
 * waits for the captcha the sheet fetches on opening. Helpers read the captcha code from the
 * viewmodel's captchaData, as a user would read it off the image. Each test then checks what
 * CacheUtil stored and the name the user tab's header shows.
 */
package com.welsabex.compass.ui.user

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.awaitNext
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.idleFor
import com.welsabex.compass.tap
import com.welsabex.compass.until
import com.welsabex.compass.ui.fragment.login.LoginFragment
import com.welsabex.compass.viewmodel.RequestLoginRegisterViewModel
import com.welsabex.compass.viewmodel.signApk
import com.welsabex.compass.viewmodel.smsCode
import com.welsabex.compass.viewmodel.toastText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign-in from the user tab: header -> LoginFragment -> RequestLoginRegisterViewModel -> server. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    /**
     * These are set anew by openLogin before every test, so no state carries between tests.
     */
    private lateinit var user: UserFragment
    private lateinit var login: LoginFragment
    private lateinit var vm: RequestLoginRegisterViewModel

    @Before
    fun openLogin() {
        TestServer.use()
        // The password and SMS logins send the package's signing certificate, so one is installed
        // before the sheet can send a login.
        signApk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_user
        idleFor(100)
        user = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as UserFragment
        user.requireView().findViewById<View>(R.id.me_linear).performClick()
        idleFor(100)
        // While signed out, clicking the header adds the sheet as a child of UserFragment under
        // this tag rather than navigating.
        login = user.childFragmentManager.findFragmentByTag("LOGIN_FRAGMENT") as LoginFragment
        vm = ViewModelProvider(login)[RequestLoginRegisterViewModel::class.java]
        // the sheet asks for a captcha when it opens; wait for the one it draws
        until { vm.captchaData.value != null }
        tap(login.requireView().findViewById<CheckBox>(R.id.readCheck))  // the agreement, ticked as the user does
    }

    private fun type(id: Int, text: String) = login.requireView().findViewById<EditText>(id).setText(text)
    private fun click(id: Int) = login.requireView().findViewById<View>(id).performClick()
    /** The code the sheet drew into its captcha image: what the user reads off it. */
    private fun drawnCaptcha() = vm.captchaData.value!!.data!!.captcha_code
    private fun header() = user.requireView().findViewById<TextView>(R.id.me_name).text.toString()

    @Test
    fun passwordLoginChecksTheCaptchaThenStoresTheUser() {
        type(R.id.username, "13800001111")
        type(R.id.password, "secret1")
        // Always types a code different from the drawn one. If the drawn code is "AAAA" it types
        // "BBBB"; otherwise it types "AAAA". So this first attempt must fail.
        type(R.id.captcha_input, if (drawnCaptcha() == "AAAA") "BBBB" else "AAAA")
        vm.loginResult.awaitNext { click(R.id.loginBtn) }
        assertEquals("图形验证码错误", toastText())
        // A refused login leaves the cached token empty.
        assertEquals("", CacheUtil.getToken())

        // Reads captchaData again, so the code typed is whatever the sheet currently holds.
        type(R.id.captcha_input, drawnCaptcha())
        vm.loginResult.awaitNext { click(R.id.loginBtn) }
        // Idling lets the sheet close and the header redraw before they are checked.
        idleFor(100)
        assertEquals("13800001111", CacheUtil.getUser()!!.mobile)
        assertNotEquals("", CacheUtil.getToken())
        // The expected name is the prefix plus the last four digits of the mobile: 13800001111
        // gives 用户1111.
        assertEquals("用户1111", header())
        // After a successful login the sheet is removed from the child fragment manager.
        assertNull(user.childFragmentManager.findFragmentByTag("LOGIN_FRAGMENT"))
    }

    @Test
    fun smsCodeLoginUsesTheCodeTheServerSent() {
        // In SMS mode the captcha is still typed, because the code request at getMobileCodeBtn
        // sends it.
        click(R.id.switchLoginType)
        type(R.id.username, "13800002222")
        type(R.id.captcha_input, drawnCaptcha())
        vm.getMobileCodeResult.awaitNext { click(R.id.getMobileCodeBtn) }
        // smsCode reads the code from the server's log, so it is called only after the code
        // request's result has been awaited.
        type(R.id.mobileCode, smsCode("13800002222"))
        vm.loginResult.awaitNext { click(R.id.loginBtn) }
        idleFor(100)
        assertEquals("13800002222", CacheUtil.getUser()!!.mobile)
        assertEquals("用户2222", header())
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")  // the phone turned: every row of the sheet is still reachable
    fun qqLoginSignsInThroughUmeng() {
        vm.loginResult.awaitNext { tap(login.requireView().findViewById(R.id.qqLoginBtn)) }
        idleFor(100)
        assertEquals(1, CacheUtil.getUser()!!.bind_qq)
        assertEquals(3, CacheUtil.userLoginType)
        assertEquals("QQ", header())
    }
}
