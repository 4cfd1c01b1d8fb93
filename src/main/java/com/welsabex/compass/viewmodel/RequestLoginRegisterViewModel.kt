/*
 * Wraps each account-related server call in the base view model's request helper and turns the
 * outcome into an UpdateUiState, which it publishes on a LiveData field the UI observes. These
 * calls cover logout, account cancellation, the version check, image and SMS captchas, and five
 * login variants. Every method follows the same path. The suspend block calls apiService, and the
 * success callback wraps the returned data with a true flag. The failure callback wraps a freshly
 * built empty object with a false flag and the exception's errorMsg. Five login methods all write
 * to the same loginResult, so an observer cannot tell which method produced a given value.
 */
package com.welsabex.compass.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welsabex.compass.core.network.apiService
import com.welsabex.compass.core.network.stateCallback.UpdateUiState
import com.welsabex.compass.core.util.ApplySigningUtils
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import com.welsabex.compass.data.model.bean.version.CheckVersionBean
import com.welsabex.compass.data.model.response.CaptchaDataResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.network.AppException

/**
 * Holds no state besides its LiveData fields, which it updates by assigning value rather than
 * postValue. That works only because the request callbacks run on the main thread.
 */
class RequestLoginRegisterViewModel : BaseViewModel() {

    //        注销结果
    var cancelResult: MutableLiveData<UpdateUiState<Any>> = MutableLiveData()

    //  最新版本信息
    var getVersionCodeResult: MutableLiveData<UpdateUiState<CheckVersionBean>> = MutableLiveData()

    //  退出登录
    var loginOutResult: MutableLiveData<UpdateUiState<Any>> = MutableLiveData()

    //  拉取的验证码图片
    var captchaData: MutableLiveData<UpdateUiState<CaptchaDataResponse>> = MutableLiveData()

    //  登录结果
    var loginResult: MutableLiveData<UpdateUiState<UserInfoBean>> = MutableLiveData()

    //  短信验证码
    var getMobileCodeResult: MutableLiveData<UpdateUiState<Any>> = MutableLiveData()

    //        注销
    fun cancelUser(token: String) {
        // The token is forwarded unchanged, with no local check, so an empty token still reaches
        // the server.
        request(
            { apiService.cancelUser(token) },
            {
                val result = UpdateUiState(
                    true,
                    it
                )
                cancelResult.value = result
            },
            {
                // Failure puts a new Any() in the data slot so it is never null. Observers must
                // read the flag, not the data, to detect failure.
                val result = UpdateUiState(
                    false,
                    Any(),
                    it.errorMsg,
                )
                cancelResult.value = result
            },
        )
    }

    //    检查应用版本
    fun checkVersion() {
        request({ apiService.getVersion() },
            {
                // Unlike the login successes, the version and SMS-code successes also pass
                // it.toString() as the message. The UI therefore receives a string rendering of
                // the whole response object.
                val result = UpdateUiState(
                    true,
                    it,
                    it.toString()
                )
                getVersionCodeResult.value = result
            },
            {
                // A default-constructed CheckVersionBean is sent on failure, so observers must not
                // treat its fields as real version data.
                val result = UpdateUiState(
                    false,
                    CheckVersionBean(),
                    it.errorMsg
                )
                getVersionCodeResult.value = result
            })
    }

    //        退出登录
    fun loginOut(token: String) {
        // Mirrors cancelUser: it makes the same token-only call and uses the same Any() on
        // failure, but writes to loginOutResult.
        request(
            { apiService.loginOut(token) },
            {
                val result = UpdateUiState(
                    true,
                    it
                )
                loginOutResult.value = result
            },
            {
                val result = UpdateUiState(
                    false,
                    Any(),
                    it.errorMsg
                )
                loginOutResult.value = result
            }
        )
    }


    //获取登录账号、密码登录图片验证码
    fun getCaptcha() {
        request(
            { apiService.getCaptcha() },
            {
                val result = UpdateUiState(
                    true,
                    it
                )
                // Each call replaces the previous captchaData value, so observers see only the
                // most recent captcha.
                captchaData.value = result
            },
            {
                val result = UpdateUiState(
                    false,
                    CaptchaDataResponse(),
                    it.errorMsg
                )
                captchaData.value = result
            }
        )
    }

