/*
 * Runs account-related server calls for user screens and publishes each outcome through the
 * LiveData fields that views observe. Every method passes an apiService call to request and then
 * writes an UpdateUiState into a field. On success it holds true and the response. On failure it
 * holds false, an empty placeholder object and the error's errorMsg. Several methods share one
 * field, so an observer sees only the latest finished call among them and cannot tell from the
 * field which one it was.
 */
package com.welsabex.compass.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welsabex.compass.core.network.apiService
import com.welsabex.compass.core.network.stateCallback.UpdateUiState
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import com.welsabex.compass.data.model.response.CaptchaDataResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * Keeps no state besides the LiveData fields, and each method overwrites its field's previous
 * value.
 */
class RequestUserDetailViewModel : BaseViewModel() {
    //图形验证码
    var captchaData = MutableLiveData<UpdateUiState<CaptchaDataResponse>>()

    //登陆
    var bindResult = MutableLiveData<UpdateUiState<UserInfoBean>>()

    //获取验证码结果
    var getMobileCodeResult = MutableLiveData<UpdateUiState<Any>>()

    //退出登陆
    var loginOutResult = MutableLiveData<UpdateUiState<Any>>()

    //解除第三方绑定
    var cancelThirdBindResult = MutableLiveData<UpdateUiState<UserInfoBean>>()

    //注销账号
    var cancelResult = MutableLiveData<UpdateUiState<Any>>()

    //修改昵称结果
    var changeNickResult = MutableLiveData<UpdateUiState<UserInfoBean>>()

    /**
     * On success the message is the response's toString(). This method shares getMobileCodeResult
     * with getMobileCodeOnlyByMobile.
     */
    fun getMobileCode(mobile: String, captcha: String, captcha_key: String) {
        request({ apiService.getMobileCode(mobile, captcha, captcha_key) }, {
            getMobileCodeResult.value = UpdateUiState(true, it, it.toString())
        }, {
            getMobileCodeResult.value = UpdateUiState(false, Any(), it.errorMsg)

        })
    }

    /**
     * Writes the same field as getMobileCode, so a screen that calls both sees only the most
     * recent answer.
     */
    fun getMobileCodeOnlyByMobile(token: String, mobile: String) {
        request({ apiService.getMobileCodeOnlyByMobile(token, mobile) }, {
            getMobileCodeResult.value = UpdateUiState(true, it, it.toString())
        }, {
            getMobileCodeResult.value = UpdateUiState(false, Any(), it.errorMsg)
        })
    }

    /**
     * Writes bindResult, which onekeyLogin, bincMobile and cancelMobileBind also write. A success
     * here carries no message text, unlike bincMobile.
     */
    fun thirdBind(nickname: String, avatar: String, unionId: String, type: String, token: String) {

        request({ apiService.thirdBind(nickname, avatar, unionId, type, token) }, {
            bindResult.value = UpdateUiState(true, it)
        }, {
            bindResult.value = UpdateUiState(false, UserInfoBean(), it.errorMsg)
        })
    }

    /**
     * Sends the token together with a fixed "1.0.4" string and the shared Global.deviceInfo. The
     * result lands in bindResult, like the other binding calls.
     */
    fun onekeyLogin(token: String) {
        request({ apiService.onkeyLogin(token, "1.0.4", Global.deviceInfo) }, {
            bindResult.value = UpdateUiState(true, it)
        }, {
            bindResult.value = UpdateUiState(false, UserInfoBean(), it.errorMsg)
        })
    }

    /**
     * A failure stores a bare Any() as data, so observers must check the success flag before using
     * it.
     */
    fun cancelUser(token: String) {
        request({ apiService.cancelUser(token) }, {
            cancelResult.value = UpdateUiState(true, it)
        }, {
            cancelResult.value = UpdateUiState(false, Any(), it.errorMsg)
        })
    }

    /**
     * Follows the same flag-first pattern as cancelUser, but writes loginOutResult.
     */
    fun loginOut(token: String) {
        request({ apiService.loginOut(token) }, {
            loginOutResult.value = UpdateUiState(true, it)
        }, {
            loginOutResult.value = UpdateUiState(false, Any(), it.errorMsg)
        })
    }

    /**
     * Its result field is typed UserInfoBean, so a failure posts a default UserInfoBean().
     */
    fun cancelThirdBind(token: String, type: String) {
        request({ apiService.cancelThirdBind(token, type) }, {
            cancelThirdBindResult.value = UpdateUiState(true, it)
        }, {
            cancelThirdBindResult.value = UpdateUiState(false, UserInfoBean(), it.errorMsg)
        })
    }

    fun changeNickname(token: String, nickname: String) {
        request({ apiService.changeNickname(token, nickname) }, {
            changeNickResult.value = UpdateUiState(true, it)
        }, {
            changeNickResult.value = UpdateUiState(false, UserInfoBean(), it.errorMsg)
        })
    }

    /**
     * A failure stores a default CaptchaDataResponse. A view should check the flag rather than
     * inspect that object.
     */
    fun getCaptcha() {
        request({ apiService.getCaptcha() }, {
            captchaData.value = UpdateUiState(true, it)
        }, {
            captchaData.value = UpdateUiState(false, CaptchaDataResponse(), it.errorMsg)
        })
    }

    /**
     * Both success and failure land in bindResult, next to the login and third-party binding
     * results.
     */
    fun bincMobile(token: String, mobile: String, mobile_code: String, captcha: String, captcha_key: String) {
        request({ apiService.bincMobile(token, mobile, mobile_code, captcha, captcha_key) }, {
            bindResult.value = UpdateUiState(true, it, it.toString())
        }, {
            bindResult.value = UpdateUiState(false, UserInfoBean(), it.errorMsg)

        })
    }

    /**
     * Also writes bindResult, so its result replaces any earlier login or binding result held
     * there.
     */
    fun cancelMobileBind(token: String) {
        request({ apiService.cancelMobileBind(token) }, {
            bindResult.value = UpdateUiState(true, it, it.toString())
        }, {
            bindResult.value = UpdateUiState(false, UserInfoBean(), it.errorMsg)

        })
    }

    /**
     * Posts to changeNickResult, which changeNickname and changeAvatar share.
     */
    fun changePassword(token: String, password: String, repassword: String, mobile: String, mobile_code: String) {
        request({ apiService.changePassword(token, password, repassword, mobile, mobile_code) }, {
            changeNickResult.value = UpdateUiState(true, it, it.toString())
        }, {
            changeNickResult.value = UpdateUiState(false, UserInfoBean(), it.errorMsg)

        })
    }

    /**
     * Shares changeNickResult with changeNickname and changePassword, so the latest of the three
     * to finish is the one observed.
     */
    fun changeAvatar(token: String, avatar: String) {
        request({ apiService.changeAvatar(token, avatar) }, {
            changeNickResult.value = UpdateUiState(true, it)
        }, {
            changeNickResult.value = UpdateUiState(false, UserInfoBean(), it.errorMsg)
        })
    }
}
