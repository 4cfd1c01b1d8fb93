package com.welsabex.compass.core.event

import com.welsabex.compass.data.model.bean.map.LuopanBean
import com.welsabex.compass.data.model.bean.map.SearchBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData
import org.osmdroid.util.GeoPoint

/**
 * 刷新UI用的ViewModle,全局使用
 */
class EventViewModel : BaseViewModel() {

    //修改用户数据事件
    val changeUserDataEvent = EventLiveData<Boolean>()

    //下单后支付成功的通知
    val paySuccessEvent = EventLiveData<Int>()

    //切换罗盘的通知
    val changeLuopanEvent = EventLiveData<LuopanBean>()

    //切换位置成功的通知
    val locationSuccessEvent = EventLiveData<GeoPoint>()

    //登录成功的通知
    val loginEvent = EventLiveData<Boolean>()

    //退出登录的通知
    val logoutEvent = EventLiveData<Boolean>()

    //隐藏底部导航栏
    val hideBottomEvent = EventLiveData<Boolean>()

    //地图搜索结果跳转
    val searchResult = EventLiveData<SearchBean>()

    //跳转直接测量直尺
    val goToRulerEvent = EventLiveData<Boolean>()

    //跳转开启闪光灯
    val goToLightEvent = EventLiveData<Boolean>()

    //跳转弹幕
    val goToBarrageEvent = EventLiveData<Boolean>()

    //跳转到放大镜
    val goToArmasureEvent = EventLiveData<Boolean>()

    //跳转到个人信息填写页面
    val goToUserDetailEvent = EventLiveData<Boolean>()

    //跳转到语音扫描
    val goToVoiceEvent = EventLiveData<Boolean>()

    //跳转到陀螺仪，不一样的指南针
    val goToGyroscodeEvent = EventLiveData<Boolean>()

    //跳转到量角器页面
    val goToProtractorEvent = EventLiveData<Boolean>()

    //角器度数返回事件总线
    val protractorDegreeResultEvent = EventLiveData<Double>()

    //删除罗盘
    val deleteLuopanEvent = EventLiveData<Int>()

}
