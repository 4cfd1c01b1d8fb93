/*
 * Stores app settings and cached server data in two MMKV stores: "user" holds account, login,
 * agreement and contact values, and "map" holds map configuration, view state and compass images.
 * Scalars are written directly, while beans and lists are stored as Gson JSON strings and parsed
 * again on every read. So each such getter returns a fresh object, and changing it has no lasting
 * effect until it is passed back to a setter. findRoadMapFromBaseMap and getMap read the catalogue
 * that setMapData stores, and they return null or an empty list until it has run. The properties
 * at the end forward to the same getters and setters.
 */
package com.welsabex.compass.core.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.MapDataResponse
import com.welsabex.compass.data.model.bean.map.LuopanBean
import com.welsabex.compass.data.model.bean.map.MapBean
import com.welsabex.compass.data.model.bean.map.SearchBean
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import org.osmdroid.util.GeoPoint
import java.util.ArrayList

object CacheUtil {
    /**
     * Holds the agreement and permission flags, the serialized user, the token, search history,
     * last login details, customer contact strings and the calibration-dialog flag.
     */
    private val kv_user: MMKV = MMKV.mmkvWithID("user")
    /**
     * Holds the catalogue JSON, current base and road maps, tile size, offline flag, centre, zoom,
     * display toggles, compass images and push status.
     */
    private val kv_map: MMKV = MMKV.mmkvWithID("map")

    fun isSetAgreement(): Boolean {
        // Defaults to false until setAgreement has stored a value.
        return kv_user.decodeBool("agreement", false)
    }

    fun setAgreement(agree: Boolean) {
        kv_user.encode("agreement", agree)
    }

    /**
     * An empty or missing string means no user is saved, which is what setUser(null) produces by
     * writing "".
     */
    fun getUser(): UserInfoBean? {
        val user = kv_user.decodeString("user")
        return if (TextUtils.isEmpty(user)) {
            null
        } else {
            val gson = Gson()
            gson.fromJson(user, UserInfoBean::class.java)
        }
    }

    /**
     * The catalogue is written before the checks below because findRoadMapFromBaseMap reads it
     * back through getMapData. Seeding happens only when nothing is stored yet, so a selection
     * already saved survives later refreshes.
     */
    fun setMapData(mapData: MapDataResponse) {
        kv_map.encode("mapData", Gson().toJson(mapData))

        //校验基础地图和路网地图是否存在
        val map = mapData.default_map
        // An id of 0 is treated as having no default base map.
        if (map.id != 0 && getCurrentBaseMap() == null) {
            setCurrentBaseMap(
                MapBean(
                    map.id,
                    map.name,
                    map.maxzoom,
                    map.minzoom,
                    map.urlTemplate,
                    map.subdomains,
                    map.crs,
                    map.projection,
                    map.attribution,
                    map.vip_count,
                    map.img_url,
                    false,
                    support_download = map.support_download,
                    is_login = map.is_login,
                )
            )
        }

        // This runs after the base map step, so a freshly seeded base map is already readable
        // here. The road map is found through that base map's id; map.road_id only decides whether
        // the step runs.
        if (map.road_id != 0 && getCurrentRoadMap() == null) {
            //获取当前路网
            val baseMap = getCurrentBaseMap()
            val roadMap = baseMap?.let { findRoadMapFromBaseMap(it) }
            // If no road entry matches, the current road map stays unset and is tried again on the
            // next call.
            if (roadMap != null) {
                setCurrentRoadMap(roadMap)
            }
        }
    }

    /**
     * Gson returns null for a null or empty string, so this yields null until setMapData has run.
     */
    fun getMapData(): MapDataResponse? {
        val data = kv_map.decodeString("mapData")
        return Gson().fromJson(data, MapDataResponse::class.java)
    }

    /**
     * Clearing the user also clears the token, since setToken is reached only through this method.
     */
    fun setUser(userResponse: UserInfoBean?) {
        if (userResponse == null) {
            kv_user.encode("user", "")
            setToken("")
        } else {
            val gson = Gson()
            kv_user.encode("user", gson.toJson(userResponse))
            setToken(userResponse.token)
        }
    }

