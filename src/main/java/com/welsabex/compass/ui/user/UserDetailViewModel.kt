/*
 * Holds observable profile fields for a user detail screen, each starting with placeholder text: a
 * nickname placeholder, an id of "0", and a bound label for all three account bindings.
 */
package com.welsabex.compass.ui.user

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class UserDetailViewModel : BaseViewModel() {
    var userName: StringObservableField = StringObservableField("昵称~")
    var userId: StringObservableField = StringObservableField("0")
    var isBindQQ: StringObservableField = StringObservableField("已绑定")
    var isBindWeixin: StringObservableField = StringObservableField("已绑定")
    var isBindMobile: StringObservableField = StringObservableField("已绑定")
}
