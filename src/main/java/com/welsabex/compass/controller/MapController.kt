/*
 * Holds one app-wide set of state that ties an osmdroid MapView to the fragment's binding and
 * keeps the map's layers, overlays and location tracking in line with the choices stored in
 * CacheUtil. init must run first. It stores the view, binding and context, then configures
 * osmdroid and the camera. It starts a LocationHelper only when fine-location permission is
 * granted, adds the scale bar and rotation overlays, and finally builds the layers. changeMap and
 * changeRoad save the new choice to CacheUtil and rebuild through setMapLayer, which passes the
 * road overlay to showRoadLayer to add or remove it and update the toggle button. Most public
 * methods dereference mapView with !!, so they must run between init and destroy.
 */
package com.welsabex.compass.controller

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.hjq.permissions.XXPermissions
import com.welsabex.compass.R
import com.welsabex.compass.core.helper.LocationHelper
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.GeoUtil
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.MapBean
import com.welsabex.compass.databinding.FragmentMapBinding
import com.welsabex.compass.ui.components.LocationView
import com.welsabex.compass.ui.components.ZoomListener

import kotlinx.coroutines.Job

import me.hgj.jetpackmvvm.base.appContext

import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.MapTileProviderBase
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.FileBasedTileSource
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.TileSystem
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.ScaleBarOverlay
import org.osmdroid.views.overlay.TilesOverlay
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow

/**
 * Because this is an object, every field outlives any single fragment, which is why destroy clears
 * each reference.
 */
object MapController {

    /**
     * Created by initProvider, either at init when permission is granted or later by
     * addLocationOverlay when it is still null.
     */
    var locationHelper: LocationHelper? = null


    /**
     * Rebuilt on every setMapLayer call from the current road map, from an offline source when
     * offline mode is on and from the network otherwise.
     */
    var roadLayer: ITileSource? = null
    private var baseLayer : ITileSource? = null

    var mapView: MapView? = null
    private var scaleBarOverlay: ScaleBarOverlay? = null
    private var mRotationGestureOverlay: RotationGestureOverlay? = null

    /**
     * Exists only between addLocationOverlay and removeLocationOverLay; setFollowLocation acts on
     * it only while it is in the map's overlays.
     */
    var mLocationOverlay: LocationView? = null

    /**
     * A null overlay means the current base map has no road layer, and showRoadLayer then hides
     * the road toggle.
     */
    private var roadLayerOverlay : TilesOverlay? = null
    private var roadLayerProvider : MapTileProviderBase? = null
    private var fragmentHomeBinding: FragmentMapBinding? = null
    var context: Context? = null


    private val deliver by lazy { Handler(Looper.getMainLooper()) }

    private val elevationArr by lazy { arrayListOf<Float>() }
    private var elevationCount = 0
    private var elevationSuccessCount = 0
    private var exportJob: Job? = null

    /**
     * At most one search-result marker is kept; goToTheMap removes the previous one before placing
     * a new one.
     */
    private var placeMarker: Marker? = null


    fun init(
        mv: MapView,
        mBinding: FragmentMapBinding,
        ctx: Context
    ) {
        mapView = mv
        fragmentHomeBinding = mBinding
        context = ctx

        mapView!!.zoomController.setOnZoomListener(ZoomListener(mapView!!))

        // The camera and tile settings are applied before any overlay or tile source exists.
        this.initMap()
        // Without this permission no location provider starts here; addLocationOverlay creates it
        // later on demand.
        if(XXPermissions.isGranted(mapView!!.context,Manifest.permission.ACCESS_FINE_LOCATION)){
            this.initProvider()
        }

        // Overlays are added before the layers, so the road overlay that showRoadLayer inserts at
        // index 0 is drawn beneath the scale bar and rotation overlays.
        this.initOverLay()
        this.setMapLayer()
    }

