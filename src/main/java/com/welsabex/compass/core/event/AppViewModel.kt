/*
 * Holds app-wide state that is filled from storage when the object is built: the cached user and
 * the saved list mode.
 */
package com.welsabex.compass.core.event

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.SettingUtil
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class AppViewModel: BaseViewModel() {

    //用户信息, 存放登录信息
    var userInfo = UnPeekLiveData.Builder<UserInfoBean>()
        .setAllowNullValue(true)
        .create()

    /**
     * userInfo accepts null, so this may store null when CacheUtil.getUser has no user. Init
     * blocks run in order, so userInfo is set before appAnimation.
     */
    init {
        userInfo.value = CacheUtil.getUser()
    }

    var appAnimation: EventLiveData<Int> = EventLiveData()
    init {
        appAnimation.value = SettingUtil.getListMode()
    }

}
