/*
 * Declares the backend's HTTP endpoints for Retrofit and builds one shared client that parses JSON
 * with Gson into ApiResponse wrappers. The client is created on first access of apiService, so
 * Global.serverUrl must be settled by then, and Retrofit accepts it only if it ends in "/". Every
 * call is a suspend function. GET endpoints send their arguments as query parameters and POST
 * endpoints as a form body. Logged-in calls pass the session token as a plain field or query
 * value.
 */
package com.welsabex.compass.core.network

import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.MapDataResponse
import com.welsabex.compass.data.model.bean.map.AnnouncementBean
import com.welsabex.compass.data.model.bean.map.LuopanBean
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import com.welsabex.compass.data.model.bean.version.CheckVersionBean
import com.welsabex.compass.data.model.response.ApiResponse
import com.welsabex.compass.data.model.response.CaptchaDataResponse
import com.welsabex.compass.data.model.response.HotSearchListResponse
import com.welsabex.compass.data.model.response.SearchAddressListResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 后台接口；地址取自 Global.serverUrl，在第一次使用时读取
 */
val apiService: ApiService by lazy {
    // Retrofit resolves each relative path, such as api/captcha, against this base, keeping any
    // path the base already has.
    Retrofit.Builder()
        .baseUrl(Global.serverUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}

interface ApiService {

    /**
     * The SMS, password-login, code-login and mobile-binding calls below each take a captcha and
     * captcha_key pair.
     */
    @GET("api/captcha")
    suspend fun getCaptcha(): ApiResponse<CaptchaDataResponse>

    @FormUrlEncoded
    @POST("api/sms/send")
    suspend fun getMobileCode(@Field("mobile") mobile: String, @Field("captcha") captcha: String, @Field("captcha_key") captcha_key: String): ApiResponse<Any>

    /**
     * Unlike getMobileCode, this takes the session token instead of a captcha pair.
     */
    @FormUrlEncoded
    @POST("api/sms/send_bound")
    suspend fun getMobileCodeOnlyByMobile(@Field("token") token: String, @Field("mobile") mobile: String): ApiResponse<Any>

    /**
     * Both credential logins send version, device and sign along with the credentials, and return
     * the user info.
     */
    @FormUrlEncoded
    @POST("api/login/password")
    suspend fun login(
        @Field("username") username: String, @Field("password") password: String,
        @Field("captcha") captcha: String, @Field("captcha_key") captcha_key: String,
        @Field("version") version: String, @Field("device") device: String, @Field("sign") sign: String
    ): ApiResponse<UserInfoBean>

    @FormUrlEncoded
    @POST("api/login/mobile")
    suspend fun loginWithMobileCode(
        @Field("mobile") mobile: String, @Field("mobile_code") mobile_code: String,
        @Field("captcha") captcha: String, @Field("captcha_key") captcha_key: String,
        @Field("version") version: String, @Field("device") device: String, @Field("sign") sign: String
    ): ApiResponse<UserInfoBean>

    /**
     * The vendor and third-party logins send identity fields plus version and device, with no
     * captcha or sign.
     */
    @FormUrlEncoded
    @POST("api/login/huawei")
    suspend fun loginWidthHuawei(
        @Field("name") name: String, @Field("openid") openid: String, @Field("unionid") unionid: String,
        @Field("avatar") avatar: String, @Field("version") version: String, @Field("device") device: String
    ): ApiResponse<UserInfoBean>

    @FormUrlEncoded
    @POST("api/login/third")
    suspend fun thirdLogin(
        @Field("nickname") nickname: String, @Field("avatar") avatar: String, @Field("unionid") unionId: String,
        @Field("openid") openId: String, @Field("type") type: String, @Field("version") version: String, @Field("device") device: String
    ): ApiResponse<UserInfoBean>

    /**
     * One-key login sends a single token, plus version and device.
     */
    @FormUrlEncoded
    @POST("api/login/onekey")
    suspend fun onkeyLogin(@Field("token") token: String, @Field("version") version: String, @Field("device") device: String): ApiResponse<UserInfoBean>

    @FormUrlEncoded
    @POST("api/user/logout")
    suspend fun loginOut(@Field("token") token: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("api/user/cancel")
    suspend fun cancelUser(@Field("token") token: String): ApiResponse<Any>

    @FormUrlEncoded
    @POST("api/user/nickname")
    suspend fun changeNickname(@Field("token") token: String, @Field("nickname") nickname: String): ApiResponse<UserInfoBean>

    @FormUrlEncoded
    @POST("api/user/avatar")
    suspend fun changeAvatar(@Field("token") token: String, @Field("avatar") avatar: String): ApiResponse<UserInfoBean>

    /**
     * The new password is sent twice (password and repassword), together with the mobile number
     * and its SMS code.
     */
    @FormUrlEncoded
    @POST("api/user/password")
    suspend fun changePassword(
        @Field("token") token: String, @Field("password") password: String, @Field("repassword") repassword: String,
        @Field("mobile") mobile: String, @Field("mobile_code") mobile_code: String
    ): ApiResponse<UserInfoBean>

    @FormUrlEncoded
    @POST("api/user/mobile/bind")
    suspend fun bincMobile(
        @Field("token") token: String, @Field("mobile") mobile: String, @Field("mobile_code") mobile_code: String,
        @Field("captcha") captcha: String, @Field("captcha_key") captcha_key: String
    ): ApiResponse<UserInfoBean>

    @FormUrlEncoded
    @POST("api/user/mobile/unbind")
    suspend fun cancelMobileBind(@Field("token") token: String): ApiResponse<UserInfoBean>

    @FormUrlEncoded
    @POST("api/user/third/bind")
    suspend fun thirdBind(
        @Field("nickname") nickname: String, @Field("avatar") avatar: String, @Field("unionid") unionId: String,
        @Field("type") type: String, @Field("token") token: String
    ): ApiResponse<UserInfoBean>

    @FormUrlEncoded
    @POST("api/user/third/unbind")
    suspend fun cancelThirdBind(@Field("token") token: String, @Field("type") type: String): ApiResponse<UserInfoBean>

    @GET("api/version")
    suspend fun getVersion(): ApiResponse<CheckVersionBean>

    @GET("api/announcement")
    suspend fun getAnnouncement(): ApiResponse<AnnouncementBean>

    @GET("api/map/source")
    suspend fun getMapSource(@Query("token") token: String): ApiResponse<MapDataResponse>

    /**
     * List, add and delete all return the whole list, so a caller can replace what it shows with
     * the response.
     */
    @GET("api/luopan/list")
    suspend fun getLuopanList(@Query("token") token: String): ApiResponse<ArrayList<LuopanBean>>

    @FormUrlEncoded
    @POST("api/luopan/add")
    suspend fun addLuopan(@Field("token") token: String, @Field("title") title: String, @Field("img") imgUrl: String): ApiResponse<ArrayList<LuopanBean>>

    @FormUrlEncoded
    @POST("api/luopan/delete")
    suspend fun deleteLuopan(@Field("token") token: String, @Field("id") id: Int): ApiResponse<ArrayList<LuopanBean>>

    /**
     * lnglat is one combined string, and the response data is a plain String.
     */
    @GET("api/address/position")
    suspend fun getPositionAddress(@Query("lnglat") lnglat: String): ApiResponse<String>

    @GET("api/search/hot")
    suspend fun getHotSearch(): ApiResponse<HotSearchListResponse>

    /**
     * The domestic and abroad searches share one response type and differ only in path.
     */
    @GET("api/search/address")
    suspend fun getSearchAddressList(@Query("place") place: String): ApiResponse<SearchAddressListResponse>

    @GET("api/search/address_abroad")
    suspend fun getOutChinaSearchAddressList(@Query("place") place: String): ApiResponse<SearchAddressListResponse>
}
