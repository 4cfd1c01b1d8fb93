// Stands in for the app's backend server (the one behind core.network.apiService), which can't be had:
// the account part. A plain stand-in sign-in: state in memory, SMS codes go to the server's log.
package com.welsabex.compass.server

import java.security.SecureRandom

/** A failed call: the reply carries this status and message. */
class ApiError(msg: String, val status: Int = 1) : Exception(msg)

class Accounts(private val log: (String) -> Unit) {

    class User(val id: Int, var mobile: String = "", var nickname: String = "", var avatar: String = "") {
        var password = ""
        var oneKey = ""                                       // 一键登录传来的 token
        val third = HashMap<String, Pair<String, String>>()   // 平台 -> (unionId, 昵称)
        val dials = ArrayList<Map<String, Any>>()             // 用户自己添加的罗盘
    }

    private val users = LinkedHashMap<Int, User>()
    private val tokens = HashMap<String, Int>()
    private val captchas = HashMap<String, Pair<String, Long>>()
    private val smsCodes = HashMap<String, Pair<String, Long>>()
    private val random = SecureRandom()
    private var nextId = 1

    private fun newKey() = (1..32).map { HEX[random.nextInt(HEX.length)] }.joinToString("")

    fun captcha(): Map<String, String> {
        val code = (1..4).map { CAPTCHA_CHARS[random.nextInt(CAPTCHA_CHARS.length)] }.joinToString("")
        val key = newKey()
        captchas[key] = code to System.currentTimeMillis() + VALID_MS
        return mapOf("captcha_key" to key, "captcha_code" to code)
    }

    private fun checkCaptcha(code: String, key: String) {
        val c = captchas[key]
        if (c == null || c.second < System.currentTimeMillis()) throw ApiError("图形验证码已失效，请刷新")
        if (!c.first.equals(code.trim(), ignoreCase = true)) throw ApiError("图形验证码错误")
    }

    private fun sendSms(mobile: String): String {
        if (!MOBILE.matches(mobile)) throw ApiError("手机号格式不正确")
        val code = (1..6).map { random.nextInt(10) }.joinToString("")
        smsCodes[mobile] = code to System.currentTimeMillis() + VALID_MS
        log("短信验证码 $mobile: $code")
        return "验证码已发送"
    }

    private fun checkSms(mobile: String, code: String) {
        val c = smsCodes[mobile]
        if (c == null || c.second < System.currentTimeMillis() || c.first != code.trim()) throw ApiError("短信验证码错误或已过期")
        smsCodes.remove(mobile)
    }

    fun getMobileCode(mobile: String, captcha: String, key: String): String {
        checkCaptcha(captcha, key)
        return sendSms(mobile)
    }

    fun getMobileCodeOnlyByMobile(token: String, mobile: String): String {
        if (user(token).mobile != mobile) throw ApiError("该手机号不是当前账号绑定的手机号")
        return sendSms(mobile)
    }

    private fun create(nickname: String, avatar: String = "") =
        User(nextId++, nickname = nickname, avatar = avatar).also { users[it.id] = it }

    private fun signIn(u: User): Map<String, Any> {
        val token = newKey()
        tokens[token] = u.id
        log("用户 ${u.id} 登录")
        return json(u, token)
    }

    fun login(mobile: String, password: String, captcha: String, key: String): Map<String, Any> {
        checkCaptcha(captcha, key)
        if (!MOBILE.matches(mobile)) throw ApiError("手机号格式不正确")
        if (password.isEmpty()) throw ApiError("请输入密码")
        val u = users.values.firstOrNull { it.mobile == mobile }
            ?: create("用户" + mobile.takeLast(4)).also { it.mobile = mobile; it.password = password }
        if (u.password != password) throw ApiError(if (u.password.isEmpty()) "该账号未设置密码，请用短信验证码登录" else "账号或密码错误")
        return signIn(u)
    }

    fun loginWithMobileCode(mobile: String, code: String, captcha: String, key: String): Map<String, Any> {
        checkCaptcha(captcha, key)
        checkSms(mobile, code)
        val u = users.values.firstOrNull { it.mobile == mobile } ?: create("用户" + mobile.takeLast(4)).also { it.mobile = mobile }
        return signIn(u)
    }

