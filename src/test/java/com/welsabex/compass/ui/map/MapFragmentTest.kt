package com.welsabex.compass.ui.map

import android.Manifest
import android.hardware.GeomagneticField
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.awaitNext
import com.welsabex.compass.checkPauseAndStop
import com.welsabex.compass.controller.MapController
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.map.LocationBean
import com.welsabex.compass.idleFor
import com.welsabex.compass.tap
import com.welsabex.compass.until
import com.welsabex.compass.ui.components.CompassView
import com.welsabex.compass.ui.home.addPhoneSensors
import com.welsabex.compass.ui.home.turnPhoneTo
import com.welsabex.compass.ui.popup.ChangeLuopan
import com.welsabex.compass.ui.popup.MapSelect
import com.welsabex.compass.viewmodel.RequestMapViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.TilesOverlay
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Opens the map tab after the home tab has loaded, with sensors and location permission in place.
 */
@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var mapView: MapView

    // The map tab's own views: MainActivity's tab switch leaves the start tab's NavHostFragment (and its HomeFragment) in place.
    private fun view(id: Int) = map().requireView().findViewById<View>(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    /** The word on a map button's tile. */
    private fun word(id: Int) = (view(id).parent as ViewGroup).children.filterIsInstance<TextView>().single()
    private fun tab(id: Int) {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        idleFor(100)
    }
    /**
     * The cast fails if another tab is showing in the nav host.
     */
    private fun map() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as MapFragment
    private fun source() = mapView.tileProvider.tileSource as OnlineTileSourceBase
    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }
    private fun simulate(lat: Double, lng: Double) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix(lat, lng))
        idleFor(100)
    }

    @Before
    fun openMap() {
        TestServer.use()
        addPhoneSensors()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Global.location = LocationBean()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        // Wait for the home tab's dial load, so the map tab starts with the dials cached.
        idleFor(400)
        until { CacheUtil.luopanData != null }  // the dials HomeFragment loads
        tab(R.id.navigation_map)
        mapView = view(R.id.mapView) as MapView
        // The map sources the map tab asks the backend for (after its lazy-load delay).
        ViewModelProvider(map())[RequestMapViewModel::class.java].mapData.awaitNext { idleFor(400) }
    }

    @After
    fun close() {
        screen.pause().stop().destroy()
    }

    @Test
    fun backendSourcesMakeTheMapsAndSelectSwitchesThem() {
        // The default source becomes the base map; its tiles come from its urlTemplate, its road map lies under the other overlays.
        assertEquals(listOf(1, "卫星图_1"), listOf(CacheUtil.currentBaseMap!!.id, source().name()))
        // Tile index zoom 3, x 5, y 2 fills the template as ".../3/5/2.png".
        assertEquals(Global.serverUrl + "tile/base/2E7D32/3/5/2.png", source().getTileURLString(MapTileIndex.getTileIndex(3, 5, 2)))
        assertEquals("本机替代服务的示例图源", text(R.id.attributionLabel))
        assertEquals(101, CacheUtil.currentRoadMap!!.id)
        assertEquals(Global.serverUrl + "tile/road/FFB300/3/5/2.png",
            (MapController.roadLayer as OnlineTileSourceBase).getTileURLString(MapTileIndex.getTileIndex(3, 5, 2)))
        // Index 0 puts the road tiles below every other overlay.
        assertTrue(mapView.overlays[0] is TilesOverlay)

        // The road button (a touch on its word too) takes the road layer off and puts it back, remembering the choice.
        tap(word(R.id.luwang_btn))
        assertFalse(CacheUtil.showRoad)
        // Off means the tiles overlay is removed outright, not hidden.
        assertTrue(mapView.overlays.none { it is TilesOverlay })
        view(R.id.luwang_btn).performClick()
        assertTrue(CacheUtil.showRoad)
        assertTrue(mapView.overlays[0] is TilesOverlay)

        // 海图 (in the other section) is a sign-in map here too.
        CacheUtil.setMapData(CacheUtil.getMapData()!!.apply { other[0].is_login = 1 })
        view(R.id.map_resource_btn).performClick()
        idleFor(100)
        val select = map().childFragmentManager.findFragmentByTag("MAP_SELECT") as MapSelect
        fun item(list: Int, position: Int): View {
            val rv = select.requireView().findViewById<RecyclerView>(list)
            rv.scrollToPosition(position)
            idleFor(50)
            return rv.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // A sign-in map (高清卫星图, 海图) asks a signed-out user to sign in and keeps the current map.
        for ((list, position) in listOf(R.id.satellite_recyclerview to 1, R.id.other_recyclerview to 0)) {
            item(list, position).performClick()
            idleFor(100)
            assertNotNull(map().childFragmentManager.findFragmentByTag("LOGIN_FRAGMENT"))
            assertTrue(select.isAdded)
            assertEquals(1, CacheUtil.currentBaseMap!!.id)
        }
        // 街道图 becomes the base map; it has no road map, so the road button goes.
        item(R.id.roadmap_recyclerview, 0).performClick()
        idleFor(100)
        assertEquals(listOf(3, "街道图_3"), listOf(CacheUtil.currentBaseMap!!.id, source().name()))
        assertEquals(View.INVISIBLE, view(R.id.luwang_btn).visibility)
        assertFalse(word(R.id.luwang_btn).isShown)
        assertFalse(select.isAdded)

        // 换罗盘 lists the backend's dials; picking one keeps it as the dial.
        view(R.id.changeLuopan).performClick()
        idleFor(100)
        val dials = map().childFragmentManager.findFragmentByTag("MAP_SELECT") as ChangeLuopan
        dials.requireView().findViewById<RecyclerView>(R.id.luopan_select_recyclerview).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleFor(100)
        // The picked dial becomes the default; position 1 in the sheet is luopanData[1].
        assertEquals(CacheUtil.luopanData!![1], CacheUtil.defaultLuopanImg)
        assertFalse(dials.isAdded)
    }

    @Test
    fun leavingTheMapReleasesSensorsAndTheRefreshLoop() = checkPauseAndStop(screen, map())

    @Test
    fun fixCentresTheMapAndDeclinationTurnsDialAndMapToTrueNorth() {
        // A fix taken on the home tab; back on the map, the WGS-84 base map is centred on it (from the stored GCJ-02 point).
        tab(R.id.navigation_home)
        simulate(39.90734, 116.39121)
        tab(R.id.navigation_map)
        mapView = view(R.id.mapView) as MapView
        idleFor(100)
        // A tolerance of 3e-5° (about 3 m of latitude) leaves room for the round trip through
        // GCJ-02.
        assertEquals(39.90734, mapView.mapCenter.latitude, 3e-5)
        assertEquals(116.39121, mapView.mapCenter.longitude, 3e-5)
        assertEquals(16.0, mapView.zoomLevelDouble, 1e-9)

        // The declination button shows the declination there (World Magnetic Model, east positive) ...
        val declination = GeomagneticField(39.90734f, 116.39121f, 0f, System.currentTimeMillis()).declination.toDouble()
        tap(word(R.id.geomag_btn))
        assertTrue(CacheUtil.geomagOpen)
        assertEquals(View.VISIBLE, view(R.id.home_geomag).visibility)
        assertEquals("磁偏角：" + Utils.format(declination, "0.000"), text(R.id.home_geomag))
        // ... and the dial and the map turn by the true heading (magnetic heading + declination).
        val compass = view(R.id.compass) as CompassView
        turnPhoneTo(90.0)
        // The dial takes whole degrees (truncated), while the map keeps the fraction.
        assertEquals((360 - 90 - declination).toInt().toFloat(), compass.rotation)
        assertEquals((360 - 90 - declination).toFloat(), mapView.mapOrientation, 1e-3f)
        view(R.id.geomag_btn).performClick()
        idleFor(50)
        assertEquals(View.GONE, view(R.id.home_geomag).visibility)
        // With declination off, the dial is back to 360 − 90.
        assertEquals(270f, compass.rotation)

        // The location button puts the position overlay on the map, which follows the next fix.
        view(R.id.location_btn).performClick()
        idleFor(2100)
        simulate(39.91631, 116.39716)
        idleFor(1500)
        val overlay = MapController.mLocationOverlay!!
        assertTrue(mapView.overlays.contains(overlay))
        // Global.locationType is 1 while following the fix and 0 once the button turns it off.
        assertEquals(1, Global.locationType)
        assertEquals(39.91631, overlay.getMyLocation()!!.latitude, 1e-9)
        // The map centre moves with the new fix, not only the overlay.
        assertEquals(39.91631, mapView.mapCenter.latitude, 1e-5)
        view(R.id.location_btn).performClick()
        assertFalse(mapView.overlays.contains(overlay))
        assertEquals(0, Global.locationType)
    }
}
