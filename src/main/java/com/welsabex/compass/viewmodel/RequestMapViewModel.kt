/*
 * Fetches map data, the luopan list, announcements and a position address from apiService and
 * publishes each result on its own LiveData for the UI to observe. Calls that need a token read it
 * from CacheUtil at the moment the request is made. getMap and getLuopan pass their LiveData
 * straight to request, so they receive ResultState values. The other calls map success and failure
 * into UpdateUiState by hand.
 */
package com.welsabex.compass.viewmodel

import androidx.lifecycle.MutableLiveData
import com.welsabex.compass.core.network.apiService
import com.welsabex.compass.core.network.stateCallback.UpdateUiState
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.model.bean.MapDataResponse
import com.welsabex.compass.data.model.bean.map.AnnouncementBean
import com.welsabex.compass.data.model.bean.map.LuopanBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestMapViewModel : BaseViewModel() {

    var mapData = MutableLiveData<ResultState<MapDataResponse>>()
    var luopanData = MutableLiveData<ResultState<ArrayList<LuopanBean>>>()
    /**
     * On failure these hold a one-element list with an empty LuopanBean, not null, so observers
     * must check the success flag before using the list.
     */
    var addLuopanData = MutableLiveData<UpdateUiState<ArrayList<LuopanBean>>>()
    var deleteLuopanData = MutableLiveData<UpdateUiState<ArrayList<LuopanBean>>>()
    var announcementData = MutableLiveData<UpdateUiState<AnnouncementBean>>()
    var positionAddress = MutableLiveData<UpdateUiState<String>>()

    fun getPositionAddress(lnglat: String){
        request({apiService.getPositionAddress(lnglat)},{
            positionAddress.value = UpdateUiState(true,it)
        },{
            // Failure posts an empty string with the error message, so the value is never null.
            positionAddress.value = UpdateUiState(false, String(), it.errorMsg)
        })
    }

    fun getAnnouncement(){
        request({apiService.getAnnouncement()},{
            announcementData.value = UpdateUiState(true,it)
        },{
            announcementData.value = UpdateUiState(false, AnnouncementBean(),it.errorMsg)
        })
    }

    fun getMap(){
        // request fills mapData with ResultState values itself, with no callback mapping here.
        request({apiService.getMapSource(CacheUtil.getToken())},mapData)
    }

    fun getLuopan(){
        request({apiService.getLuopanList(CacheUtil.getToken())},luopanData)
    }

    fun addLuopan(title: String, imgUrl: String){
        request({apiService.addLuopan(CacheUtil.getToken(),title,imgUrl)},{
            addLuopanData.value = UpdateUiState(true, it)
        },{
            addLuopanData.value = UpdateUiState(false, arrayListOf(LuopanBean()), it.errorMsg)
        })
    }

    fun deleteLuopan(id: Int){
        request({apiService.deleteLuopan(CacheUtil.getToken(),id)},{
            deleteLuopanData.value = UpdateUiState(true, it)
        },{
            deleteLuopanData.value = UpdateUiState(false, arrayListOf(LuopanBean()), it.errorMsg)
        })
    }

}
