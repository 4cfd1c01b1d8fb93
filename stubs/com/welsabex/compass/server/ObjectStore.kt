// Stands in for the app's backend server (see BackendServer): the STS credentials endpoint that Aliyun OSS's
// OSSAuthCredentialsProvider reads, and an in-memory object store answering the OSS client's PUT and
// serving the object back on GET at the same path (with an IP endpoint the client puts to /{bucket}/{key}).
package com.welsabex.compass.server

import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit

class ObjectStore(private val log: (String) -> Unit) {

    private class Obj(val bytes: ByteArray, val type: String)

    private val objects = HashMap<String, Obj>()
    private val issued = HashMap<String, Pair<String, Long>>()   // SecurityToken -> (AccessKeyId, 过期时间)
    private val random = SecureRandom()

    private fun key(n: Int) = (1..n).map { ALNUM[random.nextInt(ALNUM.length)] }.joinToString("")

    /** 临时凭证，字段为 OSSAuthCredentialsProvider 读取的那些 */
    fun sts(): Map<String, Any> {
        val id = "STS." + key(24)
        val token = key(64)
        val expires = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
        issued[token] = id to expires.toEpochMilli()
        return mapOf(
            "StatusCode" to 200, "AccessKeyId" to id, "AccessKeySecret" to key(30),
            "SecurityToken" to token, "Expiration" to expires.toString()
        )
    }

    /** PUT 须带本服务发出且未过期的临时凭证；GET 取回对象 */
    fun serve(ex: HttpExchange, path: String) {
        // HEAD, DELETE and every other method get 405 here, unlike OSS, which serves HeadObject
        // and DeleteObject.
        when (ex.requestMethod) {
            "PUT" -> {
                val cred = issued[ex.requestHeaders.getFirst("x-oss-security-token") ?: ""]
                val auth = ex.requestHeaders.getFirst("Authorization") ?: ""
                // Only the security token and the AccessKeyId before the colon are checked; the
                // signature after the colon is never verified, unlike OSS, which rejects a request
                // whose signature does not match.
                if (cred == null || cred.second < System.currentTimeMillis() || !auth.startsWith("OSS ${cred.first}:")) {
                    return error(ex, 403, "InvalidAccessKeyId", "The security token or access key is not valid.")
                }
                val bytes = ex.requestBody.readBytes()
                objects[path] = Obj(bytes, ex.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream")
                log("已存对象 /$path (${bytes.size} 字节)")
                val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
                BackendServer.send(ex, 200, BackendServer.TEXT, ByteArray(0), mapOf("ETag" to "\"$md5\"", "x-oss-request-id" to key(24)))
            }
            "GET" -> {
                val obj = objects[path] ?: return error(ex, 404, "NoSuchKey", "The specified key does not exist.")
                BackendServer.send(ex, 200, obj.type, obj.bytes)
            }
            else -> error(ex, 405, "MethodNotAllowed", "The specified method is not allowed.")
        }
    }

    private fun error(ex: HttpExchange, code: Int, name: String, msg: String) {
        val xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>$name</Code><Message>$msg</Message>" +
            "<RequestId>${key(24)}</RequestId><HostId>${ex.requestHeaders.getFirst("Host") ?: ""}</HostId></Error>"
        BackendServer.send(ex, code, "application/xml", xml.toByteArray(), mapOf("x-oss-request-id" to key(24)))
    }

    companion object {
        private const val ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
