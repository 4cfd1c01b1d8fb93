/*
 * Provides fragment helpers for a message dialog and a login gate, plus a group-card deep link and
 * a process-name lookup. showMessage depends on the fragment's activity and checkUser on its
 * parent FragmentManager; the last two are plain functions.
 */
package com.welsabex.compass.core.ext

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.ui.fragment.login.LoginFragment
import java.io.File

/**
 * 提示弹窗
 */
fun Fragment.showMessage(
    content: String,
    title: String = "温馨提示",
    positiveText: String = "确定",
    positive: () -> Unit = {},
    negativeText: String = "",
    negative: () -> Unit = {}
) {
    activity?.let {
        val builder = AlertDialog.Builder(it)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(positiveText) { _, _ -> positive.invoke() }
        // With the default empty negativeText, the dialog shows only the positive button.
        if (negativeText.isNotEmpty()) {
            builder.setNegativeButton(negativeText) { _, _ -> negative.invoke() }
        }
        builder.show()
    }
}

/**
 * 已登录返回 true；未登录则弹出登录页并返回 false。
 * 登录页放在调用者所在的 FragmentManager 里，调用者（如选罗盘的弹窗）随即关闭时它仍留着
 */
fun Fragment.checkUser(): Boolean {
    // Any token other than the empty string counts as logged in; no server check happens here.
    if (CacheUtil.getToken() != "") {
        return true
    }
    // The tag lookup keeps repeated calls from stacking a second login dialog while one is already
    // shown.
    if (parentFragmentManager.findFragmentByTag("LOGIN_FRAGMENT") == null) {
        LoginFragment().show(parentFragmentManager, "LOGIN_FRAGMENT")
    }
    return false
}

/**
 * 打开手机QQ的群资料页加群
 */
fun joinQQGroup(fragment: Fragment, key: String): Boolean {
    val intent = Intent()
    intent.data =
        Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=$key&card_type=group&source=external")
    // startActivity throws when no app handles the mqqapi scheme, and the catch turns that into a
    // toast and false.
    return try {
        fragment.startActivity(intent)
        true
    } catch (e: Exception) {
        // 未安装手Q或安装的版本不支持
        ToastUtils.showShort("未安装手机QQ或安装的版本不支持")
        false
    }
}

/**
 * 根据进程号取进程名，取不到返回 null
 */
fun getProcessName(pid: Int): String? {
    return try {
        // cmdline ends in NUL padding, which trim removes because NUL sorts below space. An
        // unreadable or empty file gives null.
        File("/proc/$pid/cmdline").readText().trim { it <= ' ' }.ifEmpty { null }
    } catch (e: Exception) {
        null
    }
}
