/*
 * Holds process-wide settings and live state in one object that any code can read or write. The
 * URL getters rebuild their value from serverUrl on each access, so they follow a runtime change;
 * apiService, by contrast, reads serverUrl only once. The sensor and location helpers write
 * location and the gyroscope angles here for the screens to read.
 */
package com.welsabex.compass.data.constant

import android.os.Build
import com.welsabex.compass.data.model.bean.map.LocationBean
import org.osmdroid.util.GeoPoint

/**
 * 全局常量与运行时状态
 */
object Global {

    //后台服务地址，接口、网页、版本更新、STS、OSS 都从这里取；默认指向本机
    var serverUrl: String = "http://127.0.0.1:8080/"

    //网页地址
    val protocolUrl get() = serverUrl + "web/protocol.html"
    val privacyUrl get() = serverUrl + "web/privacy.html"
    val thirdpartyUrl get() = serverUrl + "web/thirdparty.html"

    //版本更新检查
    val updateVersionUrl get() = serverUrl + "api/version/update"

    //阿里云OSS：STS 授权地址、Endpoint、Bucket
    val stsServerUri get() = serverUrl + "api/oss/sts"
    /**
     * trimEnd drops every trailing '/', so a base ending in one slash or in several gives the same
     * endpoint.
     */
    val ossEndPoint get() = serverUrl.trimEnd('/')
    const val ossBucketName = "compass"

    //设备信息，登录时上报
    val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL} Android ${Build.VERSION.RELEASE}"

    //地图默认值
    val defaultCenter = GeoPoint(39.909187, 116.397455)
    const val defaultZoom = 10.0
    const val defaultTileSize = 256
    const val defaultThread: Short = 8
    const val isShowRoad = true
    const val isFollowLocation = true
    const val isFollowDirection = false

    //上次登录的方式和账号的默认值
    const val lastLoginType = 0
    const val lastLoginName = ""

    //文件目录（WelcomeActivity 里赋值）
    var baseFilePath = ""
    var baseCacheDir = ""
    var dataDir = ""
    //离线地图目录和文件后缀
    val downloadDataDir get() = "$dataDir/download"
    const val downLoadTileSuffix = ".sqlite"

    //公告里下发的客服与开关
    var keFuQQ = ""
    var keFuQQqun = ""
    var keFuWeixin = ""
    var appCloseTips = ""
    var wechatImg = ""
    var maxLevelAddress = ""
    var appFree = false
    var appClose = false
    var appImportVip = false

    //定位状态：0未定位，1地图定位中，2首页/相机定位中
    var locationType = 0
    //地图是否等待首次定位
    var isFirstLocation = true
    //上次查询地址的位置
    var lastLocation = GeoPoint(0.0, 0.0)
    //用户是否缩放过地图
    var zoom = false

    //当前位置、方向、磁场等
    var location = LocationBean()

    //水平仪
    var gyroscodeY = 0f
    /**
     * These hold degrees from GyroscodeHelper: gyroscodeY is pitch from atan2(-y, z) and
     * gyroscodeZ is roll from atan2(x, z). Both stay 0 until the first reading.
     */
    var gyroscodeZ = 0f
}
