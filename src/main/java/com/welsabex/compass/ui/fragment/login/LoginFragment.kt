/*
 * Shows a login bottom sheet that offers password login, SMS-code login and QQ or WeChat login,
 * with a graphic captcha and an agreement checkbox guarding the forms. When the view is created it
 * requests a captcha, registers observers on the view model's LiveData and wires the click
 * listeners. User actions check the inputs and then call view model requests, and the results come
 * back through those observers. The key of the latest captcha is shared state that goes out with
 * every SMS and password or SMS login request. A successful login caches the user, closes the
 * sheet and posts a login event, while the login type, agreement flag and account name are cached
 * as soon as a request is sent.
 */
package com.welsabex.compass.ui.fragment.login

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsabex.compass.activity.WebViewActivity
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.ext.dismissLoadingExt
import com.welsabex.compass.core.ext.showLoadingExt
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.CaptchaUtil
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.databinding.FragmentLoginBinding
import com.welsabex.compass.viewmodel.RequestLoginRegisterViewModel
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 登录页
 */
class LoginFragment : BottomSheetDialogFragment() {

    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
     * so the fragment keeps no views after its view is destroyed.
     */
    private var _binding : FragmentLoginBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() =  _binding!!
    /**
     * Tracks password visibility separately from the toggle's checked state. The toggle listener
     * flips it on every change.
     */
    private var passwordIsShow = false
    /**
     * Key of the most recent successful captcha response, empty until one arrives. It is sent
     * together with the typed captcha text in SMS-code and login requests.
     */
    private var captchakey = ""
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    private var loginType = 1  // 1密码登录 2短信登录
    /**
     * A 60-second countdown that ticks every second. A new instance replaces it after each
     * successful SMS send, and it is cancelled in onDetach.
     */
    private var timer = CountDownTime(60000, 1000)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach the view to
        // container.
        _binding = FragmentLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The parent of the content view is the bottom-sheet container that BottomSheetBehavior is
        // bound to. Setting STATE_EXPANDED on each start opens the whole form instead of a peeking
        // part of it.
        val parent = requireView().parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The captcha is requested before the observers are registered. This still works because
        // LiveData hands its latest value to an observer once that observer becomes active.
        loadData()
        createObserver()
        addEventListeners()
        // Ticks the agreement box again if an earlier login attempt stored the flag. Every login
        // path below sets userHasReadAuth to true.
        if (CacheUtil.userHasReadAuth) {
            binding.readCheck.isChecked = true
        }
        // Shows the last-used tip for the cached type: 1 mobile, 2 WeChat, 3 QQ, 4 one-key. Any
        // other value shows no tip.
        when(CacheUtil.userLoginType) {
            1 -> { binding.mobileLastUseTip.visibility = View.VISIBLE }
            2 -> { binding.WeixinLastUseTip.visibility = View.VISIBLE }
            3 -> { binding.QQLastUseTip.visibility = View.VISIBLE }
            4 -> { binding.oneKeyLastUseTip.visibility = View.VISIBLE }
        }
    }

    private fun loadData() {
        getLoginCaptcha()
    }

    private fun createObserver() {
        requestLoginRegisterViewModel.apply {
            captchaData.observe(viewLifecycleOwner, { data ->
                if (data.isSuccess) {
                    // Draws the captcha image locally from captcha_code. A failed response leaves
                    // the previous image and captchakey in place.
                    val bitmap = CaptchaUtil.instance.createBitmap(data.data!!.captcha_code)
                    binding.captcha.setImageBitmap(bitmap)
                    captchakey = data.data!!.captcha_key
                }
            })
            loginResult.observe(viewLifecycleOwner, { data ->
                if (data.isSuccess) {
                    // On success the user is cached, the sheet is dismissed and loginEvent is set
                    // to true for listeners elsewhere. On failure only the loading indicator is
                    // closed, so the sheet stays open for another try.
                    CacheUtil.user = data.data
                    ToastUtils.showShort("登录成功！")
                    dismiss()
                    eventViewModel.loginEvent.value = true
                } else {
                    ToastUtils.showShort(data.errorMsg)
                    dismissLoadingExt()
                }
            })
            getMobileCodeResult.observe(viewLifecycleOwner, { data ->
                if (data.isSuccess) {
                    ToastUtils.showShort("验证码已经发送成功!")
                    // Each successful send builds a fresh 60-second timer. Its ticks make the
                    // button unclickable, and onFinish makes it clickable again.
                    timer = CountDownTime(60000, 1000)
                    timer.start()
                } else {
                    ToastUtils.showShort(data.errorMsg)
                }
            })
        }
    }

    private fun addEventListeners() {
        binding.apply {
            closeBtn.setOnClickListener { dismiss() }
            clearVisible.setOnClickListener { binding.username.setText("") }  // 清空手机号输入框
            // The checked argument is ignored. Because passwordIsShow alternates on every change,
            // the field switches between plain and masked text each time.
            passwordVisible.setOnCheckedChangeListener { _, _ ->  // 密码明文展示/隐藏
                if (!passwordIsShow) {
                    passwordIsShow = true
                    password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    password.transformationMethod = PasswordTransformationMethod.getInstance()
                    passwordIsShow = false
                }
            }
            captcha.setOnClickListener { getLoginCaptcha() }  // 刷新验证码
            qqLoginBtn.setOnClickListener { thirdLogin(SHARE_MEDIA.QQ) }  // qq登录
            wxLoginBtn.setOnClickListener { thirdLogin(SHARE_MEDIA.WEIXIN) }  // 微信登录
            toProtocolBtn.setOnClickListener {
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("title", "用户协议")
                    putExtra("url", Global.protocolUrl)
                }
                startActivity(intent)
            }
            toPrivacyBtn.setOnClickListener {
                val intent = Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("title", "隐私协议")
                    putExtra("url", Global.privacyUrl)
                }
                startActivity(intent)
            }
            loginBtn.setOnClickListener { login() }
            onkeyLoginBtn.setOnClickListener { }
            // Switches between mode 1 (password field and forgot-password link shown) and mode 2
            // (SMS code row shown). The button text always names the mode a further click would
            // switch to.
            switchLoginType.setOnClickListener {  // 切换登录方式
                when(loginType) {
                    1 -> {
                        switchLoginType.text = "切换到密码登录"
                        mobileCodeLayout.visibility = View.VISIBLE
                        passwordInputLayout.visibility = View.GONE
                        forgetPasswordBtn.visibility = View.GONE
                        loginType = 2
                    }
                    2 -> {
                        switchLoginType.text = "切换到短信登录"
                        mobileCodeLayout.visibility = View.GONE
                        passwordInputLayout.visibility = View.VISIBLE
                        forgetPasswordBtn.visibility = View.VISIBLE
                        loginType = 1
                    }
                }
            }
            // Needs a phone number and captcha text before requesting an SMS code. The agreement
            // box is not consulted here.
            getMobileCodeBtn.setOnClickListener {  // 获取短信验证码
                when {
                    username.text.isEmpty() -> ToastUtils.showShort("请填写手机号")
                    captchaInput.text.isEmpty() -> ToastUtils.showShort("请填写图形验证码")
                    else -> { getMobileCode() }
                }
            }
            forgetPasswordBtn.setOnClickListener {  // 忘记密码
                AlertDialog.Builder(context).apply {
                    setMessage("忘记密码可以切换到短信登录，成功登录后可以在个人中心重设密码!")
                    setPositiveButton("我知道了", null)
                }.create().show()
            }
        }
    }

    private fun getLoginCaptcha() {
        requestLoginRegisterViewModel.getCaptcha()
    }

    /**
     * Sends the phone, the typed captcha and the current captchakey. The outcome is handled by the
     * getMobileCodeResult observer.
     */
    private fun getMobileCode() {
        requestLoginRegisterViewModel
            .getMobileCode(
                binding.username.text.toString(),
                binding.captchaInput.text.toString(),
                captchakey
            )
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the countdown and releases the UMShareAPI resources held for the host activity.
        timer.cancel()
        UMShareAPI.get(requireActivity()).release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Checks inputs in order for the current mode, and the first failed check shows its toast and
     * stops. For example, in SMS mode with the box ticked, a phone number entered and the captcha
     * empty, the captcha toast appears and no request is sent.
     */
    fun login() {
        when(loginType) {
            1 -> {  // 密码登录
                when {
                    !binding.readCheck.isChecked -> ToastUtils.showShort("请同意用户协议和隐私政策")
                    binding.username.text.isEmpty() -> ToastUtils.showShort("请填写手机号")
                    binding.password.text.isEmpty() -> ToastUtils.showShort("请填写密码")
                    binding.captchaInput.text.isEmpty() -> ToastUtils.showShort("请填写图形验证码")
                    else -> {
                        login(1)
                    }
                }
            }
            2 -> {  // 验证码登录
                when {
                    !binding.readCheck.isChecked -> ToastUtils.showShort("请同意用户协议和隐私政策")
                    binding.username.text.isEmpty() -> ToastUtils.showShort("请填写手机号")
                    binding.captchaInput.text.isEmpty() -> ToastUtils.showShort("请填写图形验证码")
                    binding.mobileCode.text.isEmpty() -> ToastUtils.showShort("请填写手机验证码")
                    else -> {
                        login(2)
                    }
                }
            }
        }
    }

    private fun login(type: Int) {
        // The loading dialog shows before the request. The loginResult observer closes it only on
        // failure, while success dismisses the whole sheet.
        showLoadingExt("正在登陆中...")
        when(type) {
            1 -> {
                requestLoginRegisterViewModel
                    .login(
                        binding.username.text.toString(),
                        binding.password.text.toString(),
                        binding.captchaInput.text.toString(),
                        captchakey
                    )
                // These cache writes run right after the request is issued, whatever its result,
                // so even an unsuccessful attempt records the agreement and phone number.
                CacheUtil.userLoginType = 1
                CacheUtil.userHasReadAuth = true
                CacheUtil.userLoginName = binding.username.text.toString()
            }
            2 -> {
                requestLoginRegisterViewModel
                    .loginWithMobileCode(
                        binding.username.text.toString(),
                        binding.mobileCode.text.toString(),
                        binding.captchaInput.text.toString(),
                        captchakey
                    )
                // Both mobile-based modes store type 1, the value that shows the mobile last-use
                // tip.
                CacheUtil.userLoginType = 1
                CacheUtil.userHasReadAuth = true
                CacheUtil.userLoginName = binding.username.text.toString()
            }
        }
    }

    // 授权成功，获取用户信息进行登录操作
    private var authListener: UMAuthListener = object : UMAuthListener {
        // 授权开始的回调
        override fun onStart(platform: SHARE_MEDIA?) {}

        // Runs after OAuth finishes. It turns off the re-auth that thirdLogin enabled and then
        // fetches the profile through getPlatformInfoListener.
        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
            val config = UMShareConfig().apply {
                isNeedAuthOnGetUserInfo(false)
            }
            UMShareAPI.get(context).setShareConfig(config)
            UMShareAPI.get(context).getPlatformInfo(activity, platform!!, getPlatformInfoListener)
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
            ToastUtils.showShort("授权失败！")
        }

        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            ToastUtils.showShort("取消授权")
        }
    }

    // 获取用户信息，进行登录操作
    private var getPlatformInfoListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {}
        override fun onComplete(platform: SHARE_MEDIA, action: Int, map: Map<String, String>) {
            // Prefers unionid and falls back to uid when unionid is missing or empty.
            var uniqueId = map["unionid"].orEmpty()
            if (uniqueId == "") {
                uniqueId = map["uid"].toString()
            }
            // Same uid fallback for openId, so a platform that returns only uid sends uid in both
            // id fields.
            var openId = map["openid"].orEmpty()
            if (openId == "") {
                openId = map["uid"].toString()
            }
            val accountName = map["name"].toString()
            val photoUrl = map["profile_image_url"].toString()
            // The platform enum's string form is sent as the type. The login outcome then arrives
            // through the loginResult observer, while the cache updates below run immediately.
            requestLoginRegisterViewModel.thirdLogin(
                accountName,
                photoUrl,
                uniqueId,
                openId,
                type = platform.toString()
            )
            // QQ is stored as 3 and WeChat as 2, which matches the last-used tips in
            // onViewCreated.
            if (platform == SHARE_MEDIA.QQ) {
                CacheUtil.userLoginType = 3
            }
            if (platform == SHARE_MEDIA.WEIXIN) {
                CacheUtil.userLoginType = 2
            }
            CacheUtil.userHasReadAuth = true
            CacheUtil.userLoginName = accountName
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            ToastUtils.showShort("授权出现错误，请重试！")
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            ToastUtils.showShort("已经取消授权登录！")
        }
    }

    /**
     * Flow: agreement check, then enable auth on user-info fetch, then require the client app to
     * be installed. An authorized platform goes straight to the profile fetch; otherwise OAuth
     * runs through authListener, which then does the fetch.
     */
    private fun thirdLogin(media: SHARE_MEDIA) {
        if (!binding.readCheck.isChecked) {
            ToastUtils.showShort("请同意用户协议和隐私政策")
            return
        }
        val config = UMShareConfig().apply {
            isNeedAuthOnGetUserInfo(true)
        }
        UMShareAPI.get(context).setShareConfig(config)
        if (!UMShareAPI.get(context).isInstall(activity, media)) {
            if (media == SHARE_MEDIA.QQ) {
                ToastUtils.showShort("设备未安装QQ!")
            }
            if (media == SHARE_MEDIA.WEIXIN) {
                ToastUtils.showShort("设备未安装微信!")
            }
            return
        }
        if (UMShareAPI.get(context).isAuthorize(activity, media)) {
            UMShareAPI.get(context).getPlatformInfo(activity, media, getPlatformInfoListener)
        } else {
            UMShareAPI.get(context).doOauthVerify(activity, media, authListener)
        }
    }

    /**
     * An inner class, so its callbacks can reach the fragment's binding and rewrite the SMS
     * button.
     */
    inner class CountDownTime(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(
        millisInFuture,
        countDownInterval
    ) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            binding.getMobileCodeBtn.isClickable = false
            // Integer division truncates the remaining time. For example, 59,400 ms remaining
            // shows 59 seconds, and the first tick, near 60,000 ms, shows 60.
            binding.getMobileCodeBtn.text = "${millisUntilFinished / 1000}秒后重新获取"
        }

        /**
         * Restores the button's text and clickability so the user can request another code.
         */
        override fun onFinish() {
            binding.getMobileCodeBtn.text = "重新获取"
            binding.getMobileCodeBtn.isClickable = true
        }

    }

}
