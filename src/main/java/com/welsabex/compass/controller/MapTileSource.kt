/*
 * Turns a MapBean into osmdroid tile sources: an online XYTileSource whose per-tile URL rewriting
 * depends on the URL template and crs, plus offline archive lookups. The online source gets its
 * base URLs from transferUrl, which expands {s} once per subdomain. Each offline function builds
 * the same archive path from Global.downloadDataDir, the map name and id, and
 * Global.downLoadTileSuffix, and returns null when no file is there. The URL builder reads
 * Global.location and Global.maxLevelAddress on every tile request, so changes to those shared
 * values affect the next tiles fetched.
 */
package com.welsabex.compass.controller

import android.text.TextUtils

import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.WgsGcjConverter
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.MapBean

import java.io.File

import kotlin.math.floor
import kotlin.math.pow

import org.osmdroid.tileprovider.MapTileProviderBase
import org.osmdroid.tileprovider.modules.OfflineTileProvider
import org.osmdroid.tileprovider.tilesource.FileBasedTileSource
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.MapView

object MapTileSource {

    // 在线 地图图源
    fun getMapTileSource(map: MapBean): OnlineTileSourceBase? {
        val name = map.name + "_" + map.id
        // The source is named name_id, takes its tile size from CacheUtil, and uses one base URL
        // per subdomain from transferUrl.
        return object : XYTileSource(name, map.minzoom, map.maxzoom, CacheUtil.getMapTileSize(),
            "", transferUrl(map.subdomains, map.urlTemplate)) {
            override fun getTileURLString(pMapTileIndex: Long): String {
                var url: String
                if (map.urlTemplate.contains("gtimg")) {
                    // y 轴按 TMS 方式翻转
                    val z = getZoom(pMapTileIndex)
                    val x = getX(pMapTileIndex)
                    // The flip is y = 2^z - 1 - y. For example, z=3 and y=2 give 8-1-2=5. {x16}
                    // and {y16} are floor(value/16), so x=35 gives 2.
                    val y = (-1 + 2.0.pow(z) - getY(pMapTileIndex)).toInt()
                    url = baseUrl
                        .replace("{x}", x.toString())
                        .replace("{y}", y.toString())
                        .replace("{z}", z.toString())
                        .replace("{x16}", floor(x / 16.0).toInt().toString())
                        .replace("{y16}", floor(y / 16.0).toInt().toString())
                } else if (map.crs == "WGS84") {
                    val x = getX(pMapTileIndex)
                    val y = getY(pMapTileIndex)
                    val z = getZoom(pMapTileIndex)
                    url = baseUrl
                        .replace("{x}", x.toString())
                        .replace("{y}", y.toString())
                        .replace("{z}", z.toString())
                } else if (map.crs == "BAIDU") {
                    // Zoom levels above 17 are sent as 17, with x and y of the level-17 tile that
                    // holds the deeper one (halved once per level above 17).
                    val z = getZoom(pMapTileIndex).coerceAtMost(17)
                    // Shifting right by (zoom - 17) halves the index once per extra level. At zoom
                    // 19, x=1000 becomes 250. At zoom 17 or below the shift is 0 and the index is
                    // unchanged.
                    val x = getX(pMapTileIndex) shr (getZoom(pMapTileIndex) - z)
                    val y = getY(pMapTileIndex) shr (getZoom(pMapTileIndex) - z)
                    url = baseUrl
                        .replace("{x}", x.toString())
                        .replace("{y}", y.toString())
                        .replace("{z}", z.toString())
                } else {
                    val x = getX(pMapTileIndex)
                    val y = getY(pMapTileIndex)
                    val z = getZoom(pMapTileIndex)
                    url = baseUrl
                        .replace("{x}", x.toString())
                        .replace("{y}", y.toString())
                        .replace("{z}", z.toString())

                    // 这些瓦片（x_y_z）改用 17ditu 的静态图
                    val indexList = arrayOf("107_54_7","214_109_8","53_27_6","209_111_8","52_27_6","6905_3489_13","3452_1744_12","1726_872_11","863_436_10","431_218_9","215_109_8","26_13_5","13860_6969_14","6930_3484_13","3465_1742_12","1732_871_11","866_435_10","433_217_9","216_108_8","108_54_7","54_27_6","27_13_5","13_6_4")
                    if (baseUrl.contains("lyrs=h")) {
                        // The key is built as x_y_z, the same format as the entries in indexList.
                        // It is only checked when the base URL contains lyrs=h.
                        val currentIndex = getX(pMapTileIndex).toString()+"_"+getY(pMapTileIndex)+"_"+getZoom(pMapTileIndex)
                        if (indexList.contains(currentIndex)) {
                            url = "https://www.17ditu.com/static/maptile/google/"+currentIndex+".png"
                        }
                    }

                    // 高德图层层级较高时改用 maxLevelAddress：国外从 8 级起，国内从 17 级起
                    if (WgsGcjConverter.isOutOfChina(Global.location.mapCenterLat,Global.location.mapCenterLng)) {
                        if (baseUrl.contains("autonavi.com/appmaptile?style=6") && (z >= 8) && Global.maxLevelAddress != "") {
                            url = Global.maxLevelAddress.replace("{x}", x.toString())
                                .replace("{y}", y.toString())
                                .replace("{z}", z.toString())
                        }
                    } else {
                        if (baseUrl.contains("autonavi.com/appmaptile?style=6") && (z >= 17) && Global.maxLevelAddress != "") {
                            url = Global.maxLevelAddress.replace("{x}", x.toString())
                                .replace("{y}", y.toString())
                                .replace("{z}", z.toString())
                        }
                    }
                }

                // If no special case applies, url is the base URL with only {x}, {y} and {z}
                // filled in.
                return url
            }
        }
    }

