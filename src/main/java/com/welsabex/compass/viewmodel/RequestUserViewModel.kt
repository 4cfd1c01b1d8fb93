/*
 * Checks the app version over the network and reports the outcome through getVersionCodeResult as
 * an UpdateUiState. Here the request helper gets success and error callbacks that build that state
 * themselves.
 */
package com.welsabex.compass.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welsabex.compass.core.network.apiService
import com.welsabex.compass.core.network.stateCallback.UpdateUiState
import com.welsabex.compass.data.model.bean.version.CheckVersionBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

/**
 * 用户相关
 */
class RequestUserViewModel : BaseViewModel() {

    /**
     * 获取版本号
     */
    var getVersionCodeResult = MutableLiveData<UpdateUiState<CheckVersionBean>>()
    fun checkVersion() {
        // On success, errorMsg holds the bean's toString. On failure, data is a
        // default-constructed CheckVersionBean and errorMsg comes from the error.
        request(
            { apiService.getVersion() },
            { getVersionCodeResult.value = UpdateUiState(isSuccess = true, data = it, errorMsg = it.toString()) },
            { getVersionCodeResult.value = UpdateUiState(isSuccess = false, data = CheckVersionBean(), errorMsg = it.errorMsg) }
        )
    }

}
