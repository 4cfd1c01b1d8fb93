// Stands in for the app's backend server, which can't be had: the JSON API behind core.network.apiService,
// the dial images and map tiles, the protocol/privacy/third-party pages, the update-check model, and the STS
// credentials + object storage that OssUtil's Aliyun OSS client talks to. Built on the JDK's
// com.sun.net.httpserver; state in memory; its data are the plain files in ./data (a directory given to the
// constructor is looked in first, file by file, so a test can swap e.g. announcement.json).
// Start: `java -cp <classpath> com.welsabex.compass.server.BackendServer [port]` (default 8080, which
// Global.serverUrl points at), or BackendServer().start(0) from a test (returns the bound port).
package com.welsabex.compass.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.cos

class BackendServer(private val dataDir: File? = null) {

    /** 服务端日志（短信验证码也写在这里），同时打印到标准输出 */
    val logLines: MutableList<String> = CopyOnWriteArrayList()
    private val accounts = Accounts(::log)
    private val objects = ObjectStore(::log)
    private val searchCount = LinkedHashMap<String, Int>()
    private var nextDialId = 1000
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private var http: HttpServer? = null

    private class Place(val name: String, val address: String, val lng: Double, val lat: Double, val abroad: Boolean)

    fun log(msg: String) {
        logLines.add(msg)
        println("[compass-server] $msg")
    }

    /** 在本机 port 端口（0 为任一空闲端口）启动，返回实际端口；请求逐个处理 */
    fun start(port: Int = 0): Int {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        return server.address.port
    }

