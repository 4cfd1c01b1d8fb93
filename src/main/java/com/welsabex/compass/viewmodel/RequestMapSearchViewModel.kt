/*
 * Fetches hot search words and address lists from apiService and publishes each outcome as a
 * ResultState in LiveData. Each method hands a suspend call and the LiveData to fill to the
 * library's request helper, so observers receive the loading, success or error state.
 */
package com.welsabex.compass.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welsabex.compass.core.network.apiService
import com.welsabex.compass.data.model.response.HotSearchListResponse
import com.welsabex.compass.data.model.response.SearchAddressListResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 地图搜索相关
 */
class RequestMapSearchViewModel : BaseViewModel() {

    /**
     * 获取搜索热词
     */
    var hotSearchResult = MutableLiveData<ResultState<HotSearchListResponse>>()

    fun getHotSearch() {
        request({ apiService.getHotSearch() }, hotSearchResult)
    }


    /**
     * 根据中国内的输入信息获取地址列表
     */
    var searchAddressListResult = MutableLiveData<ResultState<SearchAddressListResponse>>()
    fun getSearchAddressList(place: String) {
        request({ apiService.getSearchAddressList(place) }, searchAddressListResult)
    }

    /**
     * 根据中国外的输入信息获取地址列表
     */
    fun getOutChinaSearchAddressList(place: String) {
        // Writes to the same LiveData as the in-China search, so observers cannot tell the two
        // apart and the request that finishes last sets the value.
        request({ apiService.getOutChinaSearchAddressList(place) }, searchAddressListResult)
    }

}
