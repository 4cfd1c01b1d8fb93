/*
 * Profile screen that shows the cached user and lets them change avatar, password, nickname and
 * mobile number, bind or unbind WeChat and QQ, log out or delete the account. Layout clicks reach
 * ProxyClick, which opens a dialog or an external flow and sends the request through
 * requestUserDetailViewModel. The observers set up in createObserver handle the results: on
 * success they put the returned user into CacheUtil.user and redraw the labels through
 * setUserInfo. The two dialog bindings, captchaKey and one shared countdown timer are fields, so
 * the observers and the timer can reach whichever dialog is open. Avatar changes leave through an
 * image selector and return in onActivityResult. Third-party binding passes through two Umeng
 * listeners before thirdBind is called.
 */
package com.welsabex.compass.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.welsabex.compass.R
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.ext.hideAlertDailogSoftKeyboard
import com.welsabex.compass.core.ext.hideSoftKeyboard
import com.welsabex.compass.core.ext.initClose
import com.welsabex.compass.core.ext.showMessage
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.CaptchaUtil
import com.welsabex.compass.core.util.OssUtil
import com.welsabex.compass.core.util.PhotoUtil
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import com.welsabex.compass.databinding.AlertBindMobileBinding
import com.welsabex.compass.databinding.AlertChangeNickNameBinding
import com.welsabex.compass.databinding.AlertChangePasswordBinding
import com.welsabex.compass.databinding.AlertConfirmDeleteUserBinding
import com.welsabex.compass.databinding.FragmentUserDetailBinding
import com.welsabex.compass.ui.fragment.permission.PermissionFragment
import com.welsabex.compass.viewmodel.RequestUserDetailViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yuyh.library.imgsel.ISNav
import java.io.File

/**
 * 个人资料页
 */
