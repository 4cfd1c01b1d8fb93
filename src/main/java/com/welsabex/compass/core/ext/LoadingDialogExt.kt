/*
 * Keeps one loading dialog shared by the whole process. The first show builds it on the calling
 * activity; later shows only replace its message and show it again. Dismiss drops both the dialog
 * and its binding, so the next show builds a fresh one. The Activity and Fragment entry points all
 * funnel into the two private functions.
 */
package com.welsabex.compass.core.ext

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welsabex.compass.databinding.LayoutCustomProgressDialogViewBinding

//全局只有一个加载框
private var loadingDialog: AlertDialog? = null
private var loadingBinding: LayoutCustomProgressDialogViewBinding? = null

/**
 * 打开等待框
 */
fun AppCompatActivity.showLoadingExt(message: String = "请求网络中...") {
    showLoading(this, message)
}

/**
 * 打开等待框
 */
fun Fragment.showLoadingExt(message: String = "请求网络中...") {
    activity?.let { showLoading(it, message) }
}

/**
 * 关闭等待框
 */
fun AppCompatActivity.dismissLoadingExt() {
    dismissLoading()
}

/**
 * 关闭等待框
 */
fun Fragment.dismissLoadingExt() {
    dismissLoading()
}

private fun showLoading(activity: Activity, message: String) {
    // A finishing activity gets no dialog, and none is built on it.
    if (activity.isFinishing) return
    if (loadingDialog == null) {
        val binding = LayoutCustomProgressDialogViewBinding.inflate(activity.layoutInflater)
        loadingBinding = binding
        loadingDialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setCancelable(true)
            .create().apply {
                setCanceledOnTouchOutside(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }
    loadingBinding?.loadingTips?.text = message
    loadingDialog?.show()
}

private fun dismissLoading() {
    // Clearing both references makes the next show inflate against whichever activity asks, not
    // the earlier one.
    loadingDialog?.dismiss()
    loadingDialog = null
    loadingBinding = null
}