    /**
     * 设置搜索历史
     */
    fun setSearchHistory(data: SearchBean?) {
        // The list is kept newest first, unique by title and at most 20 long. Example: with 20
        // saved titles and a new one, index 19 (the oldest) is dropped and the new entry goes to
        // index 0, leaving 20. If the title is already saved, that copy is removed first, the size
        // drops to 19 and nothing is trimmed.
        if (data != null) {
            val history = getSearchHistory()
            for (i in history.indices) {
                if (history[i].title == data.title) {
                    //移除重复项
                    history.removeAt(i)
                    // Stopping after the first match keeps the indices valid after removeAt; at
                    // most one copy can exist because every write of this key passes through this
                    // check.
                    break
                }
            }
            if (history.size >= 20) {
                //保持最多20条
                history.removeAt(19)
            }
            history.add(0, data)
            kv_user.encode("searchHistory", Gson().toJson(history))
        } else {
            //传null是清空搜索历史
            kv_user.encode("searchHistory", "")
        }
    }

    /**
     * Gson builds an ArrayList for a List type token, so the result matches the declared return
     * type and callers can modify it.
     */
    fun getSearchHistory(): ArrayList<SearchBean> {
        val history = kv_user.decodeString("searchHistory")
        return if (TextUtils.isEmpty(history)) {
            ArrayList()
        } else {
            Gson().fromJson(history, object : TypeToken<List<SearchBean>>() {}.type)
        }
    }

    /**
     * 设置地图缓存等级
     */
    fun setMapTileSize(tileSize: Int) {
        kv_map.encode("tileSize", tileSize)
    }

    /**
     * 获取地图缓存等级
     */
    fun getMapTileSize(): Int {
        // Falls back to Global.defaultTileSize when no value has been saved.
        return kv_map.decodeInt("tileSize", Global.defaultTileSize)
    }

    /**
     * 在线模式或离线模式
     */
    fun setIsOffline(isOffline: Boolean) {
        kv_map.encode("isOffline", isOffline)
    }

    fun getIsOffline(): Boolean {
        // Defaults to online (false) until setIsOffline is called.
        return kv_map.decodeBool("isOffline", false)
    }

    /**
     * 客服QQ
     */
    fun setCustomerQQ(customerQQ: String) {
        if (customerQQ == "") {
            kv_user.encode("customerQQ", "")
        } else {
            kv_user.encode("customerQQ", customerQQ)
        }
    }

    fun getCustomerQQ(): String {
        // Returns "" when no contact has been saved.
        return kv_user.decodeString("customerQQ", "")
    }

    fun setCustomerWX(customerWX: String) {
        if (customerWX == "") {
            kv_user.encode("customerWX", "")
        } else {
            kv_user.encode("customerWX", customerWX)
        }
    }

    fun getCustomerWX(): String {
        return kv_user.decodeString("customerWX", "")
    }

    /**
     * 用户token
     */
    private fun setToken(token: String) {
        kv_user.encode("token", token)
    }

    /**
     * Returns "" when no user has been saved or after setUser(null).
     */
    fun getToken(): String {
        return kv_user.decodeString("token", "")
    }

    /**
     * 设置当前地图
     */
    fun setCurrentBaseMap(currentMap: MapBean?) {
        // A null argument is ignored, so the stored base map cannot be cleared through this setter
        // or through the currentBaseMap property.
        if (currentMap != null) {
            kv_map.encode("currentBaseMap", Gson().toJson(currentMap))
        }
    }

    /**
     * 获取当前地图
     */
    fun getCurrentBaseMap(): MapBean? {
        val mapJSON = kv_map.decodeString("currentBaseMap", "")
        if (mapJSON == "") {
            return null
        }
        return Gson().fromJson(mapJSON, MapBean::class.java)
    }

    /**
     * 设置当前路网地图
     */
    fun setCurrentRoadMap(roadMap: MapBean?) {
        // Unlike the base map setter, this one writes null. Gson serializes it as "null", which
        // skips getCurrentRoadMap's empty-string check but still parses back to null.
        kv_map.encode("currentRoadMap", Gson().toJson(roadMap))
    }

    /**
     * 获取当前路网地图
     */
    fun getCurrentRoadMap(): MapBean? {
        val mapJSON = kv_map.decodeString("currentRoadMap", "")
        if (mapJSON == "") {
            return null
        }
        return Gson().fromJson(mapJSON, MapBean::class.java)
    }