class UserDetailFragment :
    BaseFragment<UserDetailViewModel, FragmentUserDetailBinding>() {

    /**
     * Assigned only in the captchaData observer, which decodes captcha_code into this bitmap and
     * then shows it in the bind-mobile dialog's captchaImg.
     */
    private lateinit var captchaBitmap: Bitmap
    /**
     * Binding of the change-password dialog, kept in a field so the shared timer can update its
     * code button; set to null again in onDestroyView.
     */
    private var changePasswordLay: AlertChangePasswordBinding? = null
    /**
     * Binding of the bind-mobile dialog, which both the timer and the captcha observer write into;
     * while it is null their ?. calls do nothing.
     */
    private var mobileLay: AlertBindMobileBinding? = null
    val requestUserDetailViewModel: RequestUserDetailViewModel by viewModels()

    /**
     * Key that arrives with each captcha image and is sent with the typed captcha text to
     * getMobileCode and bincMobile. It stays empty until the first captcha arrives, and each new
     * captcha replaces it.
     */
    private var captchaKey = ""

    /**
     * One timer serves both dialogs; the getMobileCodeResult observer replaces it, and onDetach
     * cancels it.
     */
    private var timer = CountDownTime(60_000, 1_000)

    /**
     * Disables the code buttons of whichever dialog bindings exist while counting down, and
     * enables them again at the end. It is an inner class, so every tick reads the fragment's
     * current binding fields, and a dialog opened during a countdown is updated too.
     */
    inner class CountDownTime(
        millisInFuture: Long,
        countDownInterval: Long
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            changePasswordLay?.getMobileCodeBtn?.isClickable = false
            // Integer division drops the fraction, so 1_999 ms left shows 1.
            changePasswordLay?.getMobileCodeBtn?.text = "${millisUntilFinished / 1_000}秒后重新获取"
            mobileLay?.getMobileCodeBtn?.isClickable = false
            mobileLay?.getMobileCodeBtn?.text = "${millisUntilFinished / 1_000}秒后重新获取"
        }

        override fun onFinish() {
            changePasswordLay?.getMobileCodeBtn?.text = "重新获取"
            changePasswordLay?.getMobileCodeBtn?.isClickable = true
            mobileLay?.getMobileCodeBtn?.text = "重新获取"
            mobileLay?.getMobileCodeBtn?.isClickable = true
        }
    }

    /**
     * Handler object given to the data binding in initView; the layout calls these methods. Their
     * results come back through the observers in createObserver, not as return values.
     */
    inner class ProxyClick {

        fun changeAvatar() {
            // The selector opens only when both permissions are granted. Otherwise a permission
            // fragment asks for the camera, and on grant changeAvatar runs again and checks both
            // permissions once more.
            if (XXPermissions.isGranted(
                    requireContext(),
                    "android.permission.CAMERA",
                    "android.permission.READ_MEDIA_IMAGES"
                )
            ) {
                // The loader is registered before each launch so the selector draws its thumbnails
                // through Glide.
                ISNav.getInstance().init { context, path, imageView ->
                    Glide.with(context!!).load(path).into(imageView)
                }
                // 9999 is the request code that onActivityResult matches to get the chosen image
                // path.
                ISNav.getInstance().toListActivity(
                    this@UserDetailFragment,
                    PhotoUtil.initConfigAvatar(),
                    9999
                )
            } else {
                val fragment = PermissionFragment()
                fragment.setNeedPermission("android.permission.CAMERA") {
                    if (it) {
                        changeAvatar()
                    }
                }
                if (!fragment.isAdded) {
                    fragment.show(childFragmentManager, "PERMISSION_FRAGMENT")
                }
            }

        }

        /**
         * Only an empty-string mobile blocks the dialog, because the SMS code is sent to the
         * cached number and not to a typed one.
         */
        fun changePassword() {
            if (CacheUtil.user?.mobile == "") {
                ToastUtils.showShort("请绑定手机号后修改密码")
            } else {
                // Kept in the field so the countdown can update this dialog's code button.
                changePasswordLay = AlertChangePasswordBinding.inflate(layoutInflater)
                changePasswordLay!!.apply {
                    usermobile.text = CacheUtil.user?.mobile
                    context?.let { context ->
                        val dialog = AlertDialog.Builder(context)
                            .setTitle("修改密码")
                            .setView(changePasswordLay!!.root)
                            .setCancelable(false)
                            .create()
                        dialog.show()
                        // Set after show(), but it still runs on every later dismissal, whether
                        // from the close button or after a submit.
                        dialog.setOnDismissListener {
                            hideSoftKeyboard(activity)
                        }
                        getMobileCodeBtn.setOnClickListener {
                            // The code request uses the cached mobile; if it succeeds, the
                            // getMobileCodeResult observer starts the countdown on this dialog's
                            // button.
                            requestUserDetailViewModel.getMobileCodeOnlyByMobile(
                                CacheUtil.token,
                                CacheUtil.user?.mobile.toString()
                            )
                        }
                        btnCloseBtn.setOnClickListener {
                            hideSoftKeyboard(activity)
                            dialog.dismiss()
                        }
                        changePasswordBtn.setOnClickListener {
                            // Checks run in order and only the first failure is shown: new
                            // password, confirmation, SMS code, then equality. For example, "abc"
                            // and "abd" with a code filled in gives the mismatch toast.
                            when {
                                changePasswordLay?.passwordInput?.text?.isEmpty() == true -> {
                                    ToastUtils.showShort("请输入新密码")
                                }
                                changePasswordLay?.passwordInputCheck?.text?.isEmpty() == true -> {
                                    ToastUtils.showShort("请确认密码")
                                }
                                changePasswordLay?.mobileCode?.text?.isEmpty() == true -> {
                                    ToastUtils.showShort("请输入短信验证码")
                                }
                                changePasswordLay?.passwordInput?.text.toString() != changePasswordLay?.passwordInputCheck?.text.toString() -> {
                                    ToastUtils.showShort("两次密码输入不同")
                                }
                                else -> {
                                    // Runs only when the cached mobile is non-null. The dialog
                                    // closes right after the request is sent, without waiting for
                                    // the result.
                                    CacheUtil.user?.mobile?.let {
                                        hideSoftKeyboard(activity)
                                        showLoading("正在处理中...")
                                        requestUserDetailViewModel.changePassword(
                                            CacheUtil.token,
                                            changePasswordLay?.passwordInput?.text.toString(),
                                            changePasswordLay?.passwordInputCheck?.text.toString(),
                                            it,
                                            changePasswordLay?.mobileCode?.text.toString(),
                                        )
                                        dialog.dismiss()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * After confirmation it sends loginOut and raises logoutEvent at once. A later success in
         * loginOutResult calls setUserOut, which clears the cached user and raises the event
         * again.
         */
        fun logout() {
            showMessage(
                content = "确定退出登录吗？",
                positiveText = "确认",
                positive = {
                    requestUserDetailViewModel.loginOut(CacheUtil.token)
                    eventViewModel.logoutEvent.value = true
                },
                negativeText = "取消",
            )
        }

        /**
         * The field is pre-filled with the current nickname. Empty or unchanged input is rejected
         * before any request, and a success in changeNickResult saves the returned user and raises
         * changeUserDataEvent.
         */
        fun changeNickName() {
            val nickLay = AlertChangeNickNameBinding.inflate(layoutInflater)
            nickLay.username.setText(CacheUtil.user?.user_nickname)
            context?.let { context ->
                val dialog = AlertDialog.Builder(context)
                    .setTitle("修改昵称")
                    .setView(nickLay.root)
                    .setCancelable(false)
                    .create()
                dialog.show()
                dialog.setOnDismissListener {
                    hideAlertDailogSoftKeyboard(activity)
                }
                nickLay.cancelBtn.setOnClickListener {
                    dialog.dismiss()
                }
                nickLay.confirmChangeBtn.setOnClickListener {
                    when {
                        nickLay.username.text?.isEmpty() == true -> {
                            ToastUtils.showShort("请输入昵称")
                        }
                        nickLay.username.text.toString() == CacheUtil.user?.user_nickname -> {
                            ToastUtils.showShort("昵称没变化")
                        }
                        else -> {
                            requestUserDetailViewModel.changeNickname(
                                CacheUtil.token,
                                nickLay.username.text.toString()
                            )
                            dialog.dismiss()
                        }
                    }
                }
            }
        }

        /**
         * The image and its key come back through the captchaData observer.
         */
        private fun getCaptcha() {
            requestUserDetailViewModel.getCaptcha()
        }

        /**
         * Works in two modes, chosen by the cached mobile. With an empty mobile, the number field
         * can be edited and the button binds. With a bound mobile, the field is read-only and the
         * code parts are hidden; the first button press expands the dialog into change mode, and
         * later presses validate and submit.
         */
        fun changeBindMobile() {
            mobileLay = AlertBindMobileBinding.inflate(layoutInflater)
            mobileLay!!.apply {
                mobileNumber.setText(CacheUtil.user?.mobile)
                // A new captcha is requested every time the dialog opens, so an older key is
                // replaced before any submit.
                getCaptcha()
                if (CacheUtil.user?.mobile == "") {
                    mobileNumber.isEnabled = true
                    // The box height is set per mode: 300 here, 100 when a mobile is already
                    // bound.
                    bindmobileBox.layoutParams.height = 300
                    bindMobileBtn.text = "绑定手机号"
                } else {
                    mobileNumber.isEnabled = false
                    hasMobile.visibility = View.GONE
                    mobileCodeLayout.visibility = View.GONE
                    bindmobileBox.layoutParams.height = 100
                    bindMobileBtn.text = "更改手机号"
                }
                context?.let { context ->
                    val dialog = AlertDialog.Builder(context)
                        .setTitle("绑定手机号")
                        .setView(mobileLay!!.root)
                        .setCancelable(false)
                        .create()
                    // The title is replaced before show() when a number already exists.
                    if (CacheUtil.user?.mobile != "") {
                        dialog.setTitle("当前手机号")
                    }
                    dialog.show()
                    dialog.setOnDismissListener {
                        hideAlertDailogSoftKeyboard(activity)
                    }
                    // Requesting an SMS code needs both the number and the image captcha; a
                    // success starts the countdown on this dialog's button.
                    getMobileCodeBtn.setOnClickListener {
                        when {
                            mobileLay!!.mobileNumber.text?.isEmpty() == true -> {
                                ToastUtils.showShort("请填写手机号")
                            }
                            mobileLay!!.captcha.text.isEmpty() -> {
                                ToastUtils.showShort("请填写图形验证码")
                            }
                            else -> {
                                hideAlertDailogSoftKeyboard(activity)
                                requestUserDetailViewModel.getMobileCode(
                                    mobileLay!!.mobileNumber.text.toString(),
                                    mobileLay!!.captcha.text.toString(),
                                    captchaKey
                                )
                            }
                        }
                    }
                    // Tapping the image fetches a new captcha and key.
                    captchaImg.setOnClickListener {
                        getCaptcha()
                    }
                    cancelBtn.setOnClickListener {
                        hideAlertDailogSoftKeyboard(activity)
                        dialog.dismiss()
                    }
                    bindMobileBtn.setOnClickListener {
                        // Enabled on every press so a new number can be typed once change mode is
                        // open.
                        mobileLay!!.mobileNumber.isEnabled = true
                        // There are three cases. With no mobile, it validates and binds. If change
                        // mode is already expanded (hasMobile visible), it validates and binds the
                        // new number. Otherwise this is the first press in change mode, which only
                        // expands the layout and sets a new title.
                        if (CacheUtil.user?.mobile == "") {
                            when {
                                mobileLay!!.mobileNumber.text?.isEmpty() == true -> {
                                    ToastUtils.showShort("请输入手机号")
                                }
                                mobileLay!!.captcha.text.isEmpty() -> {
                                    ToastUtils.showShort("请输入图形验证码")
                                }
                                mobileLay!!.mobileCode.text.isEmpty() -> {
                                    ToastUtils.showShort("请输入短信验证码")
                                }
                                else -> {
                                    requestUserDetailViewModel.bincMobile(
                                        CacheUtil.token,
                                        mobileLay!!.mobileNumber.text.toString(),
                                        mobileLay!!.mobileCode.text.toString(),
                                        mobileLay!!.captcha.text.toString(),
                                        captchaKey
                                    )
                                    hideAlertDailogSoftKeyboard(activity)
                                    dialog.dismiss()
                                }
                            }
                        } else if (mobileLay!!.hasMobile.isVisible) {
                            when {
                                mobileLay!!.mobileNumber.text?.isEmpty() == true -> {
                                    ToastUtils.showShort("请输入手机号")
                                }
                                mobileLay!!.captcha.text.isEmpty() -> {
                                    ToastUtils.showShort("请输入图形验证码")
                                }
                                mobileLay!!.mobileCode.text.isEmpty() -> {
                                    ToastUtils.showShort("请输入短信验证码")
                                }
                                else -> {
                                    requestUserDetailViewModel.bincMobile(
                                        CacheUtil.token,
                                        mobileLay!!.mobileNumber.text.toString(),
                                        mobileLay!!.mobileCode.text.toString(),
                                        mobileLay!!.captcha.text.toString(),
                                        captchaKey
                                    )
                                    dialog.dismiss()
                                }
                            }
                        } else {
                            // No request is sent here; this press only shows the new-number and
                            // SMS-code parts.
                            bindmobileBox.layoutParams.height = 300
                            hasMobile.visibility = View.VISIBLE
                            mobileCodeLayout.visibility = View.VISIBLE
                            bindMobileBtn.text = "更改手机号"
                            dialog.setTitle("更改手机号")
                        }
                    }
                }
            }
        }

        /**
         * bind_wx of 0 or -1 counts as unbound, the same test setUserInfo uses for its label, and
         * starts Umeng authorisation. Any other value leads to unbinding, offered only when
         * checkCancelBind finds at least two bindings.
         */
        fun bindWeixin() {
            if (CacheUtil.user?.bind_wx == 0 || CacheUtil.user?.bind_wx == -1) {
                thirdLogin(SHARE_MEDIA.WEIXIN)
            } else {
                if (checkCancelBind()) {
                    showMessage(
                        content = "确定解绑该账号吗？",
                        positiveText = "确认",
                        positive = {
                            requestUserDetailViewModel.cancelThirdBind(CacheUtil.token, "WEIXIN")
                        },
                        negativeText = "取消",
                    )
                }
            }
        }

        /**
         * Same as bindWeixin but tests bind_qq and sends "QQ" to cancelThirdBind.
         */
        fun bindQQ() {
            if (CacheUtil.user?.bind_qq == 0 || CacheUtil.user?.bind_qq == -1) {
                thirdLogin(SHARE_MEDIA.QQ)
            } else {
                if (checkCancelBind()) {
                    showMessage(
                        content = "确定解绑该账号吗？",
                        positiveText = "确认",
                        positive = {
                            requestUserDetailViewModel.cancelThirdBind(CacheUtil.token, "QQ")
                        },
                        negativeText = "取消",
                    )
                }
            }
        }

        /**
         * Account deletion is sent only when the typed text equals the text shown in confirmText;
         * otherwise a toast appears and the dialog stays open.
         */
        fun cancelUser() {
            val alertCancelUser = AlertConfirmDeleteUserBinding.inflate(layoutInflater)
            context?.let { context ->
                val dialog = AlertDialog.Builder(context).setView(alertCancelUser.root).create()
                dialog.setTitle("注销账号")
                dialog.setCancelable(false)
                dialog.show()
                dialog.setOnDismissListener {
                    hideAlertDailogSoftKeyboard(activity)
                }
                alertCancelUser.confirmDeleteBtn.setOnClickListener {
                    if (alertCancelUser.userInputText.text.toString() != alertCancelUser.confirmText.text) {
                        ToastUtils.showShort("输入文字不正确")
                    } else {
                        requestUserDetailViewModel.cancelUser(CacheUtil.token)
                        dialog.dismiss()
                    }
                }
                alertCancelUser.btnClose.setOnClickListener {
                    hideSoftKeyboard(activity)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Connects the view model and click handler to the layout, then draws the cached user. Closing
     * the toolbar sets goToUserDetailEvent to false.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.includeToolbar?.toolbar?.initClose("个人资料") {
            eventViewModel.goToUserDetailEvent.value = false
        }

        setUserInfo()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a black status bar and makes the layout fit the system windows for this page.
        ImmersionBar.with(this)
            .statusBarColor(R.color.black)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Dropping the dialog bindings turns later timer ticks and captcha results into no-ops once
     * the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mobileLay = null
        changePasswordLay = null
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so results stop arriving after the view is
     * destroyed.
     */
    override fun createObserver() {
        requestUserDetailViewModel.getMobileCodeResult.observe(viewLifecycleOwner, { resultState ->
            when (resultState.isSuccess) {
                true -> {
                    ToastUtils.showShort("验证码已经发送成功!")
                    // Each successful send builds a new 60-second timer, after cancelling any that
                    // is still running. onTick then shows whole seconds left: for example,
                    // 59_400 ms / 1_000 gives "59秒后重新获取".
                    timer.cancel()
                    timer = CountDownTime(60_000, 1_000)
                    timer.start()
                }
                false -> {
                    ToastUtils.showShort(resultState.errorMsg)
                }
            }
        })

        // A failure is ignored, so the previous image and captchaKey stay in use.
        requestUserDetailViewModel.captchaData.observe(viewLifecycleOwner, { resultState ->
            when (resultState.isSuccess) {
                true -> {
                    captchaBitmap =
                        CaptchaUtil.instance.createBitmap(resultState.data!!.captcha_code)
                    mobileLay?.captchaImg?.setImageBitmap(captchaBitmap)
                    captchaKey = resultState.data!!.captcha_key
                }
                false -> {}
            }
        })

        // On success, the user returned by the server replaces the cached one and the labels are
        // redrawn.
        requestUserDetailViewModel.bindResult.observe(viewLifecycleOwner, { resultState ->
            when (resultState.isSuccess) {
                true -> {
                    changeUserInfo("绑定成功！", resultState.data)
                }
                false -> {
                    ToastUtils.showShort(resultState.errorMsg)
                }
            }
        })

        requestUserDetailViewModel.changeNickResult.observe(viewLifecycleOwner, { resultState ->
            dismissLoading()
            when (resultState.isSuccess) {
                true -> {
                    changeUserInfo("修改成功！", resultState.data)
                    // Lets other observers of changeUserDataEvent know the cached user has
                    // changed.
                    eventViewModel.changeUserDataEvent.value = true
                }
                false -> {
                    ToastUtils.showShort(resultState.errorMsg)
                }
            }
        })

        // On success, the returned user, now without the unbound platform, replaces the cache and
        // the labels are redrawn.
        requestUserDetailViewModel.cancelThirdBindResult.observe(viewLifecycleOwner, { resultState ->
            when (resultState.isSuccess) {
                true -> {
                    changeUserInfo("解除绑定成功！", resultState.data)
                }
                false -> {
                    ToastUtils.showShort(resultState.errorMsg)
                }
            }
        })

        // After a successful deletion the session ends the same way as a logout.
        requestUserDetailViewModel.cancelResult.observe(viewLifecycleOwner, { resultState ->
            when (resultState.isSuccess) {
                true -> {
                    ToastUtils.showShort("注销成功")
                    setUserOut()
                }
                false -> {
                    ToastUtils.showShort(resultState.errorMsg)
                }
            }
        })

        requestUserDetailViewModel.loginOutResult.observe(viewLifecycleOwner, { resultState ->
            when (resultState.isSuccess) {
                true -> {
                    ToastUtils.showShort("退出成功")
                    setUserOut()
                }
                false -> {
                    ToastUtils.showShort(resultState.errorMsg)
                }
            }
        })

    }

    /**
     * Stops the countdown so no ticks run after detach; the bindings were already set to null in
     * onDestroyView.
     */
    override fun onDetach() {
        super.onDetach()
        timer.cancel()
    }

    /**
     * Replaces the cached user with whatever the server returned, so null clears it, then shows
     * the tip and redraws.
     */
    private fun changeUserInfo(tip: String, userData: UserInfoBean?) {
        CacheUtil.user = userData
        ToastUtils.showShort(tip)
        setUserInfo()
    }

    /**
     * Nothing is drawn when the token is empty. Otherwise the id and nickname go into the view
     * model's observable fields, and the labels are set from the cached user.
     */
    private fun setUserInfo() {
        if (CacheUtil.token != "") {
            mViewModel.userId.set("${CacheUtil.user?.id}")
            mViewModel.userName.set("${CacheUtil.user?.user_nickname}")
            // The avatar loads only when a URL exists and the fragment still has a context, with a
            // 500 ms cross-fade.
            CacheUtil.user?.avatar?.let { avatar ->
                context?.let {
                    Glide.with(it)
                        .load(avatar)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into(mDatabind.imageView)
                }
            }

            // bind_wx of 0 or -1 shows the bind prompt; any other value shows the stored account
            // name followed by the bound marker.
            if (CacheUtil.user?.bind_wx == 0 || CacheUtil.user?.bind_wx == -1) {
                mDatabind.bindWeixin.text = "去绑定"
            } else {
                mDatabind.bindWeixin.text = "${CacheUtil.user?.bind_wx_name} 已绑定"
            }

            if (CacheUtil.user?.bind_qq == 0 || CacheUtil.user?.bind_qq == -1) {
                mDatabind.bindQQ.text = "去绑定"
            } else {
                mDatabind.bindQQ.text = "${CacheUtil.user?.bind_qq_name} 已绑定"
            }

            // A non-empty mobile is shown as the label; an empty one shows the bind prompt.
            if (CacheUtil.user?.mobile != "") {
                mDatabind.bindMobile.text = CacheUtil.user?.mobile
            } else {
                mDatabind.bindMobile.text = "去绑定"
            }
        }
    }

    /**
     * First step for an account that is not yet authorised. After OAuth succeeds, it turns off
     * authorisation for the info call, since it has just been done, and asks for the platform
     * info, which goes to getPlatformInfoListener.
     */
    private val authListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA?) {
        }

        override fun onComplete(platform: SHARE_MEDIA?, i: Int, map: Map<String, String>?) {
            val config =
                UMShareConfig().isNeedAuthOnGetUserInfo(false)
            UMShareAPI.get(context).setShareConfig(config)
            UMShareAPI.get(context).getPlatformInfo(
                activity,
                platform!!,
                getPlatformInfoListener
            )
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
            ToastUtils.showShort("授权失败！")
        }

        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            ToastUtils.showShort("取消授权")
        }
    }

    /**
     * Last step of both thirdLogin paths: the platform profile is turned into a thirdBind request.
     */
    private val getPlatformInfoListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {}

        override fun onComplete(platform: SHARE_MEDIA, i: Int, map: Map<String, String>) {
            // Prefer the union id, fall back to the platform uid
            val uid = run {
                // For example, with no unionid and uid "123" the id is "123"; if uid is also
                // missing, toString on null gives "null".
                if (map["unionid"].orEmpty() != "") {
                    map["unionid"].orEmpty()
                } else {
                    map["uid"].toString()
                }
            }
            requestUserDetailViewModel.thirdBind(
                map["name"].toString(),
                map["profile_image_url"].toString(),
                uid,
                platform.toString(),
                CacheUtil.token
            )
        }

        override fun onError(platform: SHARE_MEDIA, i: Int, throwable: Throwable) {
            ToastUtils.showShort("授权出现错误，请重试！")
        }

        override fun onCancel(platform: SHARE_MEDIA, i: Int) {}
    }

    /**
     * Sets authorisation on for the info call, then follows one of three paths. If the app is not
     * installed, only a toast is shown. If it is already authorised, it goes straight to the
     * platform info. Otherwise it runs OAuth through authListener.
     */
    private fun thirdLogin(shareMedia: SHARE_MEDIA) {
        val config: UMShareConfig = UMShareConfig().isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(context).setShareConfig(config)
        if (!UMShareAPI.get(context)
                .isInstall(activity, shareMedia)
        ) {
            if (shareMedia == SHARE_MEDIA.QQ) {
                ToastUtils.showShort("设备未安装QQ!")
            }
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                ToastUtils.showShort("设备未安装微信!")
            }
        } else {
            if (UMShareAPI.get(context)
                    .isAuthorize(activity, shareMedia)
            ) {
                UMShareAPI.get(context)
                    .getPlatformInfo(activity, shareMedia, getPlatformInfoListener)
            } else {
                UMShareAPI.get(context)
                    .doOauthVerify(activity, shareMedia, authListener)
            }
        }
    }

    /**
     * Clears the cached user and raises both events; the page leaves when goToUserDetailEvent
     * becomes false. CacheUtil.token is not changed here.
     */
    private fun setUserOut() {
        CacheUtil.user = null
        eventViewModel.logoutEvent.value = true
        eventViewModel.goToUserDetailEvent.value = false
    }

    /**
     * Counts the WeChat, QQ and mobile bindings and allows unbinding only when there are more than
     * one, so at least one remains. For example, WeChat bound and a mobile set gives 2, so it
     * returns true; only QQ bound gives 1, so it shows a toast and returns false.
     */
    fun checkCancelBind(): Boolean {
        var bind = 0
        if (CacheUtil.user?.bind_wx != 0 && CacheUtil.user?.bind_wx != -1) {
            bind++
        }
        if (CacheUtil.user?.bind_qq != 0 && CacheUtil.user?.bind_qq != -1) {
            bind++
        }
        if (CacheUtil.user?.mobile != "") {
            bind++
        }
        return if (bind > 1) {
            true
        } else {
            ToastUtils.showShort("至少需要保留一个绑定账号")
            false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the avatar request code with RESULT_OK and non-null data is handled; only the first
        // returned path is uploaded.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK && data != null) {
            val resultImg = data.getStringArrayListExtra("result")
            resultImg?.let { list ->
                val path = list[0]
                uploadAvatar(path)
            }
        }
    }

    /**
     * Shows a loading dialog and uploads the file to OSS under "avatar". A non-empty callback
     * value is passed to changeAvatar as the new avatar. An empty value closes the loading dialog
     * and shows a failure toast.
     */
    private fun uploadAvatar(path: String) {
        val avatarFile = File(path)
        showLoading("头像上传中...")
        OssUtil.uploadImgToOss(
            arrayListOf(avatarFile.absolutePath), "avatar"
        ) {
            if (it != "") {
                requestUserDetailViewModel.changeAvatar(
                    CacheUtil.token,
                    it
                )
            } else {
                dismissLoading()
                ToastUtils.showShort("上传头像失败!")
            }
        }
    }
}
