/*
 * Holds an app version number and name, defaulting to zero and an empty string.
 */
package com.welsabex.compass.data.model.bean.version

data class CheckVersionBean(
    var versionCode: Int = 0,
    var versionName: String = ""
)
