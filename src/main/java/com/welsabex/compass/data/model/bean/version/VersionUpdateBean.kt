/*
 * Maps the update-check JSON onto the update library's entity, which reads the version code and
 * APK URL through these two overrides.
 */
package com.welsabex.compass.data.model.bean.version

import com.cretin.www.cretinautoupdatelibrary.model.LibraryUpdateEntity

/**
 * 版本更新检查（Global.updateVersionUrl）返回的数据，例如 {"versionCode":5,"apkUrl":"http://…/app.apk"}
 */
data class VersionUpdateBean(
    var versionCode: Int = 0,
    var apkUrl: String = ""
) : LibraryUpdateEntity {

    override fun getAppVersionCode(): Int = versionCode

    override fun getAppApkUrls(): String = apkUrl
}