    /**
     * 设置罗盘图片
     */
    fun setLuopanData(luopanBean: ArrayList<LuopanBean>?) {
        kv_map.encode("luopanData", Gson().toJson(luopanBean))
    }

    /**
     * 获取罗盘图片
     */
    fun getLuopanData(): ArrayList<LuopanBean> {
        // An empty list is returned when nothing has been saved.
        val luopanData = kv_map.decodeString("luopanData", "")
        if (luopanData == "") {
            return arrayListOf()
        }
        return Gson().fromJson(luopanData, object : TypeToken<List<LuopanBean>>() {}.type)
    }

    /**
     * 设置当前使用的罗盘图片
     */
    fun setDefaultLuopanImg(luopanBean: LuopanBean) {
        kv_map.encode("defaultLuopanImg", Gson().toJson(luopanBean))
    }

    /**
     * 获取当前使用的罗盘图片
     */
    fun getDefaultLuopanImg(): LuopanBean? {
        // Returns null until setDefaultLuopanImg has stored an image.
        val defaultLuopanImg = kv_map.decodeString("defaultLuopanImg", "")
        if (defaultLuopanImg == "") {
            return null
        }
        return Gson().fromJson(defaultLuopanImg, object : TypeToken<LuopanBean>() {}.type)
    }

    /**
     * 设置地图中心点
     */
    fun setMapCenter(lat: Double, lng: Double) {
        // Latitude and longitude are kept under separate keys and are read back one by one in
        // getMapCenter.
        kv_map.encode("lat", lat)
        kv_map.encode("lng", lng)
    }

    /**
     * 获取地图中心点
     */
    fun getMapCenter(): GeoPoint {
        // Until setMapCenter has run, both coordinates come from Global.defaultCenter.
        val lat = kv_map.decodeDouble("lat", Global.defaultCenter.latitude)
        val lng = kv_map.decodeDouble("lng", Global.defaultCenter.longitude)
        return GeoPoint(lat, lng)
    }

    /**
     * 设置地图缩放等级
     */
    fun setMapZoom(zoom: Double) {
        kv_map.encode("zoom", zoom)
    }

    /**
     * 获取地图缩放等级
     */
    fun getMapZoom(): Double {
        // Falls back to Global.defaultZoom when no zoom has been saved.
        return kv_map.decodeDouble("zoom", Global.defaultZoom)
    }

    /**
     * 设置地图是否显示路网
     */
    fun setShowRoad(isShow: Boolean) {
        kv_map.encode("roadshow", isShow)
    }

    fun getShowRoad(): Boolean {
        // Each display toggle here and below falls back to its Global default until the user has
        // changed it.
        return kv_map.decodeBool("roadshow", Global.isShowRoad)
    }

    /**
     * 设置地图自动跟随定位
     */
    fun setFollowLocation(isTrue: Boolean) {
        kv_map.encode("followLocation", isTrue)
    }

    fun getFollowLocation(): Boolean {
        return kv_map.decodeBool("followLocation", Global.isFollowLocation)
    }

    /**
     * 设置地图自动跟随方向
     */
    fun setFollowDirection(isTrue: Boolean) {
        kv_map.encode("followDirection", isTrue)
    }

    fun getFollowDirection(): Boolean {
        return kv_map.decodeBool("followDirection", Global.isFollowDirection)
    }

    /**
     * Looks up the base map's id in the satellite, roadmap, topographic and other lists in that
     * order, keeping the road_id from the last list that contains it. Example: id 5 listed in
     * satellite with road_id 3 and in other with road_id 7 gives 7. If no list contains it, roadId
     * stays 0 and the result depends on whether a road entry has id 0. Returns null when no
     * catalogue is stored.
     */
    fun findRoadMapFromBaseMap(baseMap: MapBean): MapBean? {
        val mapData = getMapData()
        val baseMapId = baseMap.id
        var roadId = 0

        // 依次在各类地图中查找对应的路网id，后找到的覆盖先找到的
        mapData?.satellite?.firstOrNull { it.id == baseMapId }?.let { roadId = it.road_id }
        mapData?.roadmap?.firstOrNull { it.id == baseMapId }?.let { roadId = it.road_id }
        mapData?.topographic?.firstOrNull { it.id == baseMapId }?.let { roadId = it.road_id }
        mapData?.other?.firstOrNull { it.id == baseMapId }?.let { roadId = it.road_id }

        return if (mapData != null) findRoadMap(roadId, mapData) else null
    }

