package com.welsabex.compass.viewmodel

import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.widget.TextView
import com.welsabex.compass.TestServer
import com.welsabex.compass.awaitNext
import com.welsabex.compass.core.network.stateCallback.UpdateUiState
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import me.hgj.jetpackmvvm.base.appContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast

// Shared by the account and map request tests (viewmodel/ and ui/user/).

/** Gives the installed package a signing certificate, as a device has; the password and SMS logins send it. */
fun signApk() {
    // This changes the package info that the package manager hands out for the app, so later
    // signature reads find the certificate.
    shadowOf(appContext.packageManager).getInternalMutablePackageInfo(appContext.packageName).signingInfo =
        Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature("3082030d"))) }
}

/** The SMS code the server last sent to [mobile] (the stand-in writes it to its log). */
fun smsCode(mobile: String): String =
    TestServer.server.logLines.last { it.startsWith("短信验证码 $mobile:") }.substringAfterLast(' ')

/** Text of the latest ToastUtils toast (it shows the text in its own view). */
fun toastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** A WeChat sign-in for [id], kept in CacheUtil as LoginFragment keeps it. */
fun signedInUser(id: String): UserInfoBean {
    TestServer.use()
    val vm = RequestLoginRegisterViewModel()
    // The same id signs in to the same account again, which is how the tests reread the server's
    // copy of a profile.
    val user = vm.loginResult.awaitNext { vm.thirdLogin("微信用户", "", id, id, "WEIXIN") }.data!!
    // The user is stored before any screen is built, so screens opened afterwards start signed in.
    CacheUtil.user = user
    return user
}

/** A password sign-in through the captcha the server sent, as LoginFragment does it. */
fun passwordLogin(mobile: String, password: String): UpdateUiState<UserInfoBean> {
    TestServer.use()
    signApk()
    val vm = RequestLoginRegisterViewModel()
    // The captcha code is taken from the server's response, not read off an image.
    val captcha = vm.captchaData.awaitNext { vm.getCaptcha() }.data!!
    return vm.loginResult.awaitNext { vm.login(mobile, password, captcha.captcha_code, captcha.captcha_key) }
}