    /** 第三方登录：按平台与其 id 找到用户，没有则新建并绑定 */
    fun thirdLogin(type: String, id: String, nickname: String, avatar: String): Map<String, Any> {
        platform(type)
        if (id.isEmpty()) throw ApiError("缺少第三方账号标识")
        val u = users.values.firstOrNull { it.third[type]?.first == id }
            ?: create(nickname, avatar).also { it.third[type] = id to nickname }
        return signIn(u)
    }

    /** 一键登录：运营商换号服务不在此重建，按应用传来的 token 认人 */
    fun oneKeyLogin(key: String): Map<String, Any> {
        if (key.isEmpty()) throw ApiError("一键登录失败，请换用其他方式登录")
        val u = users.values.firstOrNull { it.oneKey == key } ?: create("用户$nextId").also { it.oneKey = key }
        return signIn(u)
    }

    fun user(token: String): User =
        tokens[token]?.let { users[it] } ?: throw ApiError("登录已失效，请重新登录", 401)

    /** 空 token 为未登录；其余 token 须有效 */
    fun userOrNull(token: String): User? = if (token.isEmpty()) null else user(token)

    fun logout(token: String): String {
        user(token)
        tokens.remove(token)
        return "已退出登录"
    }

    fun cancel(token: String): String {
        val u = user(token)
        users.remove(u.id)
        tokens.values.removeAll { it == u.id }
        log("用户 ${u.id} 已注销")
        return "账号已注销"
    }

    fun update(token: String, change: (User) -> Unit): Map<String, Any> {
        val u = user(token)
        change(u)
        return json(u, token)
    }

    fun changeNickname(token: String, nickname: String) = update(token) {
        if (nickname.isBlank()) throw ApiError("昵称不能为空")
        it.nickname = nickname.trim()
    }

    fun changeAvatar(token: String, avatar: String) = update(token) {
        if (avatar.isBlank()) throw ApiError("头像地址不能为空")
        it.avatar = avatar
    }

    fun changePassword(token: String, password: String, repassword: String, mobile: String, code: String) = update(token) {
        if (password.isEmpty() || password != repassword) throw ApiError("两次输入的密码不一致")
        if (it.mobile.isEmpty() || it.mobile != mobile) throw ApiError("请先绑定手机号")
        checkSms(mobile, code)
        it.password = password
    }

    fun bindMobile(token: String, mobile: String, code: String, captcha: String, key: String) = update(token) {
        checkCaptcha(captcha, key)
        checkSms(mobile, code)
        if (users.values.any { o -> o !== it && o.mobile == mobile }) throw ApiError("该手机号已绑定其他账号")
        it.mobile = mobile
    }

    fun unbindMobile(token: String) = update(token) { it.mobile = "" }

    fun bindThird(token: String, type: String, id: String, nickname: String) = update(token) {
        platform(type)
        if (id.isEmpty()) throw ApiError("缺少第三方账号标识")
        if (users.values.any { o -> o !== it && o.third[type]?.first == id }) throw ApiError("该账号已绑定其他用户")
        it.third[type] = id to nickname
    }

    fun unbindThird(token: String, type: String) = update(token) {
        platform(type)
        if (it.third.remove(type) == null) throw ApiError("未绑定该账号")
    }

    private fun platform(type: String) = PLATFORMS[type] ?: throw ApiError("不支持的账号类型: $type")

    private fun json(u: User, token: String): Map<String, Any> {
        val m = linkedMapOf<String, Any>(
            "id" to u.id, "user_nickname" to u.nickname, "mobile" to u.mobile, "avatar" to u.avatar, "token" to token,
            "vip_type" to 0, "viptime" to 0
        )
        for ((type, field) in PLATFORMS) {
            m["bind_$field"] = if (u.third.containsKey(type)) 1 else 0
            m["bind_${field}_name"] = u.third[type]?.second ?: ""
        }
        return m
    }

    companion object {
        private const val HEX = "0123456789abcdef"
        private const val CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        private const val VALID_MS = 10 * 60 * 1000L
        private val MOBILE = Regex("1\\d{10}")
        /** 平台名（应用传来的 SHARE_MEDIA 名称）-> UserInfoBean 中 bind_ 字段的后缀 */
        private val PLATFORMS = mapOf("WEIXIN" to "wx", "QQ" to "qq", "HUAWEI" to "huawei")
    }
}
