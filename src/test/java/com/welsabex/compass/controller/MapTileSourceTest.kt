package com.welsabex.compass.controller

import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.LocationBean
import com.welsabex.compass.data.model.bean.map.MapBean
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.MapTileIndex
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapTileSourceTest {
    /**
     * Gives the name "图_7" and the zoom range 2..18 checked below.
     */
    private fun map(url: String, crs: String = "GCJ02") = MapBean(7, "图", 18, 2, url, "", crs, "EPSG:3857", "", 0)
    private fun url(map: MapBean, z: Int, x: Int, y: Int) =
        MapTileSource.getMapTileSource(map)!!.getTileURLString(MapTileIndex.getTileIndex(z, x, y))
    private fun mapCentre(lat: Double, lng: Double) {
        Global.location.mapCenterLat = lat
        Global.location.mapCenterLng = lng
    }

    @After
    fun reset() {
        // Global is shared by every test in the JVM, so location and maxLevelAddress are reset
        // here.
        Global.location = LocationBean()
        Global.maxLevelAddress = ""
    }

    @Test
    fun tileUrlsFollowEachSourcesRules() {
        with(MapTileSource.getMapTileSource(map("t/{z}/{x}/{y}"))!!) {
            assertEquals(listOf("图_7", 2, 18), listOf(name(), minimumZoomLevel, maximumZoomLevel))
        }
        // Tencent (gtimg) counts rows from the bottom (2^z - 1 - y) and files tiles in groups of 16.
        assertEquals("https://p.gtimg.com/5/1/1/20_28.jpg", url(map("https://p.gtimg.com/{z}/{x16}/{y16}/{x}_{y}.jpg"), 5, 20, 3))
        // Baidu sources are asked for level 17 at most, for the level-17 tile that holds the deeper one.
        assertEquals("b/17/2/2", url(map("b/{z}/{x}/{y}", "BAIDU"), 19, 9, 8))
        // Google label tiles (lyrs=h) listed by x_y_z come from 17ditu's static copies.
        val labels = map("https://mt.google.cn/vt?lyrs=h&x={x}&y={y}&z={z}")
        // Label tile x = 107, y = 54, z = 7 becomes 107_54_7.png on the static copy.
        assertEquals("https://www.17ditu.com/static/maptile/google/107_54_7.png", url(labels, 7, 107, 54))
        // Same source at x = 109 keeps the Google template, so the switch depends on the tile, not
        // only the template.
        assertEquals("https://mt.google.cn/vt?lyrs=h&x=109&y=54&z=7", url(labels, 7, 109, 54))

        // AutoNavi style 6 turns to the announcement's maxLevelAddress: from level 8 with the map abroad, 17 in China.
        Global.maxLevelAddress = "https://max/{z}/{x}/{y}"
        val amap = map("https://webst01.is.autonavi.com/appmaptile?style=6&x={x}&y={y}&z={z}")
        // The Paris centre puts the map abroad, where the switch starts at level 8.
        mapCentre(48.8584, 2.2945)
        assertEquals("https://max/8/1/2", url(amap, 8, 1, 2))
        // Level 7, one below the abroad threshold, keeps the source's own template.
        assertEquals("https://webst01.is.autonavi.com/appmaptile?style=6&x=1&y=2&z=7", url(amap, 7, 1, 2))
        // A WGS-84 source keeps its own template.
        assertEquals("https://webst01.is.autonavi.com/appmaptile?style=6&x=1&y=2&z=9", url(map(amap.urlTemplate, "WGS84"), 9, 1, 2))
        // A Beijing centre puts the map in China, where the switch starts at level 17.
        mapCentre(39.909, 116.397)
        assertEquals("https://webst01.is.autonavi.com/appmaptile?style=6&x=3&y=4&z=16", url(amap, 16, 3, 4))
        assertEquals("https://max/17/3/4", url(amap, 17, 3, 4))

        // {s} is filled from the comma-separated subdomains, one base URL each.
        assertArrayEquals(arrayOf("https://a.t/{z}", "https://b.t/{z}"), MapTileSource.transferUrl("a,b", "https://{s}.t/{z}"))
        // Empty subdomains leave the template as it is, as a single URL.
        assertArrayEquals(arrayOf("https://t/{z}"), MapTileSource.transferUrl("", "https://t/{z}"))
    }
}