    // 离线 地图图源
    fun getMapOffLineSource(map: MapBean, mapView: MapView): ITileSource? {
        // For example, map name Road with id 5 gives downloadDataDir/Road_5 followed by the
        // suffix.
        val offlineTileSourcePath: String = Global.downloadDataDir+"/" + map.name + "_" + map.id + Global.downLoadTileSuffix// 离线地图存放路径
        if (!File(offlineTileSourcePath).exists()) {
            return null
        }
        val offlineProvider = OfflineTileProvider(SimpleRegisterReceiver(mapView.context), arrayOf(File(offlineTileSourcePath)))
        val archives = offlineProvider.archives
        // If the provider opens no archive, null is returned and the provider is not detached.
        if (archives.isNotEmpty()) {
            //First archive of the offline file
            val archive = archives[0]
            val namesList = archive.tileSources
            // Only the name is needed here; detaching closes the archive that the provider opened.
            offlineProvider.detach()
            return if (namesList.isNotEmpty()) {
                //Tile source named by the archive
                FileBasedTileSource.getSource(namesList.iterator().next())
            } else { null }
        } else {
            return null
        }
    }


    // 获取地图缓存文件
    fun getTileFile(map: MapBean): File? {
        // Uses the same path rule as getMapOffLineSource. Returns the File only if it already
        // exists on disk, and nothing is created here.
        val offlineTileSourcePath: String = Global.downloadDataDir+"/" + map.name + "_" + map.id + Global.downLoadTileSuffix// 离线地图存放路径
        return if (!File(offlineTileSourcePath).exists()) {
            null
        } else {
            File(offlineTileSourcePath)
        }
    }

    fun getTileWrite(map: MapBean): OfflineTileProvider? {
        val offlineTileSourcePath: String = Global.downloadDataDir+"/" + map.name + "_" + map.id + Global.downLoadTileSuffix// 离线地图存放路径
        if (!File(offlineTileSourcePath).exists()) {
            return null
        }
        // Unlike getTileProvider, this takes its context from MapController.mapView, which must be
        // non-null or the !! throws. Each call opens a new provider on the archive, and the caller
        // is responsible for it.
        return OfflineTileProvider(SimpleRegisterReceiver(MapController.mapView!!.context), arrayOf(File(offlineTileSourcePath)))
    }

    // 获取 地图 库
    fun getTileProvider(map: MapBean, mapView: MapView): MapTileProviderBase? {
        val offlineTileSourcePath: String = Global.downloadDataDir+"/" + map.name + "_" + map.id + Global.downLoadTileSuffix// 离线地图存放路径
        if (!File(offlineTileSourcePath).exists()) {
            return null
        }
        // Each call builds a new OfflineTileProvider that opens the archive, and nothing here
        // detaches it.
        return OfflineTileProvider(SimpleRegisterReceiver(mapView.context), arrayOf(File(offlineTileSourcePath)))
    }

    /**
     * getX, getY and getZoom only forward to MapTileIndex, which unpacks the packed tile index.
     */
    fun getX(tileIndex: Long): Int {
        return MapTileIndex.getX(tileIndex)
    }

    fun getY(tileIndex: Long): Int {
        return MapTileIndex.getY(tileIndex)
    }

    fun getZoom(tileIndex: Long): Int {
        return MapTileIndex.getZoom(tileIndex)
    }


    fun transferUrl(subDomains: String, url: String): Array<String> {
        var result = arrayOf("")
        if (!(TextUtils.isEmpty(url))) {
            if (!TextUtils.isEmpty(subDomains)) {
                result = subDomains.split(",").toTypedArray()
                for (i in result.indices) {
                    result[i] = url.replace("{s}", result[i])
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(subDomains)) {
                result[0] = url
            }
        }
        return result;
    }


}
