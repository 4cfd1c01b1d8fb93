// Replaces JetpackMvvm's me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
