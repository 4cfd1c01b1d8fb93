/*
 * Holds view helpers for hiding the soft keyboard, setting up a toolbar back button, preparing a
 * RecyclerView and switching a BaseQuickAdapter's item animation. The toolbar and RecyclerView
 * helpers return their receiver so calls can be chained.
 */
package com.welsabex.compass.core.ext

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welsabex.compass.R

/**
 * 隐藏软键盘
 */
fun hideSoftKeyboard(activity: Activity?) {
    activity?.let { act ->
        val view = act.currentFocus
        // Without a focused view there is no window token to hide the keyboard for, so nothing
        // happens.
        if (view != null) {
            val inputMethodManager = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

/**
 * Both hideSoftKeyboard versions would compile to a static method taking an Activity, so this one
 * needs its own JVM name to avoid a clash.
 */
@JvmName("hideSoftKeyboardOf")
fun Activity?.hideSoftKeyboard() {
    hideSoftKeyboard(this)
}

/**
 * 弹窗关闭后隐藏软键盘（弹窗里的输入框已不在，按窗口收起）
 */
fun hideAlertDailogSoftKeyboard(activity: Activity?) {
    activity?.let { act ->
        val inputMethodManager = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(act.window.decorView.windowToken, 0)
    }
}

/**
 * 标题栏：标题和返回按钮
 */
fun Toolbar.initClose(titleStr: String = "", onBack: (toolbar: Toolbar) -> Unit): Toolbar {
    title = titleStr
    setNavigationIcon(R.drawable.ic_back_white)
    setNavigationOnClickListener { onBack.invoke(this) }
    return this
}

/**
 * 初始化普通的 RecyclerView
 */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    setHasFixedSize(true)
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    return this
}

/**
 * 列表动画：mode 0 关闭，1~5 依次为渐显、缩放、底部滑入、左侧滑入、右侧滑入
 */
fun setAdapterAnimation(adapter: BaseQuickAdapter<*, *>, mode: Int) {
    if (mode == 0) {
        adapter.animationEnable = false
    } else {
        adapter.animationEnable = true
        // The index is mode - 1, so mode 3 selects the third AnimationType entry. A negative mode,
        // or one above the entry count, throws an index error.
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.values()[mode - 1])
    }
}
