/*
 * Base for data-bound MVVM fragments that sends loading hooks to the shared extension helpers and
 * hides the soft keyboard whenever the fragment pauses. initData, lazyLoadData and createObserver
 * are empty defaults, so only initView must be supplied.
 */
package com.welsabex.compass.core.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.welsabex.compass.core.ext.dismissLoadingExt
import com.welsabex.compass.core.ext.hideSoftKeyboard
import com.welsabex.compass.core.ext.showLoadingExt
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseFragment<VM:BaseViewModel,DB:ViewDataBinding>:BaseVmDbFragment<VM,DB>(){

    /**
     * Fixed value of 300 that the base class uses for its lazy-load timing.
     */
    override fun lazyLoadTime(): Long {
        return 300
    }

    abstract override fun initView(savedInstanceState: Bundle?)
    //创建一个Observer
    override fun createObserver() {

    }

    override fun showLoading(message: String) {
        showLoadingExt(message)
    }

    override fun dismissLoading() {
        dismissLoadingExt()
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard(getActivity())
    }

    override fun initData() {

    }

    override fun lazyLoadData() {

    }
}