    /**
     * Each overlay gets onDetach with the map before its reference is dropped, and mapView is
     * cleared last because those earlier calls pass it as an argument.
     */
    fun destroy(){
        scaleBarOverlay?.let {
            scaleBarOverlay?.onDetach(mapView)
            scaleBarOverlay = null
        }
        mRotationGestureOverlay?.let {
            mRotationGestureOverlay?.onDetach(mapView)
            mRotationGestureOverlay = null
        }
        locationHelper?.let {
            locationHelper?.destroy()
            locationHelper = null
        }
        mLocationOverlay?.let {
            mLocationOverlay?.onDetach(mapView)
            mLocationOverlay = null
        }
        roadLayerOverlay?.let {
            roadLayerOverlay?.onDetach(mapView)
            roadLayerOverlay = null
        }
        roadLayerProvider?.let {
            roadLayerProvider?.detach()
            roadLayerProvider = null
        }
        roadLayer?.let {
            roadLayer = null
        }
        baseLayer?.let {
            baseLayer = null
        }
        placeMarker?.let {
            placeMarker?.onDetach(mapView)
            placeMarker = null
        }
        fragmentHomeBinding?.let {
            fragmentHomeBinding = null
        }
        context = null
        mapView?.let{
            mapView?.onDetach()
            mapView = null
        }
    }



    /**
     * Order matters: the connection and thread settings come first, then touch controls and the
     * global tile size, and only then the default center and zoom.
     */
    private fun initMap(){
        this.setOsmConfig()
        this.setMultiTouchControls()
        this.setTileSize()
        this.setCenter(Global.defaultCenter)
        this.setZoom(Global.defaultZoom)
    }

    private fun initOverLay(){
        scaleBarOverlay = ScaleBarOverlay(mapView)
        scaleBarOverlay!!.setMaxLength(1f)
        scaleBarOverlay!!.setAlignRight(true)

        val displayMetrics = mapView!!.context.resources.displayMetrics
        // 显示在底部
        scaleBarOverlay!!.setAlignBottom(true)
        // Stroke width and text size are in dp scaled by density, so at density 3 the bar is 6 px
        // wide and the text is 30 px.
        val barPaint = Paint()
        // 比例尺线条颜色
        barPaint.color = Color.WHITE
        barPaint.isAntiAlias = true
        barPaint.style = Paint.Style.STROKE
        // 比例尺线条大小
        barPaint.strokeWidth = 2 * displayMetrics.density
        scaleBarOverlay!!.setBarPaint(barPaint)
        val textPaint = TextPaint()
        // 比例尺文字颜色
        textPaint.color = Color.WHITE
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL_AND_STROKE
        // 比例尺文字大小
        textPaint.textSize = 10 * displayMetrics.density
        scaleBarOverlay!!.setTextPaint(textPaint)
        // The horizontal offset is 10 raw pixels, while the vertical offset is 60 dp converted to
        // pixels to clear the bottom controls.
        scaleBarOverlay!!.setScaleBarOffset(10, Utils.dip2px(appContext,60f))
        mapView!!.overlays.add(scaleBarOverlay)
        mRotationGestureOverlay = RotationGestureOverlay(mapView)
        mapView!!.overlays.add(mRotationGestureOverlay)
        // This takes effect only if a location overlay is already on the map; otherwise it changes
        // nothing.
        setFollowLocation(CacheUtil.followLocation)
    }

    fun initProvider() {
        if (mapView != null) {
            locationHelper = LocationHelper(mapView!!.context)
            // Location updates are requested at most every 2000 ms; nothing happens when mapView
            // is null.
            locationHelper!!.setLocationUpdateMinTime(2000)
            locationHelper!!.startLocationProvider()
        }
    }

    private fun setOsmConfig(){
        mapView!!.setUseDataConnection(true)
        // The same configured thread count caps the download threads, the file-system threads and
        // the file-system queue size.
        Configuration.getInstance().tileDownloadThreads = Global.defaultThread
        Configuration.getInstance().tileFileSystemThreads = Global.defaultThread
        Configuration.getInstance().tileFileSystemMaxQueueSize = Global.defaultThread
        Configuration.getInstance().gpsWaitTime = 10 * 1000
        // Tile servers identify the client by this user agent, so the app's package name is sent.
        Configuration.getInstance().userAgentValue = mapView!!.context.applicationContext.packageName
    }

