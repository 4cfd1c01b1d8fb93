/*
 * Reads an installed package's signing certificate through PackageManager. On API 28 and later it
 * uses GET_SIGNING_CERTIFICATES and apkContentsSigners; earlier versions use GET_SIGNATURES. Only
 * the first signer is returned, hex-encoded by toCharsString. An unknown package or a missing
 * signer gives null.
 */
package com.welsabex.compass.core.util

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import me.hgj.jetpackmvvm.base.appContext

/**
 * 应用签名
 */
object ApplySigningUtils {

    /**
     * 取安装包第一个签名证书的原始内容（十六进制字符串），取不到时返回 null
     */
    fun getRawSignatureStr(packageName: String): String? {
        return try {
            val pm = appContext.packageManager
            val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            }
            signatures?.firstOrNull()?.toCharsString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