    /**
     * Returns the first road entry whose id matches, built with the road-specific URL template and
     * subdomains and with empty strings for attribution and image URL. Returns null if none
     * matches.
     */
    private fun findRoadMap(roadId: Int, mapData: MapDataResponse): MapBean? {
        mapData.road.forEach { roadMap ->
            if (roadMap.id == roadId) {
                return MapBean(
                    roadMap.id,
                    roadMap.name,
                    roadMap.maxzoom,
                    roadMap.minzoom,
                    roadMap.urlTemplate_road,
                    roadMap.subdomains_road,
                    roadMap.crs,
                    roadMap.projection,
                    "",
                    roadMap.vip_count,
                    "",
                )
            }
        }
        return null
    }

    /**
     * The type selects a catalogue list: 0 satellite, 1 roadmap, 2 topographic, 3 other, 4 road
     * overlays. Any other value, or no stored catalogue, gives an empty list. Entries of types 0
     * to 3 are copied field for field, with the flag after img_url set to false.
     */
    fun getMap(type: Int): ArrayList<MapBean> {
        val mapData = getMapData()
        val res = arrayListOf<MapBean>()
        when (type) {
            0 -> {
                mapData?.satellite?.forEach {
                    res.add(
                        MapBean(
                            it.id,
                            it.name,
                            it.maxzoom,
                            it.minzoom,
                            it.urlTemplate,
                            it.subdomains,
                            it.crs,
                            it.projection,
                            it.attribution,
                            it.vip_count,
                            it.img_url,
                            false,
                            support_download = it.support_download,
                            is_login = it.is_login,
                        )
                    )
                }
            }

            1 -> {
                mapData?.roadmap?.forEach {
                    res.add(
                        MapBean(
                            it.id,
                            it.name,
                            it.maxzoom,
                            it.minzoom,
                            it.urlTemplate,
                            it.subdomains,
                            it.crs,
                            it.projection,
                            it.attribution,
                            it.vip_count,
                            it.img_url,
                            false,
                            support_download = it.support_download,
                            is_login = it.is_login,
                        )
                    )
                }
            }

            2 -> {
                mapData?.topographic?.forEach {
                    res.add(
                        MapBean(
                            it.id,
                            it.name,
                            it.maxzoom,
                            it.minzoom,
                            it.urlTemplate,
                            it.subdomains,
                            it.crs,
                            it.projection,
                            it.attribution,
                            it.vip_count,
                            it.img_url,
                            false,
                            support_download = it.support_download,
                            is_login = it.is_login,
                        )
                    )
                }
            }

            3 -> {
                mapData?.other?.forEach {
                    res.add(
                        MapBean(
                            it.id,
                            it.name,
                            it.maxzoom,
                            it.minzoom,
                            it.urlTemplate,
                            it.subdomains,
                            it.crs,
                            it.projection,
                            it.attribution,
                            it.vip_count,
                            it.img_url,
                            false,
                            support_download = it.support_download,
                            is_login = it.is_login,
                        )
                    )
                }
            }

            4 -> {
                // Road map
                mapData?.road?.forEach {
                    // Type 4 keeps only overlays whose crs equals that of the current base map. A
                    // current base map must therefore be stored before this type is requested, or
                    // the !! throws.
                    if (it.crs == getCurrentBaseMap()!!.crs) {
                        res.add(
                            MapBean(
                                it.id,
                                it.name,
                                it.maxzoom,
                                it.minzoom,
                                it.urlTemplate_road,
                                it.subdomains_road,
                                it.crs,
                                it.projection,
                                "",
                                it.vip_count,
                                it.img_url,
                                false,
                                support_download = it.support_download,
                                is_login = it.is_login,
                            )
                        )
                    }
                }
            }
        }
        return res
    }

    /*-------------------------------------------Setting------------------------------------------------*/
    /**
     * 设置推送
     */
    fun setPushStatus(isEnable: Boolean) {
        kv_map.encode("pushStatus", isEnable)
    }