    fun setMapLayer() {
        val baseMap = CacheUtil.currentBaseMap
        val roadMap = CacheUtil.currentRoadMap

        // The old road overlay must leave the map before a new one is built; otherwise it stays
        // drawn alongside the new one. Its provider is detached, which stops its tile threads.
        roadLayerOverlay?.let {
            if(mapView!!.overlays.contains(roadLayerOverlay)){
                mapView!!.overlays.remove(roadLayerOverlay)
            }
        }
        roadLayerProvider?.detach()

        // The base map gets a fresh network tile provider and a zoom range of 1 to 29 each time it
        // is applied.
        if (baseMap != null) {
            baseLayer = MapTileSource.getMapTileSource(baseMap)
            mapView!!.tileProvider = MapTileProviderBasic(mapView!!.context, baseLayer)
            mapView!!.maxZoomLevel = 29.0
            mapView!!.minZoomLevel = 1.0
            setBaseLayer(baseLayer)
        }

        // Labels the map with its attribution, or with its name when the attribution is the empty
        // string.
        if (baseMap?.attribution != "") {
            fragmentHomeBinding!!.attributionLabel.text = baseMap?.attribution
        } else {
            fragmentHomeBinding!!.attributionLabel.text = baseMap.name
        }

        if (roadMap != null) {
            // Offline mode reads road tiles from a local source and provider; online mode
            // downloads them through a basic provider.
            if(CacheUtil.getIsOffline()){
                val offlineTileSource = MapTileSource.getMapOffLineSource(roadMap,mapView!!)
                if(offlineTileSource == null){
                    roadLayer = FileBasedTileSource.getSource("")
                }else{
                    roadLayer = offlineTileSource
                }
                roadLayerProvider = MapTileSource.getTileProvider(roadMap,mapView!!)
            }else{
                roadLayer = MapTileSource.getMapTileSource(roadMap)
                roadLayerProvider = MapTileProviderBasic(mapView!!.context,roadLayer)
            }

            // Registering the map's completion handler makes the map redraw as road tiles arrive;
            // the transparent loading colors let the base map show through until then.
            if(roadLayerProvider != null){
                roadLayerProvider?.tileRequestCompleteHandlers?.add(mapView!!.tileRequestCompleteHandler)
                roadLayerOverlay = TilesOverlay(roadLayerProvider, mapView!!.context)
                roadLayerOverlay!!.loadingBackgroundColor = Color.TRANSPARENT
                roadLayerOverlay!!.loadingLineColor = Color.TRANSPARENT
            }else{
                roadLayerOverlay = null
            }
        } else {
            roadLayerOverlay = null
        }


       // Applies the saved show-road preference to the overlay that was just built.
       showRoadLayer(CacheUtil.showRoad)
    }

    /**
     * Removing the previous overlay first keeps only one location marker, and seeding it with the
     * last known location shows the marker without waiting for a new fix.
     */
    fun addLocationOverlay(){
        removeLocationOverLay()
        if(locationHelper == null){
            this.initProvider()
        }
        mLocationOverlay = LocationView(mapView!!)
        mapView!!.overlays.add(mLocationOverlay)
        val location = locationHelper?.lastKnownLocation
        if(location != null){
            mLocationOverlay?.onLocationChanged(location)
        }
        mapView!!.invalidate()
    }

    /**
     * Does nothing unless the overlay is currently on the map.
     */
    fun removeLocationOverLay(){
        if(mLocationOverlay != null && mapView!!.overlays.contains(mLocationOverlay)){
            mLocationOverlay!!.onDetach(mapView)
            mapView!!.overlays.remove(mLocationOverlay)
            mLocationOverlay = null
            mapView!!.invalidate()
        }
    }

