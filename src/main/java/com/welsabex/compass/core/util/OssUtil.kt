/*
 * Uploads local files to an Alibaba Cloud OSS bucket and reports a public URL for each through a
 * callback. initOss builds the one shared OSSClient from Global's endpoint and STS server URI and
 * must run first. Until it does, local files start no upload and get no callback. Uploads are
 * asynchronous, so callbacks arrive in completion order, with an empty string for each failure.
 */
package com.welsabex.compass.core.util

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.welsabex.compass.data.constant.Global

object OssUtil {

    private var ossClient: OSSClient? = null

    fun initOss(context: Context) {
        // The SDK provider obtains temporary credentials from the STS server at
        // Global.stsServerUri.
        val credentials = OSSAuthCredentialsProvider(Global.stsServerUri)
        val configuration = ClientConfiguration().apply {
            connectionTimeout = 15 * 1000 // 连接超时，15秒。
            socketTimeout = 15 * 1000 // socket超时，15秒。
            maxConcurrentRequest = 20 // 最大并发请求数。
            maxErrorRetry = 2 // 失败后最大重试次数。
        }
        ossClient = OSSClient(context, Global.ossEndPoint, credentials, configuration)
    }

    /**
     * Calls callback once per entry: right away with the same string for http(s) URLs, and later
     * with the presigned public URL on success or "" on failure.
     */
    fun uploadImgToOss(fileUrLs: List<String>, foldName: String, callback: (String) -> Unit) {
        for (fileUrl in fileUrLs) {
            // 已是网络地址的图片无需上传
            if (fileUrl.startsWith("https://") || fileUrl.startsWith("http://")) {
                callback(fileUrl)
                continue
            }
            val nameParts = fileUrl.split(".")
            // The object key is foldName/<user id>_<millis><random>.<ext>, where ext is the text
            // after the last dot of the path; adding the Utils.randInt value keeps files started
            // in the same millisecond apart unless their random values also match.
            val put = PutObjectRequest(Global.ossBucketName, foldName + "/" + CacheUtil.user?.id.toString() + "_" + System.currentTimeMillis() + Utils.randInt(10000, 100000) + "." + nameParts[nameParts.size - 1], fileUrl)
            ossClient?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    // presignPublicObjectURL builds the public URL for the key that was just
                    // written.
                    val url = ossClient!!.presignPublicObjectURL(Global.ossBucketName, request?.objectKey)
                    callback(url)
                }

                override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                    callback("")
                }
            })
        }
    }

    /**
     * Uses the same key scheme and callback contract as uploadImgToOss, but uploads every entry,
     * with no pass-through for http(s) URLs.
     */
    fun uploadKmlToOss(fileUrLs: List<String>, foldName: String, callback: (String) -> Unit) {
        for (fileUrl in fileUrLs) {
            val nameParts = fileUrl.split(".")
            val put = PutObjectRequest(Global.ossBucketName, foldName + "/" + CacheUtil.user?.id.toString() + "_" + System.currentTimeMillis() + Utils.randInt(10000, 100000) + "." + nameParts[nameParts.size - 1], fileUrl)
            ossClient?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    val url = ossClient!!.presignPublicObjectURL(Global.ossBucketName, request?.objectKey)
                    callback(url)
                }

                override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                    callback("")

                }
            })
        }
    }
}