    /**
     * 获取推送状态
     */
    fun getPushStatus(): Boolean {
        // Push defaults to enabled (true) when it has never been set.
        return kv_map.decodeBool("pushStatus", true)
    }

    /*-------------------------------------------User------------------------------------------------*/
    /**
     * 用户最后一次登录的类型
     */
    fun setUserLoginType(type: Int) {
        kv_user.encode("lastLoginType", type)
    }

    fun getUserLoginType(): Int {
        // Falls back to Global.lastLoginType when no login has been recorded, as the name getter
        // does with Global.lastLoginName.
        return kv_user.decodeInt("lastLoginType", Global.lastLoginType)
    }

    /**
     * 用户最后一次登录的登录姓名
     */
    fun setUserLoginName(name: String) {
        kv_user.encode("lastLoginName", name)
    }

    fun getUserLastLoginName(): String {
        return kv_user.decodeString("lastLoginName",Global.lastLoginName)
    }
    /*-------------------------------------------Permissions---------------------------------------------*/
    /**
     * 经过隐私协议授权
     */
    fun setUserHasReadAuth(b: Boolean) {
        kv_user.encode("hasReadAndSelectAuth", b)
    }
    fun getUserHasReadAuth(): Boolean {
        // Defaults to false until the user has accepted the privacy agreement.
        return kv_user.decodeBool("hasReadAndSelectAuth",false)
    }
    // 校准弹窗的显示

    fun setGeomagOpen(b: Boolean) {
        kv_user.encode("GeomagOpen", b)
    }

    fun getGeomagOpen(): Boolean {
        // Defaults to false until setGeomagOpen stores a value.
        return kv_user.decodeBool("GeomagOpen",false)
    }

    /*-------------------------------------------属性写法（调用方按属性读写，转到上面的 get/set）------------------------------------------------*/
    var user: UserInfoBean? @JvmName("userProperty") get() = getUser(); @JvmName("userProperty") set(value) = setUser(value)
    val token: String @JvmName("tokenProperty") get() = getToken()
    var currentBaseMap: MapBean? @JvmName("currentBaseMapProperty") get() = getCurrentBaseMap(); @JvmName("currentBaseMapProperty") set(value) = setCurrentBaseMap(value)
    var currentRoadMap: MapBean? @JvmName("currentRoadMapProperty") get() = getCurrentRoadMap(); @JvmName("currentRoadMapProperty") set(value) = setCurrentRoadMap(value)
    /**
     * The mapData and defaultLuopanImg setters pass their value through !!, so only non-null
     * values may be assigned, even though reads can return null.
     */
    var mapData: MapDataResponse? @JvmName("mapDataProperty") get() = getMapData(); @JvmName("mapDataProperty") set(value) = setMapData(value!!)
    var defaultLuopanImg: LuopanBean? @JvmName("defaultLuopanImgProperty") get() = getDefaultLuopanImg(); @JvmName("defaultLuopanImgProperty") set(value) = setDefaultLuopanImg(value!!)
    var luopanData: ArrayList<LuopanBean>? @JvmName("luopanDataProperty") get() = getLuopanData(); @JvmName("luopanDataProperty") set(value) = setLuopanData(value)
    var showRoad: Boolean @JvmName("showRoadProperty") get() = getShowRoad(); @JvmName("showRoadProperty") set(value) = setShowRoad(value)
    val followLocation: Boolean @JvmName("followLocationProperty") get() = getFollowLocation()
    var geomagOpen: Boolean @JvmName("geomagOpenProperty") get() = getGeomagOpen(); @JvmName("geomagOpenProperty") set(value) = setGeomagOpen(value)
    var userHasReadAuth: Boolean @JvmName("userHasReadAuthProperty") get() = getUserHasReadAuth(); @JvmName("userHasReadAuthProperty") set(value) = setUserHasReadAuth(value)
    var userLoginType: Int @JvmName("userLoginTypeProperty") get() = getUserLoginType(); @JvmName("userLoginTypeProperty") set(value) = setUserLoginType(value)
    var userLoginName: String @JvmName("userLoginNameProperty") get() = getUserLastLoginName(); @JvmName("userLoginNameProperty") set(value) = setUserLoginName(value)
}