    fun setFollowLocation(isFollow : Boolean){
        if(isFollow){
            if(mLocationOverlay != null && mapView!!.overlays.contains(mLocationOverlay)){
                mLocationOverlay!!.enableFollowLocation()
            }
        }else{
            if(mLocationOverlay != null && mapView!!.overlays.contains(mLocationOverlay)){
                mLocationOverlay!!.disableFollowLocation()
            }
        }
    }

    /**
     * The road map that matches the new base map is chosen and both are saved before setMapLayer
     * reads them back from CacheUtil.
     */
    fun changeMap(map: MapBean){
        val oldBaseMap = CacheUtil.currentBaseMap
        oldBaseMap?.crs

        val newRoadMap = CacheUtil.findRoadMapFromBaseMap(map)

        CacheUtil.currentRoadMap = newRoadMap
        CacheUtil.currentBaseMap = map
        setMapLayer()
    }

    fun changeRoad(map : MapBean){
        CacheUtil.currentRoadMap = map
        setMapLayer()
    }




    /**
     * Relies on init having created the rotation overlay.
     */
    fun setMapEnableRotation(enable: Boolean) {
        // 是否响应手势旋转事件
        mRotationGestureOverlay!!.isEnabled = enable
        mapView!!.invalidate()
    }

    private fun setCenter(point: GeoPoint) {
        mapView!!.controller.setCenter(point)
        mapView!!.invalidate() //刷新地图
    }

    private fun setZoom(zoom: Double) {
        mapView!!.controller.setZoom(zoom)
        mapView!!.invalidate() //刷新地图
    }

    /**
     * TileSystem's tile size is global to osmdroid, so it affects every map view in the process,
     * not just this one.
     */
    fun setTileSize() {
        TileSystem.setTileSize(CacheUtil.getMapTileSize())
        mapView!!.invalidate() //刷新地图
    }

    private fun setBaseLayer(baseLayer: ITileSource?) {
        // 设置地图源 baseLayer
        mapView!!.setTileSource(baseLayer)
        // Clears any color filter so base tiles draw in their original colors.
        mapView!!.mapOverlay.setColorFilter(null)
    }

    /**
     * When there is no road overlay, the button and its parent tile are hidden and the method
     * returns without touching CacheUtil.showRoad, so the saved preference survives a switch to a
     * map without roads.
     */
    fun showRoadLayer(isShow : Boolean){
        if(roadLayerOverlay == null){
            fragmentHomeBinding!!.luwangBtn.visibility = View.INVISIBLE
            (fragmentHomeBinding!!.luwangBtn.parent as View).visibility = View.INVISIBLE  // its tile, with the word 路网
            return
        }
        fragmentHomeBinding!!.luwangBtn.visibility = View.VISIBLE
        (fragmentHomeBinding!!.luwangBtn.parent as View).visibility = View.VISIBLE
        if(!isShow){
            CacheUtil.showRoad = false
            // The button tint changes only when the overlay is actually removed or added: black
            // means hidden and deep_blue means shown.
            if(mapView!!.overlays.contains(roadLayerOverlay)){
                mapView!!.overlays.remove(roadLayerOverlay)
                fragmentHomeBinding!!.luwangBtn.imageTintList = (AppCompatResources.getColorStateList(
                    appContext,R.color.black))
            }
        }else{
            CacheUtil.showRoad = true
            if(!mapView!!.overlays.contains(roadLayerOverlay)){
                // Index 0 puts roads just above the base tiles and beneath every other overlay.
                mapView!!.overlays.add(0,roadLayerOverlay)
                fragmentHomeBinding!!.luwangBtn.imageTintList = (AppCompatResources.getColorStateList(
                    appContext,R.color.deep_blue))
            }
        }
        mapView!!.invalidate()
    }



    private fun setMultiTouchControls() {
        mapView!!.setMultiTouchControls(true)
        mapView!!.invalidate()
    }

    fun invalidateMap(){
        mapView?.invalidate()
    }

