/*
 * Calls RequestUserDetailViewModel directly against TestServer, with no screen, covering nickname
 * change, mobile binding and password change. Each test signs in first, through signedInUser for
 * WeChat or through passwordLogin, and passes that user's token. SMS codes are read back with
 * smsCode only after the code request has been awaited.
 */
package com.welsabex.compass.viewmodel

import com.welsabex.compass.TestServer
import com.welsabex.compass.awaitNext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile changes of UserDetailFragment, through RequestUserDetailViewModel and the server. */
@RunWith(RobolectricTestRunner::class)
class AccountRequestTest {

    /**
     * The viewmodel is lazy, so it is first built inside a test, after server() has called
     * TestServer.use.
     */
    private val vm by lazy { RequestUserDetailViewModel() }

    @Before
    fun server() = TestServer.use()

    @Test
    fun nicknameChangeReturnsTheNewProfile() {
        val user = signedInUser("wx-nickname")
        val r = vm.changeNickResult.awaitNext { vm.changeNickname(user.token, "罗盘迷") }
        assertEquals("罗盘迷", r.data!!.user_nickname)
        assertEquals(user.id, r.data!!.id)
    }

    @Test
    fun mobileBindTakesTheCaptchaAndTheSmsCode() {
        val user = signedInUser("wx-mobile")
        val captcha = vm.captchaData.awaitNext { vm.getCaptcha() }.data!!
        // The code request must finish before smsCode reads the code from the log.
        vm.getMobileCodeResult.awaitNext { vm.getMobileCode("13900003333", captcha.captcha_code, captcha.captcha_key) }
        val bound = vm.bindResult.awaitNext {
            vm.bincMobile(user.token, "13900003333", smsCode("13900003333"), captcha.captcha_code, captcha.captcha_key)
        }
        assertEquals("13900003333", bound.data!!.mobile)
    }

    @Test
    fun passwordChangeTakesTheSmsCodeAndTheNewPasswordSignsIn() {
        val user = passwordLogin("13900004444", "old-pass").data!!
        vm.getMobileCodeResult.awaitNext { vm.getMobileCodeOnlyByMobile(user.token, "13900004444") }
        val r = vm.changeNickResult.awaitNext {
            vm.changePassword(user.token, "new-pass", "new-pass", "13900004444", smsCode("13900004444"))
        }
        assertTrue(r.isSuccess)
        // After the change, the old password must be refused and the new one must sign in to the
        // same account id.
        assertFalse(passwordLogin("13900004444", "old-pass").isSuccess)
        assertEquals(user.id, passwordLogin("13900004444", "new-pass").data!!.id)
    }
}
