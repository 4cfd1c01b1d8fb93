package com.welsabex.compass.core.util

import com.google.gson.Gson
import com.welsabex.compass.data.model.bean.MapDataResponse
import com.welsabex.compass.data.model.bean.map.SearchBean
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheUtilTest {

    @Test
    fun searchHistoryMovesRepeatsToFrontAndKeepsTwenty() {
        // Exactly 20 entries fill the list; the newest is at the front.
        for (i in 1..20) CacheUtil.setSearchHistory(SearchBean("p$i", 30.0 + i, 120.0))

        // A title searched again moves to the front with its new point, and nothing is dropped.
        CacheUtil.setSearchHistory(SearchBean("p5", 35.5, 120.5))
        val history = CacheUtil.getSearchHistory()
        // The repeat is taken out of its old place, so 20 entries remain and p5 leads with p20
        // down to p1 after it.
        assertEquals(listOf("p5") + (20 downTo 1).filter { it != 5 }.map { "p$it" }, history.map { it.title })
        assertEquals(SearchBean("p5", 35.5, 120.5), history[0])

        // A new title beyond 20 pushes out the oldest.
        CacheUtil.setSearchHistory(SearchBean("p21", 31.0, 121.0))
        // A 21st title makes the list 21 long, so it is cut back to 20.
        val titles = CacheUtil.getSearchHistory().map { it.title }
        assertEquals(20, titles.size)
        assertEquals(listOf("p21", "p5"), titles.take(2))
        // p1, the oldest, is the one dropped, leaving p2 last.
        assertEquals("p2", titles.last())

        // MapSearchFragment's "clear" passes null.
        CacheUtil.setSearchHistory(null)
        // Null clears the whole history rather than adding an entry.
        assertTrue(CacheUtil.getSearchHistory().isEmpty())
    }

    @Test
    fun loginKeepsUserAndTokenLogoutClearsBoth() {
        // As LoginFragment stores the user from the login reply; the app reads the token as "logged in".
        val user = Gson().fromJson("""{"id":7,"user_nickname":"罗盘","mobile":"13800000000","token":"tok-7"}""", UserInfoBean::class.java)
        CacheUtil.user = user
        assertEquals(user, CacheUtil.user)
        assertEquals("tok-7", CacheUtil.getToken())

        CacheUtil.user = null
        assertNull(CacheUtil.user)
        // Logged out, the token is an empty string, not null.
        assertEquals("", CacheUtil.getToken())
    }

    @Test
    fun mapDataPicksDefaultsOnceAndRoadFollowsCurrentBaseMap() {
        // road_id ties a base map to an entry in "road": base 1 uses road 11, base 2 uses road 12.
        fun base(id: Int, road: Int, default: Int) = """{"id":$id,"name":"m$id","type":"t","crs":"WGS84","projection":"EPSG:3857",
            "minzoom":1,"maxzoom":18,"urlTemplate":"u$id/{z}/{x}/{y}","subdomains":"","img_url":"i$id","road_id":$road,"is_default":$default,
            "is_use":1,"status":1,"sort":1,"vip_count":0,"is_login":$default,"support_download":1,"attribution":"a$id","cdn_key":"",
            "cdn_status":0,"css_filter":"","not_use_des":""}"""
        fun road(id: Int) = """{"id":$id,"name":"r$id","type":"road","crs":"WGS84","projection":"EPSG:3857","minzoom":1,"maxzoom":18,
            "urlTemplate_road":"ru$id/{z}/{x}/{y}","subdomains_road":"","sort":1,"status":1,"vip_count":0}"""
        val json = """{"satellite":[${base(1, 11, 1)}],"roadmap":[${base(2, 12, 0)}],"topographic":[],"other":[],
            "default_map":${base(1, 11, 1)},"road":[${road(11)},${road(12)}]}"""
        val data = Gson().fromJson(json, MapDataResponse::class.java)

        // First map data (MapFragment: CacheUtil.mapData = it): the default base map and its road map.
        CacheUtil.mapData = data
        // With no earlier choice, the base map comes from default_map.
        val baseMap = CacheUtil.currentBaseMap!!
        assertEquals(listOf(1, "m1", "u1/{z}/{x}/{y}", "a1", 1), listOf(baseMap.id, baseMap.name, baseMap.urlTemplate, baseMap.attribution, baseMap.is_login))
        assertEquals(11, CacheUtil.currentRoadMap!!.id)
        assertEquals("ru11/{z}/{x}/{y}", CacheUtil.currentRoadMap!!.urlTemplate)

        // The user's choice survives a refresh; a missing road map is taken from that choice, not the default.
        CacheUtil.currentBaseMap = CacheUtil.getMap(1)[0]
        // The road map is cleared, so the refresh has to pick one again.
        CacheUtil.currentRoadMap = null
        CacheUtil.mapData = data
        assertEquals(2, CacheUtil.currentBaseMap!!.id)
        // Road 12 comes from base 2's road_id, not from the default's road 11.
        assertEquals(12, CacheUtil.currentRoadMap!!.id)
    }
}