    /**
     * The label shows longitude first, with eight decimals, then latitude, then zoom with one
     * decimal, for example "116.39750000,39.90870000,12.5"; the center and zoom are also written
     * to CacheUtil.
     */
    fun setLatLngLabel(tv : TextView) {
        val centerLat = mapView!!.mapCenter.latitude
        val centerLng = mapView!!.mapCenter.longitude
        val latString = Utils.format(centerLat, "0.00000000")
        val lngString = Utils.format(centerLng, "0.00000000")
        val zoomLv = mapView!!.zoomLevelDouble
        val allString = (
                lngString + "," + latString + "," +
                        Utils.format(zoomLv, "0.0"))
        tv.text = allString

        CacheUtil.setMapCenter(centerLat,centerLng)
        CacheUtil.setMapZoom(zoomLv)

    }



    /**
     * Level 1 maps to zoom 7, 2 to 10, 3 to 12 and 4 to 15; any other value, including the default
     * 16, maps to 16.
     */
    fun goToTheMap(lng : Double, lat : Double, name : String = "", level : Int = 16, coordinates : String = "[]"){
        var startPoint = GeoPoint(lat,lng)
        val zoom = when(level){
            1 -> 7.0
            2 -> 10.0
            3 -> 12.0
            4 -> 15.0
            else -> 16.0
        }
        val baseMap = CacheUtil.currentBaseMap
        // Input is treated as WGS84 and converted when the base map uses GCJ02, so the point lines
        // up with that map's tiles.
        if(baseMap?.crs == "GCJ02"){
            startPoint = GeoUtil.gps84_To_Gcj02(lat,lng)
        }
        mapView!!.controller.animateTo(startPoint,zoom,1500)

        //如果提前有地点
        placeMarker?.let {
            // The old bubble is closed before its marker leaves the map so it does not stay on
            // screen.
            if(mapView!!.overlays.contains(placeMarker)){
                placeMarker!!.closeInfoWindow()
                mapView!!.overlays.remove(placeMarker)
                placeMarker = null
            }
        }
        placeMarker = Marker(mapView)
        // Returning true consumes the tap, so the marker's default click handling does not run.
        placeMarker!!.setOnMarkerClickListener { marker, mapView ->
            true
        }
        // The transparent icon leaves only the info bubble visible, and the bottom-center anchor
        // makes the bubble point at the place.
        placeMarker!!.icon = AppCompatResources.getDrawable(appContext, R.drawable.transparent)
        val popWindowInfo by lazy {
            MarkerInfoWindow(R.layout.pop_bonuspack_bubble, mapView!!)
        }
        placeMarker!!.infoWindow = popWindowInfo
        placeMarker!!.title = name
        // The subtitle shows the point after any GCJ02 conversion, to six decimals.
        placeMarker!!.subDescription = "坐标："+Utils.format(startPoint.longitude,"0.000000") +
                "," +Utils.format(startPoint.latitude,"0.000000")
        placeMarker!!.position = startPoint
        placeMarker!!.setAnchor(0.5f, 1.0f)
        mapView!!.overlays.add(placeMarker)
        placeMarker!!.showInfoWindow()
    }

    /**
     * Uses a shorter 500 ms animation than goToTheMap and places no marker.
     */
    fun goToUserDataLatLng(position : GeoPoint, zoom : Double = 16.0){
        mapView!!.controller.animateTo(position,zoom,500)
    }

    fun gotToUserDataBoundingBox(boundingBox : BoundingBox){
        try {
            // The box is enlarged by a scale of 1.5 so the data has a margin. Latitudes are then
            // clamped to ±85, inside the Web Mercator limit of about ±85.05. Any exception is
            // caught and ignored, which leaves the view unchanged.
            val box = boundingBox.increaseByScale(1.5f)
            if(box.latNorth > 85){
                box.latNorth = 85.0
            }
            if(box.latSouth > 85){
                box.latSouth = 85.0
            }
            if(box.latNorth < -85){
                box.latNorth = -85.0
            }
            if(box.latSouth < -85){
                box.latSouth = -85.0
            }
            mapView?.zoomToBoundingBox(box,true)
        }catch ( e:Exception){

        }
    }



}
