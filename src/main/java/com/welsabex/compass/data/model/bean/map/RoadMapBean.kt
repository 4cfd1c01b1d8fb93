package com.welsabex.compass.data.model.bean.map

/**
 * 路网图层
 * @param crs String 坐标类型
 * @param id Int ID
 * @param maxzoom Int 最大缩放等级
 * @param minzoom Int 最小缩放等级
 * @param name String 名称
 * @param projection String 投影
 * @param sort Int 排序
 * @param status Int 是否显示
 * @param subdomains_road String 请求的服务
 * @param type String 投影名称
 * @param urlTemplate_road String 请求服务
 * @param vip_count Int vip类型
 * @param img_url String 图标地址
 * @param support_download Int 是否支持下载
 * @param is_login Int 是否需要登陆特权
 * */
data class RoadMapBean(
    var crs: String,
    var id: Int,
    var maxzoom: Int,
    var minzoom: Int,
    var name: String,
    var projection: String,
    var sort: Int,
    var status: Int,
    var subdomains_road: String,
    var type: String,
    var urlTemplate_road: String,
    var vip_count: Int,
    var img_url: String = "",
    var support_download: Int = 1,
    var is_login: Int = 0
)
