// Replaces JetpackMvvm's me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity.
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.inflateBinding
import me.hgj.jetpackmvvm.base.typeArgument
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    abstract fun showLoading(message: String)

    abstract fun dismissLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        mDatabind = inflateBinding(typeArgument(this, ViewDataBinding::class.java), layoutInflater, null) as DB
        mDatabind.lifecycleOwner = this
        setContentView(mDatabind.root)
        @Suppress("UNCHECKED_CAST")
        mViewModel = ViewModelProvider(this)[typeArgument(this, BaseViewModel::class.java)] as VM
        initView(savedInstanceState)
        createObserver()
    }
}