    //通过账户密码登录
    fun login(
        username: String,
        password: String,
        captcha: String,
        captcha_key: String
    ) {
        // The signature string is looked up for the fixed package name once per call, before the
        // request starts.
        val rawSignature = ApplySigningUtils.getRawSignatureStr("com.welsabex.compass")
        request(
            {
                // The call appends the hard-coded client version literal, Global.deviceInfo and
                // the lowercased signature after the user's fields. loginWithMobileCode sends the
                // same trailing three values. The two social logins and the one-key login omit the
                // signature.
                apiService.login(
                    username,
                    password,
                    captcha,
                    captcha_key,
                    "1.0.4",
                    Global.deviceInfo,
                    rawSignature!!.lowercase()
                )
            },
            {
                val result = UpdateUiState(
                    true,
                    it
                )
                loginResult.value = result
            },
            {
                // Failure publishes an empty UserInfoBean on the shared loginResult, replacing any
                // earlier successful user there.
                val result = UpdateUiState(
                    false,
                    UserInfoBean(),
                    it.errorMsg
                )
                loginResult.value = result
            },
        )
    }

    //华为账号登录
    fun loginWidthHuawei(name: String, openid: String, unionid: String, avatar: String) {
        request(
            {
                // The argument order here is name, openid, unionid, avatar, while thirdLogin
                // passes nickname, avatar, unionId, openId. Keep each call matched to its own
                // apiService signature when editing.
                apiService.loginWidthHuawei(
                    name,
                    openid,
                    unionid,
                    avatar,
                    "1.0.4",
                    Global.deviceInfo
                )
            },
            {
                val result = UpdateUiState(
                    true,
                    it
                )
                loginResult.value = result
            },
            {
                val result = UpdateUiState(
                    false,
                    UserInfoBean(),
                    it.errorMsg
                )
                loginResult.value = result
            }
        )

    }


    //注册登录
    fun loginWithMobileCode(
        mobile: String,
        mobile_code: String,
        captcha: String,
        captcha_key: String,
    ) {
        // Repeats the signature lookup from login on every call rather than caching it.
        val rawSignature = ApplySigningUtils.getRawSignatureStr("com.welsabex.compass")

        request(
            {
                apiService.loginWithMobileCode(
                    mobile,
                    mobile_code,
                    captcha,
                    captcha_key,
                    "1.0.4",
                    Global.deviceInfo,
                    rawSignature!!.lowercase()
                )
            },
            {
                val result = UpdateUiState(
                    true,
                    it
                )
                loginResult.value = result
            },
            {
                val result = UpdateUiState(
                    false,
                    UserInfoBean(),
                    it.errorMsg
                )
                loginResult.value = result
            }
        )
    }

    //获取短信验证码
    fun getMobileCode(
        mobile: String,
        captcha: String,
        captcha_key: String
    ) {
        // Needs the image captcha answer and its key alongside the phone number. The success value
        // carries the raw response as data, and observers use it mainly as a success or failure
        // signal.
        request(
            { apiService.getMobileCode(mobile, captcha, captcha_key) },
            {
                val result = UpdateUiState(
                    true,
                    it,
                    it.toString()
                )
                getMobileCodeResult.value = result
            },
            {
                val result = UpdateUiState(
                    false,
                    Any(),
                    it.errorMsg
                )
                getMobileCodeResult.value = result
            }
        )
    }

    //通过三方登录
    fun thirdLogin(nickname: String, avatar: String, unionId: String, openId: String, type: String) {
        request(
            {
                // type is forwarded unchanged, and no check on its value happens here.
                apiService.thirdLogin(
                    nickname,
                    avatar,
                    unionId,
                    openId,
                    type,
                    "1.0.4",
                    Global.deviceInfo
                )
            },
            {
                val result = UpdateUiState(
                    true,
                    it
                )
                loginResult.value = result
            },
            {
                val result = UpdateUiState(
                    false,
                    UserInfoBean(),
                    it.errorMsg
                )
                loginResult.value = result
            }
        )

    }

    //一键登录
    fun onekeyLogin(token: String) {
        request(
            { apiService.onkeyLogin(token, "1.0.4", Global.deviceInfo) },
            {
                val result = UpdateUiState(
                    true,
                    it
                )
                loginResult.value = result
            },
            {
                val result = UpdateUiState(
                    false,
                    UserInfoBean(),
                    it.errorMsg
                )
                // Like every other login failure, this overwrites loginResult. A failed one-key
                // login after a successful one leaves observers holding the empty UserInfoBean.
                loginResult.value = result
            }
        )
    }

}
