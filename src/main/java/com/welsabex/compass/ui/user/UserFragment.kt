/*
 * Shows either the signed-in user's profile or a signed-out placeholder, and routes the screen's
 * buttons to login, account deletion, logout, the version check and in-app web pages. initView
 * binds a ProxyClick to the layout so its methods act as click handlers, then fills the header
 * from CacheUtil. Results from RequestLoginRegisterViewModel and app-wide events from
 * eventViewModel arrive in createObserver. Each successful logout or deletion clears the cached
 * user, redraws the header and posts logoutEvent. versionCode is written only by the version
 * observer and read by ProxyClick.checkVersion, so a tap before the check answers sees 0.
 */
package com.welsabex.compass.ui.user

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.welsabex.compass.R
import com.welsabex.compass.activity.WebViewActivity
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.ext.hideAlertDailogSoftKeyboard
import com.welsabex.compass.core.ext.hideSoftKeyboard
import com.welsabex.compass.core.ext.joinQQGroup
import com.welsabex.compass.core.ext.showMessage
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.databinding.AlertConfirmDeleteUserBinding
import com.welsabex.compass.databinding.FragmentUserBinding
import com.welsabex.compass.ui.fragment.login.LoginFragment
import com.welsabex.compass.viewmodel.RequestLoginRegisterViewModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class UserFragment : BaseFragment<BaseViewModel, FragmentUserBinding>() {

    /**
     * Holds the server's version code when it exceeds 4, otherwise 0.
     */
    private var versionCode = 0

    /**
     * Scoped to this fragment, so version, deletion and logout results come back only to this
     * screen.
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        // Must be bound before the layout's click bindings can call into ProxyClick.
        mDatabind.click = ProxyClick()
        setUserInfo()
    }

    /**
     * A non-empty token is the only test for signed in; the user is reread from the cache for each
     * field, so a null user gives null text rather than the placeholder.
     */
    fun setUserInfo() {
        if (CacheUtil.getToken() != "") {
            mDatabind.meName.text = CacheUtil.getUser()?.user_nickname
            mDatabind.meInfo.text = "id：${CacheUtil.getUser()?.id}"
            // The avatar loads only when non-null, and the context check skips Glide if the
            // fragment is detached.
            CacheUtil.getUser()?.avatar?.let {
                context?.let { context ->
                    Glide.with(context)
                        .load(CacheUtil.getUser()?.avatar)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into(mDatabind.imageView)
                }
            }
            mDatabind.onkeyLogin.visibility = View.VISIBLE
        } else {
            context?.let {
                Glide.with(it)
                    .load(R.drawable.ic_user_head)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(mDatabind.imageView)
            }
            // Signed-out state: default head image, placeholder texts, and onkeyLogin hidden.
            mDatabind.meName.text = "点击登录"
            mDatabind.meInfo.text = "id：--"
            mDatabind.onkeyLogin.visibility = View.GONE
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Starts the request whose answer sets versionCode in the getVersionCodeResult observer.
        requestLoginRegisterViewModel.checkVersion()
    }

    override fun createObserver() {
        super.createObserver()
        // A profile change or a login posted elsewhere both redraw the header from the cache.
        eventViewModel.changeUserDataEvent.observeInFragment(this, Observer {
            setUserInfo()
        })
        eventViewModel.loginEvent.observeInFragment(this, Observer {
            setUserInfo()
        })

        requestLoginRegisterViewModel.getVersionCodeResult.observe(viewLifecycleOwner, Observer { uiState ->
            if (uiState.isSuccess) {
                // Example: a reported code of 7 stores 7 and shows the tip; a reported 4 or 3
                // stores 0 and hides it.
                versionCode = if (4 < uiState.data!!.versionCode) uiState.data!!.versionCode else 0
                if (4 < versionCode) {
                    mDatabind.versionTips.visibility = View.VISIBLE
                } else {
                    mDatabind.versionTips.visibility = View.GONE
                }
            }
        })
        // On success the cached user is cleared before setUserInfo so the header turns signed-out,
        // then logoutEvent tells other observers; on failure the server's message is shown.
        requestLoginRegisterViewModel.cancelResult.observe(viewLifecycleOwner, Observer { uiState ->
            if (uiState.isSuccess) {
                ToastUtils.showShort("注销成功")
                // 清除全局用户信息
                CacheUtil.setUser(null)
                setUserInfo()
                eventViewModel.logoutEvent.value = true
            } else {
                ToastUtils.showShort(uiState.errorMsg)
            }
        })
        // Same clearing order as deletion, but a failure shows a fixed message instead of the
        // server's.
        requestLoginRegisterViewModel.loginOutResult.observe(viewLifecycleOwner, Observer { uiState ->
            if (uiState.isSuccess) {
                // 清除全局用户信息
                CacheUtil.setUser(null)
                setUserInfo()
                eventViewModel.logoutEvent.value = true
            } else {
                ToastUtils.showShort("操作失败")
            }
        })
    }

    inner class ProxyClick {
        /**
         * Signed out, LoginFragment opens as a dialog and the tag lookup stops a second copy on a
         * double tap; signed in, goToUserDetailEvent is posted for another observer to act on.
         */
        fun login() {
            if (CacheUtil.getToken() == "") {
                if (childFragmentManager.findFragmentByTag("LOGIN_FRAGMENT") == null) {
                    val loginFragment = LoginFragment()
                    loginFragment.show(childFragmentManager, "LOGIN_FRAGMENT")
                }
            } else {
                eventViewModel.goToUserDetailEvent.value = true
            }
        }

        fun addQQQun() {
            joinQQGroup(this@UserFragment, Global.keFuQQqun)
        }

        fun toProtocol() {
            // Each page method starts WebViewActivity with a title and url extra; they differ only
            // in those values.
            val intent=Intent(this@UserFragment.activity, WebViewActivity::class.java)
            intent.putExtra("title","用户协议")
            intent.putExtra("url", Global.protocolUrl)
            startActivity(intent)
        }

        fun toPrivacy() {
            val intent=Intent(this@UserFragment.activity, WebViewActivity::class.java)
            intent.putExtra("title","隐私协议")
            intent.putExtra("url", Global.privacyUrl)
            startActivity(intent)
        }

        fun toThirdparty() {
            val intent=Intent(this@UserFragment.activity, WebViewActivity::class.java)
            intent.putExtra("title","第三方收集列表")
            intent.putExtra("url", Global.thirdpartyUrl)
            startActivity(intent)
        }

        fun checkVersion() {
            // The update flow opens only when the earlier check stored a code above 4; a 0, from
            // no answer yet or a low code, shows the up-to-date toast.
            if (4 >= versionCode) {
                ToastUtils.showShort("当前已经是最新版本")
            } else {
                AppUpdateUtils.getInstance().checkUpdate()
            }
        }

        fun deleteUser() {
            // Signed out, this behaves like login.
            if (CacheUtil.getToken() == "") {
                if (childFragmentManager.findFragmentByTag("LOGIN_FRAGMENT") == null) {
                    val loginFragment = LoginFragment()
                    loginFragment.show(childFragmentManager, "LOGIN_FRAGMENT")
                }
            } else {
                // Signed in, a non-cancelable dialog requires the typed text to equal confirmText
                // exactly before cancelUser is sent with the token.
                val deleteBinding = AlertConfirmDeleteUserBinding.inflate(layoutInflater)
                context?.let {
                    val alert = AlertDialog.Builder(it)
                        .setView(deleteBinding.root)
                        .create()
                    alert.setTitle("注销账号")
                    alert.setCancelable(false)
                    alert.show()
                    // Runs on every dismiss, including after a confirm, so the keyboard from the
                    // input field does not stay open.
                    alert.setOnDismissListener {
                        hideAlertDailogSoftKeyboard(activity)
                    }
                    deleteBinding.confirmDeleteBtn.setOnClickListener {
                        if (deleteBinding.userInputText.text.toString() == deleteBinding.confirmText.text.toString()) {
                            requestLoginRegisterViewModel.cancelUser(CacheUtil.getToken())
                            // The dialog closes as soon as the request is sent; the outcome
                            // arrives through cancelResult.
                            alert.dismiss()
                        } else {
                            ToastUtils.showShort("输入文字不正确")
                        }
                    }
                    deleteBinding.btnClose.setOnClickListener {
                        hideSoftKeyboard(activity)
                        alert.dismiss()
                    }
                }
            }
        }

        fun logout() {
            // Only the positive button sends loginOut; its result is handled by the loginOutResult
            // observer.
            this@UserFragment.showMessage(content = "确定退出登录吗？", positiveText ="确认" ,
                positive ={
                    requestLoginRegisterViewModel.loginOut(CacheUtil.getToken()) },
                negativeText = "取消")
        }

        fun beian() {
            // Opens the fixed address in whatever app handles the view action.
            val intent = Intent("android.intent.action.VIEW", Uri.parse("https://beian.miit.gov.cn/"))
            startActivity(intent)
        }
    }


}