    fun stop() {
        http?.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "localhost") + "/"
        val get = ex.requestMethod == "GET"
        try {
            when {
                get && path == "api/oss/sts" -> send(ex, 200, JSON, gson.toJson(objects.sts()).toByteArray())
                get && path == "api/version/update" -> send(ex, 200, JSON, data("version.json", base).toByteArray())
                path.startsWith("api/") -> api(ex, path.removePrefix("api/"), base)
                get && path.startsWith("web/") && PAGE.matches(path) -> page(ex, path, base)
                get && (path.startsWith("img/") || path.startsWith("tile/")) ->
                    Images.draw(path)?.let { send(ex, 200, "image/png", it) } ?: send(ex, 404, TEXT, NOT_FOUND)
                // 默认罗盘图（app 内置的地址）是数据目录里的图片文件
                get && (path.startsWith("luopan/") || path.startsWith("guide/")) ->
                    dataFile(path)?.let { send(ex, 200, "image/png", it.readBytes()) } ?: send(ex, 404, TEXT, NOT_FOUND)
                else -> objects.serve(ex, path)
            }
        } catch (e: Exception) {
            log("出错 ${ex.requestMethod} $path: $e")
            runCatching { send(ex, 500, TEXT, e.toString().toByteArray()) }
        } finally {
            ex.close()
        }
    }

    private fun page(ex: HttpExchange, path: String, base: String) {
        val html = text("pages/" + path.removePrefix("web/"), base)
        if (html == null) send(ex, 404, TEXT, NOT_FOUND) else send(ex, 200, "text/html; charset=utf-8", html.toByteArray())
    }

    private fun params(ex: HttpExchange): Map<String, String> {
        val body = if (ex.requestMethod == "POST") ex.requestBody.readBytes().toString(Charsets.UTF_8) else null
        return listOfNotNull(ex.requestURI.rawQuery, body).flatMap { it.split('&') }.filter { it.isNotEmpty() }
            .associate { dec(it.substringBefore('=')) to dec(it.substringAfter('=', "")) }
    }

    private fun dec(s: String) = URLDecoder.decode(s, Charsets.UTF_8)

    /** 接口：回复 {status, msg, data}，status 为 0 表示成功 */
    private fun api(ex: HttpExchange, route: String, base: String) {
        val p = params(ex)
        fun arg(name: String) = p[name] ?: ""
        val reply = JsonObject()
        try {
            val data: Any = when ("${ex.requestMethod} $route") {
                "GET captcha" -> accounts.captcha()
                "POST sms/send" -> accounts.getMobileCode(arg("mobile"), arg("captcha"), arg("captcha_key"))
                "POST sms/send_bound" -> accounts.getMobileCodeOnlyByMobile(arg("token"), arg("mobile"))
                "POST login/password" -> accounts.login(arg("username"), arg("password"), arg("captcha"), arg("captcha_key"))
                "POST login/mobile" -> accounts.loginWithMobileCode(arg("mobile"), arg("mobile_code"), arg("captcha"), arg("captcha_key"))
                "POST login/huawei" -> accounts.thirdLogin("HUAWEI", arg("unionid").ifEmpty { arg("openid") }, arg("name"), arg("avatar"))
                "POST login/third" -> accounts.thirdLogin(arg("type"), arg("unionid").ifEmpty { arg("openid") }, arg("nickname"), arg("avatar"))
                "POST login/onekey" -> accounts.oneKeyLogin(arg("token"))
                "POST user/logout" -> accounts.logout(arg("token"))
                "POST user/cancel" -> accounts.cancel(arg("token"))
                "POST user/nickname" -> accounts.changeNickname(arg("token"), arg("nickname"))
                "POST user/avatar" -> accounts.changeAvatar(arg("token"), arg("avatar"))
                "POST user/password" -> accounts.changePassword(arg("token"), arg("password"), arg("repassword"), arg("mobile"), arg("mobile_code"))
                "POST user/mobile/bind" -> accounts.bindMobile(arg("token"), arg("mobile"), arg("mobile_code"), arg("captcha"), arg("captcha_key"))
                "POST user/mobile/unbind" -> accounts.unbindMobile(arg("token"))
                "POST user/third/bind" -> accounts.bindThird(arg("token"), arg("type"), arg("unionid"), arg("nickname"))
                "POST user/third/unbind" -> accounts.unbindThird(arg("token"), arg("type"))
                "GET version" -> json("version.json", base)
                "GET announcement" -> json("announcement.json", base)
                "GET map/source" -> mapSource(base)
                "GET luopan/list" -> dials(accounts.userOrNull(arg("token")), base)
                "POST luopan/add" -> addDial(arg("token"), arg("title"), arg("img"), base)
                "POST luopan/delete" -> deleteDial(arg("token"), arg("id"), base)
                "GET address/position" -> position(arg("lnglat"))
                "GET search/hot" -> hotSearch()
                "GET search/address" -> search(arg("place"), false)
                "GET search/address_abroad" -> search(arg("place"), true)
                else -> return send(ex, 404, TEXT, NOT_FOUND)
            }
            reply.addProperty("status", 0)
            reply.addProperty("msg", "ok")
            reply.add("data", gson.toJsonTree(data))
        } catch (e: ApiError) {
            reply.addProperty("status", e.status)
            reply.addProperty("msg", e.message)
            reply.add("data", JsonNull.INSTANCE)
        }
        send(ex, 200, JSON, gson.toJson(reply).toByteArray())
    }

    /** 数据文件：先找测试等给的目录，再找自带的 */
    private fun dataFile(name: String) = listOfNotNull(dataDir, DATA_DIR).map { File(it, name) }.firstOrNull { it.isFile }

    /** 数据文件的文本，{base} 换成本服务的地址 */
    private fun text(name: String, base: String): String? {
        val raw = dataFile(name)?.readText() ?: javaClass.getResourceAsStream("data/$name")?.use { it.readBytes().toString(Charsets.UTF_8) }
        return raw?.replace("{base}", base)
    }

    private fun data(name: String, base: String) = text(name, base) ?: throw IllegalStateException("缺少数据文件 $name")

    private fun json(name: String, base: String): JsonElement = JsonParser.parseString(data(name, base))

    /** 各类图源；默认底图是第一个 is_default 为 1 的 */
    private fun mapSource(base: String): JsonObject {
        val maps = json("maps.json", base).asJsonObject
        val all = listOf("satellite", "roadmap", "topographic", "other").flatMap { maps.getAsJsonArray(it) }
        maps.add("default_map", all.first { it.asJsonObject["is_default"].asInt == 1 })
        return maps
    }

    /** 罗盘：数据文件里的公共罗盘，加上该用户自己添加的，最后是 id 为 0 的“新建罗盘”格（app 据此显示添加入口） */
    private fun dials(user: Accounts.User?, base: String): JsonArray {
        val list = json("luopan.json", base).asJsonArray
        user?.dials?.forEach { list.add(gson.toJsonTree(it)) }
        list.add(gson.toJsonTree(mapOf("id" to 0, "user_id" to 0, "title" to "新建罗盘", "img" to "", "center_img" to "", "cover_img" to "", "is_vip" to 0)))
        return list
    }

    private fun addDial(token: String, title: String, img: String, base: String): JsonArray {
        val user = accounts.user(token)
        if (title.isBlank() || img.isBlank()) throw ApiError("罗盘名称和图片不能为空")
        val center = json("luopan.json", base).asJsonArray.firstOrNull()?.asJsonObject?.get("center_img")?.asString ?: ""
        user.dials.add(
            mapOf("id" to nextDialId++, "user_id" to user.id, "title" to title.trim(), "img" to img,
                "center_img" to center, "cover_img" to "", "is_vip" to 0)
        )
        return dials(user, base)
    }

    private fun deleteDial(token: String, id: String, base: String): JsonArray {
        val user = accounts.user(token)
        if (!user.dials.removeIf { it["id"].toString() == id }) throw ApiError("只能删除自己添加的罗盘")
        return dials(user, base)
    }

    private fun places(): List<Place> = gson.fromJson(data("places.json", ""), Array<Place>::class.java).toList()

    /** 离 "经度,纬度" 最近的地名，作为地址文字 */
    private fun position(lnglat: String): String {
        val xy = lnglat.split(',').mapNotNull { it.trim().toDoubleOrNull() }
        if (xy.size != 2) throw ApiError("坐标格式不正确")
        val (lng, lat) = xy
        fun dist(p: Place): Double {
            val dx = ((p.lng - lng + 540) % 360 - 180) * cos(Math.toRadians((p.lat + lat) / 2))
            return dx * dx + (p.lat - lat) * (p.lat - lat)
        }
        val near = places().minByOrNull(::dist) ?: throw ApiError("未找到该位置的地址")
        return near.address + " " + near.name
    }

    /** 名称含有关键字的地名（国内或国外）；每个命中都计入热门搜索 */
    private fun search(place: String, abroad: Boolean): Map<String, Any> {
        val q = place.trim()
        val hits = if (q.isEmpty()) emptyList() else places().filter { it.abroad == abroad && it.name.contains(q, ignoreCase = true) }
        if (hits.isEmpty()) throw ApiError("未搜索到相关地址")
        hits.forEach { searchCount[it.name] = (searchCount[it.name] ?: 0) + 1 }
        // 地名表的坐标与地图一致（GCJ-02），所以 crs 不是 wgs84
        return mapOf("crs" to "gcj02", "search" to hits.map { mapOf("name" to it.name, "address" to it.address, "lonlat" to "${it.lng} ${it.lat}") })
    }

    /** 被搜到次数最多的地名，最多 10 个 */
    private fun hotSearch(): Map<String, Any> {
        val byName = places().associateBy { it.name }
        val top = searchCount.entries.sortedByDescending { it.value }.mapNotNull { byName[it.key] }.take(10)
        return mapOf("search" to top.map { mapOf("title" to it.name, "lat" to it.lat, "lng" to it.lng) })
    }

    companion object {
        const val JSON = "application/json; charset=utf-8"
        const val TEXT = "text/plain; charset=utf-8"
        private val NOT_FOUND = "not found".toByteArray()
        private val PAGE = Regex("web/[a-z_]+\\.html")
        private val DATA_DIR = File(System.getProperty("compass.server.data", "stubs/com/welsabex/compass/server/data"))

        fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray, headers: Map<String, String> = emptyMap()) {
            ex.responseHeaders.set("Content-Type", type)
            headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
            ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) ex.responseBody.write(body)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val port = BackendServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("[compass-server] listening on http://127.0.0.1:$port/")
        }
    }
}
