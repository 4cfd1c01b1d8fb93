/*
 * Holds one user's account record (identity, contact, membership, third-party bindings, avatar,
 * token and payout details) as mutable properties, each with a default, so an instance can be
 * built with no arguments.
 */
package com.welsabex.compass.data.model.bean.user

/**
 * Equality, hashCode and copy cover every property; user_type alone defaults to 1, and every other
 * number to zero.
 */
data class UserInfoBean(
    var id: Int = 0,
    var email: String = "",
    var user_type: Int = 1,
    var user_nickname: String = "",
    var score: Int  = 0,
    var mobile: String = "",
    var viptime: Int= 0,
    var vip_type: Int = 0,

    var bind_qq: Int = 0,
    var bind_wx: Int = 0,
    var bind_huawei: Int = 0,
    var bind_type: Int = 0,
    var avatar: String = "",
    var token: String = "",
    var bind_qq_name: String = "",
    var bind_wx_name: String = "",
    var bind_huawei_name: String = "",
    var user_alipay: String = "", //  支付宝账号
    var real_name: String = "", //  用户真实姓名
    var cash: Int = 0, //  用户获得的总金额
    var proportion: Double = 0.0 //  当前平台给用户的提现比例
)
