/*
 * Lets the user pick a place on a map screen and hands its coordinate back to the screen that
 * opened it. The selected tab sets searchType, which picks the search. Domestic text runs an AMap
 * input-tips query on every edit. Overseas text goes through RequestMapSearchViewModel when a
 * search is fired. The coordinate tab reads degrees, degree-minutes or degree-minute-seconds from
 * one of three input panels. Every path ends in jumpTomapAndSetPostion, as do taps on hot and
 * history chips; it records history, clears results, converts GCJ-02 to WGS84, posts the point on
 * eventViewModel.searchResult and navigates up.
 */
package com.welsabex.compass.ui.map

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.blankj.utilcode.util.ToastUtils
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.welsabex.compass.R
import com.welsabex.compass.core.eventViewModel
import com.welsabex.compass.core.base.BaseFragment
import com.welsabex.compass.core.ext.hideSoftKeyboard
import com.welsabex.compass.core.ext.init
import com.welsabex.compass.core.ext.initClose
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.core.util.GeoUtil
import com.welsabex.compass.core.util.SettingUtil
import com.welsabex.compass.core.util.Utils
import com.welsabex.compass.data.model.bean.map.SearchAddressRenderBean
import com.welsabex.compass.data.model.bean.map.SearchBean
import com.welsabex.compass.ui.adapter.SearcItemAdapter
import com.welsabex.compass.ui.adapter.SearchAddressListAdapter
import com.welsabex.compass.viewmodel.RequestMapSearchViewModel
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import org.osmdroid.util.GeoPoint
import com.welsabex.compass.databinding.FragmentMapSearchBinding

/**
 * initView builds the lists and listeners, createObserver consumes the ViewModel replies,
 * lazyLoadData starts the hot-search fetch, and ProxyClick holds the actions exposed to the
 * binding.
 */
class MapSearchFragment: BaseFragment<BaseViewModel, FragmentMapSearchBinding>() {
    /**
     * Always set to the selected tab's position by the tab listener; afterTextChanged, the IME
     * search handler and search() all branch on it.
     */
    private var searchType = 0//0:中国境内（高德接口），1：中国境外，2：经纬度
    /**
     * Hot and history chips share one adapter type but are separate instances; both start empty
     * and are filled later by setNewInstance.
     */
    private val searchHotAdapter by lazy { SearcItemAdapter(arrayListOf()) }
    private val searchHistoryAdapter by lazy { SearcItemAdapter(arrayListOf()) }
    private val searchAddressResultAdapter by lazy { SearchAddressListAdapter(arrayListOf()) }
    private val searchViewModel: RequestMapSearchViewModel by viewModels()
    /**
     * The same list instance is handed to searchAddressResultAdapter through setNewInstance, so
     * clearing or adding here changes the adapter's data directly, and each change is followed by
     * notifyDataSetChanged. Entries hold GCJ-02 coordinates, because overseas WGS84 results are
     * converted on arrival.
     */
    private val addressList: ArrayList<SearchAddressRenderBean> = ArrayList()
    /**
     * Replaced when the hot-search reply arrives; the hot chip click handler indexes into this
     * list by adapter position, so it must hold the same items, in the same order, as the hot
     * adapter.
     */
    var list = ArrayList<SearchBean>()
    /**
     * Set by changeCoordinate. searchD, searchDm and searchDms use it to choose the conversion to
     * GCJ-02, and as the leading letter of the title stored in history.
     */
    private var coordinateType = "w"//地理坐标系，w:WGS84坐标;g:GCJ02坐标;b:BD09坐标;
    /**
     * Updated by changeLatLngType together with the switch of visible input panel.
     */
    private var latLngType = "d"//经纬度显示方式,d:度,dm:度分,dms:度分秒

    override fun initView(savedInstanceState: Bundle?) {

        // ProxyClick holds the click actions that the binding exposes through its click variable.
        mDatabind.click = ProxyClick()
        // The back arrow leaves without posting any search result.
        mDatabind.includeToolbar.toolbar.initClose("") {
            nav().navigateUp()
        }
        // Each RecyclerView needs its own layout manager instance, because a layout manager can be
        // attached to only one RecyclerView, so the three lists each build a separate one.
        val hotFlexboxLayoutManager = FlexboxLayoutManager(context)
        hotFlexboxLayoutManager.flexDirection = FlexDirection.ROW//设置主轴排列方式
        hotFlexboxLayoutManager.justifyContent =
            JustifyContent.FLEX_START//设置项目内容的对齐方式（水平）
        mDatabind.searchHotRv.init(hotFlexboxLayoutManager, searchHotAdapter, false)

        val resultFlexboxLayoutManager = FlexboxLayoutManager(context)
        resultFlexboxLayoutManager.flexDirection = FlexDirection.ROW//设置主轴排列方式
        resultFlexboxLayoutManager.justifyContent =
            JustifyContent.FLEX_START//设置项目内容的对齐方式（水平）
        mDatabind.listview.init(resultFlexboxLayoutManager, searchAddressResultAdapter, true)

        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW//设置主轴排列方式
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START//设置项目内容的对齐方式（水平）
        mDatabind.searchHistoryRv.init(flexboxLayoutManager, searchHistoryAdapter, false)
        // Loads the cached history before any listener is attached, so the history chips are
        // filled on first display.
        setSearchHistory()
        addEventListeners()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar setup is repeated in onResume, so it is applied again each time the
        // fragment returns to the foreground, not only at creation.
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorPrimary)
            .fitsSystemWindows(true)
            .init()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorPrimary)
            .fitsSystemWindows(true)
            .init()
    }

    private fun addEventListeners() {
        // The keyboard's search action only starts a request on the overseas tab; the domestic tab
        // already queries on each text change, and the coordinate tab has its own buttons.
        mDatabind.searchInput.setOnEditorActionListener{
            textView: TextView?, actionId: Int, keyEvent: KeyEvent? ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mDatabind.searchInput.clearFocus()
                if (searchType == 1) {
                    ProxyClick().search()
                }

                // The keyboard is hidden and the action reported as handled on every tab, even
                // when no request was made.
                activity.hideSoftKeyboard()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Uses list rather than the adapter's data, so a click relies on list and the adapter
        // having been filled from the same reply.
        searchHotAdapter.setOnItemClickListener{ adapter, view, i ->
            jumpTomapAndSetPostion(list[i].title, list[i].lng, list[i].lat)
        }
        // Reads the history again from the cache; its order must match what setSearchHistory last
        // gave the adapter, or the tapped chip maps to the wrong entry.
        searchHistoryAdapter.setOnItemClickListener { adapter, view, i ->
            val searchHistoryList = CacheUtil.getSearchHistory()
            jumpTomapAndSetPostion(searchHistoryList[i].title, searchHistoryList[i].lng, searchHistoryList[i].lat)
        }
        searchAddressResultAdapter.setOnItemClickListener { adapter, view, i ->
            if (addressList.size > i) {
                jumpTomapAndSetPostion(addressList[i].name ,addressList[i].lng, addressList[i].lat)
            }
        }
        //点击清空历史按钮
        mDatabind.searchClear.setOnClickListener {
            activity?.let {
                // The dialog cannot be dismissed by tapping outside or pressing back, so the user
                // must choose one of its two buttons.
                MaterialDialog(it).cancelable(false).lifecycleOwner(this).show {
                    title(text = "温馨提示")
                    message(text = "确定清空吗?")
                    negativeButton(text = "取消")
                    positiveButton(text = "清空") {
                        // Passing null clears the stored history; the adapter then gets a fresh
                        // empty list, so stale chips disappear at once.
                        CacheUtil.setSearchHistory(null)
                        searchHistoryAdapter.setNewInstance(arrayListOf())
                        searchHistoryAdapter.notifyDataSetChanged()
                    }
                    // Both buttons are tinted with the colour SettingUtil returns for the current
                    // context.
                    getActionButton(WhichButton.POSITIVE).updateTextColor(SettingUtil.getColor(it))
                    getActionButton(WhichButton.NEGATIVE).updateTextColor(SettingUtil.getColor(it))
                }
            }
        }
        mDatabind.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Whitespace-only input counts as empty and clears the results; non-empty input
                // triggers a query only on the domestic tab.
                if (TextUtils.isEmpty(mDatabind.searchInput.text.toString().trim())) {
                    emptySearchList()
                } else {
                    if (searchType == 0) {
                        searchInside()
                    }
                }
            }
        })
        mDatabind.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    searchType = tab.position
                }
                // Results and input text are cleared before the mode changes, so results from one
                // tab never show under another.
                emptySearchList()
                when(tab?.position) {
                    0 -> {
                        mDatabind.searchAddressBox.visibility = View.VISIBLE
                        mDatabind.searchLatlngBox.visibility = View.GONE
                        mDatabind.searchInput.hint = "输入国内地址搜索"
                    }
                    1 -> {
                        mDatabind.searchAddressBox.visibility = View.VISIBLE
                        mDatabind.searchLatlngBox.visibility = View.GONE
                        mDatabind.searchInput.hint = "输入国内外地址搜索"
                    }
                    // The coordinate tab hides the text box and leaves its hint unchanged.
                    2 -> {
                        mDatabind.searchAddressBox.visibility = View.GONE
                        mDatabind.searchLatlngBox.visibility = View.VISIBLE
                    }
                    else -> {

                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Each coordinate panel has its own button, and only the visible panel's fields are read.
        mDatabind.includeSearchD.search.setOnClickListener {
            searchD()
        }
        mDatabind.includeSearchDm.search.setOnClickListener {
            searchDm()
        }
        mDatabind.includeSearchDms.search.setOnClickListener {
            searchDms()
        }
    }

    /**
     * Called at start-up and after every selection, so the chips always reflect the cached
     * history.
     */
    fun setSearchHistory() {
        searchHistoryAdapter.setNewInstance(CacheUtil.getSearchHistory())
        searchHistoryAdapter.notifyDataSetChanged()
    }

    override fun createObserver() {
        //热门搜索数据
        searchViewModel.hotSearchResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, { searchData ->
                list = searchData.search

                searchHotAdapter.setNewInstance(searchData.search)
                searchHotAdapter.notifyDataSetChanged()
            })
        }
        // Overseas replies; success rebuilds addressList from the response, failure clears
        // everything and shows a toast.
        searchViewModel.searchAddressListResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {searchData ->
                val searchArray = searchData.search
                var libCrs = searchData.crs
                addressList.clear()
                for (i in searchArray.indices) {
                    if (searchArray.get(i) != null) {
                        //坐标为"经度 纬度"，wgs84坐标转化为GCJ-02坐标系
                        val lonlatStrs = searchArray[i].lonlat.split(" ")
                        val geoPoint: GeoPoint
                        // Only a crs of exactly "wgs84" is converted; any other value is taken as
                        // already GCJ-02, which keeps addressList in one coordinate system.
                        if (libCrs == "wgs84") {
                            geoPoint = GeoUtil.gps84_To_Gcj02(lonlatStrs.get(1).toDouble(), lonlatStrs.get(0).toDouble())
                        }else {
                            geoPoint = GeoPoint(lonlatStrs.get(1).toDouble(), lonlatStrs.get(0).toDouble())
                        }
                        // The constructor takes latitude before longitude, the reverse of the
                        // order in the response string.
                        val searchRenderBean = SearchAddressRenderBean(searchArray[i].name!!, searchArray[i].address!!, geoPoint.latitude, geoPoint.longitude)
                        addressList.add(searchRenderBean)
                    }
                }
                activity.hideSoftKeyboard()

                // The adapter receives the same addressList instance that was just refilled.
                searchAddressResultAdapter.setNewInstance(addressList)
                searchAddressResultAdapter.notifyDataSetChanged()

                mDatabind.searchResult.visibility = View.VISIBLE
                mDatabind.listview.invalidate()
            }, {
                // emptySearchList also clears the typed keyword, so the user starts over after a
                // failed search.
                emptySearchList()
                ToastUtils.showShort("未搜索到对应地址，请缩短关键词或者更换关键词搜索!")
            })
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The result is delivered to the hotSearchResult observer registered in createObserver.
        searchViewModel.getHotSearch()
    }

    /**
     * Expects GCJ-02 coordinates with longitude before latitude; every caller in this class
     * follows that order.
     */
    private fun jumpTomapAndSetPostion(title: String, lng: Double, lat: Double) {
        // SearchBean takes latitude first. History stays in GCJ-02, so a history tap feeds the
        // same values back through this method and the same conversion.
        CacheUtil.setSearchHistory(SearchBean(title, lat, lng))
        setSearchHistory()
        // Results and input are cleared before leaving, so the screen is empty if shown again.
        emptySearchList()
        //将gcj02坐标转换为wgs84坐标
        var geoPoint = GeoUtil.gcj02_To_Gps84(lat, lng)
        // Subscribers of eventViewModel.searchResult receive WGS84 coordinates and the title as
        // given.
        eventViewModel.searchResult.value = SearchBean(title, geoPoint.latitude, geoPoint.longitude)
        nav().navigateUp()
    }

    fun emptySearchList() {
        // setText fires the TextWatcher, which sees empty text and calls this method again; the
        // length check stops that nested call from setting text a second time, and it clears
        // addressList itself.
        if (mDatabind.searchInput.text.length > 0) {
            mDatabind.searchInput.setText("")
        }
        // When the list is already empty, nothing is notified and the visibility of the result
        // panel is left as it is.
        if (addressList.size != 0) {
            addressList.clear()
            searchAddressResultAdapter.setNewInstance(addressList)
            searchAddressResultAdapter.notifyDataSetChanged()
            mDatabind.searchResult.visibility = View.GONE
        }
    }

    /**
     * 判断一个字符串是否数字
     */
    fun isDouble(str: String?): Boolean {
        // Matches unsigned digits with at most one dot between digit runs, so "12" and "1.5" match
        // while "-1", ".5" and "1." do not.
        val pattern: java.util.regex.Pattern = java.util.regex.Pattern.compile("^[0-9]+\\.?[0-9]+\$")
        val matcher: java.util.regex.Matcher? = str?.let { pattern.matcher(it) }
        return matcher!!.matches()
    }

    /**
     * 中国境内地址搜索，使用高德地图sdk
     */
    private fun searchInside() {
        // Every keystroke issues a new request sharing addressList; replies can come back out of
        // order, so a reply for text that has changed since is dropped, and the reply that counts
        // replaces the list: it is cleared in the reply, right before the adapter is told.
        val keyword = mDatabind.searchInput.text.toString()

        //初始化搜索条件，第一个参数为搜索关键字，第二个参数可设置城市，也可以不填
        val inputquery = InputtipsQuery(keyword, "")
        //关键字搜索
        val inputTips = Inputtips(appContext, inputquery)
        // The listener runs when the asynchronous query started at the end of this method returns.
        inputTips.setInputtipsListener(object : Inputtips.InputtipsListener{
            override fun onGetInputtips(tipList: MutableList<Tip>?, rCode: Int) {
                if (keyword != mDatabind.searchInput.text.toString()) return
                if (tipList != null) {
                    addressList.clear();
                    for (i in tipList.indices) {
                        //只保留带坐标的输入提示
                        if (tipList.get(i).point != null) {
                            var renderObj = tipList.get(i).let {
                                // A tip's district fills the address slot of the render bean, and
                                // its point gives latitude and longitude.
                                SearchAddressRenderBean(it.name, it.district, it.point.latitude, it.point.longitude)
                            }
                            addressList.add(renderObj)

                        }
                    }
                    searchAddressResultAdapter.setNewInstance(addressList)
                    searchAddressResultAdapter.notifyDataSetChanged()

                    mDatabind.searchResult.visibility = View.VISIBLE
                    mDatabind.listview.invalidate();

                } else {
                    // With no tip list, the previous results stay on screen and only a toast is
                    // shown.
                    ToastUtils.showShort("未搜索到结果")
                }
            }
        })
        //异步搜索
        inputTips.requestInputtipsAsyn()
    }

    /**
     * Reads one decimal value per axis; both fields must be filled, and either one failing to
     * parse shows a toast and stops.
     */
    fun searchD() {
        //度：首先检查该字符串是否为空值，然后检查经纬度的范围是否正确
        if (!TextUtils.isEmpty(mDatabind.includeSearchD.latDegree.text.toString()) && !TextUtils.isEmpty(mDatabind.includeSearchD.lngDegree.text.toString())) {
            val userLngStr = mDatabind.includeSearchD.lngDegree.text.toString()
            val userLatStr = mDatabind.includeSearchD.latDegree.text.toString()
            val userLng = userLngStr.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确")
            val userLat = userLatStr.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确")
            // Bounds are inclusive; latitude is capped at ±85 rather than ±90, so 85.0 passes and
            // 85.1 is rejected.
            if (userLng < -180 || userLng > 180 || userLat < -85 || userLat > 85) {
                ToastUtils.showShort("经纬度格式不正确")
            } else {
                val encrypt: GeoPoint
                var manualGivenCoordinate: GeoPoint = GeoPoint(userLat, userLng)
                // Input in WGS84 or BD09 is converted to GCJ-02, and GCJ-02 input is used as
                // typed, so jumpTomapAndSetPostion always receives GCJ-02.
                if (coordinateType == "w") {
                    encrypt = GeoUtil.gps84_To_Gcj02(userLat, userLng)
                } else if (coordinateType == "b") {
                    encrypt = GeoUtil.bd09_To_Gcj02(userLat, userLng)
                } else {
                    encrypt = manualGivenCoordinate
                }
                // The title is built from the typed, unconverted values with longitude first,
                // prefixed by the coordinate-type letter.
                jumpTomapAndSetPostion(
                    coordinateType + Utils.format(
                        userLng,
                        "0.000000"
                    ) + "," + Utils.format(userLat, "0.000000"), encrypt.longitude, encrypt.latitude);
            }
        } else {
            ToastUtils.showShort("经纬度不能为空！")
        }
    }

    fun searchDm() {
        //度分：首先检查字符串是否全为空值，然后检查经纬度的范围是否正确
        val latDegree = mDatabind.includeSearchDm.latDegree.text.toString()
        val lngDegree = mDatabind.includeSearchDm.lngDegree.text.toString()
        val latMinute = mDatabind.includeSearchDm.latMinute.text.toString()
        val lngMinute = mDatabind.includeSearchDm.lngMinute.text.toString()

        // An axis is rejected only when both its fields are blank; a single blank field counts as
        // 0.
        if (latDegree == "" && latMinute == "") {
            ToastUtils.showShort("经纬度格式不正确！")
            return
        } else if (lngDegree == "" && lngMinute == "") {
            ToastUtils.showShort("经纬度格式不正确！")
            return
        }

        var userLatDegree = if (latDegree == "") {
            0.0
        } else {
            // Text that does not parse as a number shows the toast and returns before any range
            // check.
            latDegree.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }
        var userLatMinute = if (latMinute == "") {
            0.0
        } else {
            latMinute.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }
        var userLngDegree = if (lngDegree == "") {
            0.0
        } else {
            lngDegree.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }
        var userLngMinute = if (lngMinute == "") {
            0.0
        } else {
            lngMinute.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }

        // Minutes take the sign of the degrees, so 30° 30' gives 30.5 and -30° 30' gives -30.5.
        val userLat = userLatDegree + Math.copySign(userLatMinute / 60, userLatDegree)
        val userLng = userLngDegree + Math.copySign(userLngMinute / 60, userLngDegree)
        // The range is checked on the combined value, so 84° 90' gives 85.5 and is rejected even
        // though each field alone looks in range.
        if (userLng < -180 || userLng > 180 || userLat < -85 || userLat > 85) {
            ToastUtils.showShort("经纬度格式不正确！")
        } else {
            // Same conversion to GCJ-02 as in searchD.
            val encrypt: GeoPoint
            var manualGivenCoordinate: GeoPoint = GeoPoint(userLat, userLng)
            if (coordinateType == "w") {
                encrypt = GeoUtil.gps84_To_Gcj02(userLat, userLng)
            } else if (coordinateType == "b") {
                encrypt = GeoUtil.bd09_To_Gcj02(userLat, userLng)
            } else {
                encrypt = manualGivenCoordinate
            }
            jumpTomapAndSetPostion(
                coordinateType + Utils.format(
                    userLng,
                    "0.000000"
                ) + "," + Utils.format(userLat, "0.000000"), encrypt.longitude, encrypt.latitude);
        }
    }

    fun searchDms() {
        //度分秒：首先检查字符串是否全为空值，然后检查经纬度的范围是否正确
        val latDegree = mDatabind.includeSearchDms.latDegree.text.toString()
        val lngDegree = mDatabind.includeSearchDms.lngDegree.text.toString()
        val latMinute = mDatabind.includeSearchDms.latMinute.text.toString()
        val lngMinute = mDatabind.includeSearchDms.lngMinute.text.toString()
        val latSecond = mDatabind.includeSearchDms.latSecond.text.toString()
        val lngSecond = mDatabind.includeSearchDms.lngSecond.text.toString()
        var userLatDegree: Double = 0.0
        var userLatMinute: Double = 0.0
        var userLatSecond: Double = 0.0
        var userLngDegree: Double = 0.0
        var userLngMinute: Double = 0.0
        var userLngSecond: Double = 0.0
        // An axis is rejected only when all three of its fields are blank; any blank field counts
        // as 0.
        if (latDegree == "" && latMinute == "" && latSecond == "") {
            ToastUtils.showShort("经纬度格式不正确！")
            return
        } else if (lngDegree == "" && lngMinute == "" && lngSecond == "") {
            ToastUtils.showShort("经纬度格式不正确！")
            return
        }

        userLatDegree = if (latDegree == "") {
            0.0
        } else {
            // Each field is parsed separately; the first one that fails shows the toast and
            // returns.
            latDegree.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }
        userLatMinute = if (latMinute == "") {
            0.0
        } else {
            latMinute.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }
        userLatSecond = if (latSecond == "") {
            0.0
        } else {
            latSecond.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }
        userLngDegree = if (lngDegree == "") {
            0.0
        } else {
            lngDegree.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }
        userLngMinute = if (lngMinute == "") {
            0.0
        } else {
            lngMinute.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }
        userLngSecond = if (lngSecond == "") {
            0.0
        } else {
            lngSecond.toDoubleOrNull() ?: return ToastUtils.showShort("经纬度格式不正确！")
        }

        // Example: 39° 54' 27" gives 39 + 0.9 + 0.0075 = 39.9075; minutes and seconds take the
        // sign of the degrees, as in the degree-minute form.
        val userLat = userLatDegree + Math.copySign(userLatMinute / 60 + userLatSecond / 3600, userLatDegree)
        val userLng = userLngDegree + Math.copySign(userLngMinute / 60 + userLngSecond / 3600, userLngDegree)
        // Inclusive bounds again: latitude within ±85 and longitude within ±180, checked after
        // degrees, minutes and seconds are combined.
        if (userLng < -180 || userLng > 180 || userLat < -85 || userLat > 85) {
            ToastUtils.showShort("经纬度格式不正确！")
        } else {
            // Same conversion to GCJ-02 as in searchD.
            val encrypt: GeoPoint
            var manualGivenCoordinate: GeoPoint = GeoPoint(userLat, userLng)
            if (coordinateType == "w") {
                encrypt = GeoUtil.gps84_To_Gcj02(userLat, userLng)
            } else if (coordinateType == "b") {
                encrypt = GeoUtil.bd09_To_Gcj02(userLat, userLng)
            } else {
                encrypt = manualGivenCoordinate
            }
            jumpTomapAndSetPostion(
                coordinateType + Utils.format(
                    userLng,
                    "0.000000"
                ) + "," + Utils.format(userLat, "0.000000"), encrypt.longitude, encrypt.latitude);
        }
    }


    /**
     * Inner class, so its actions reach the fragment's binding, ViewModel and state directly.
     */
    inner class ProxyClick {
        //清空edittext文本
        fun searchResultClear() {
            // Clearing the text fires the TextWatcher, and emptySearchList then clears any results
            // the watcher did not clear.
            mDatabind.searchInput.setText("")
            emptySearchList()
        }

        /** 加载热门数据 */
        fun getHotSearch() {
            // Fetches the hot list again; the reply replaces list and the hot adapter through the
            // observer.
            searchViewModel.getHotSearch()
        }

        //经纬度格式选择
        fun changeLatLngType() {
            // A fresh picker is built on every call; its three entries map by position to
            // latLngType "d", "dm" and "dms".
            val picker = OptionPicker(requireActivity())
            val data: MutableList<String> = ArrayList()
            data.add("度")
            data.add("度分")
            data.add("度分秒")
            picker.setTitle("格式选择")
            picker.setData(data)
            // The picker opens on the label's current text, so the current format starts selected.
            picker.setDefaultValue(mDatabind.latLngType.text)
            // While the wheel moves, the title shows the item under the cursor.
            picker.wheelLayout.setOnOptionSelectedListener { position, item ->
                picker.titleView.text = picker.wheelView.formatItem(position)
            }
            picker.setOnOptionPickedListener { position, item ->
                mDatabind.latLngType.setText(data[position])
                when (position) {
                    0 -> {
                        latLngType = "d"
                        mDatabind.includeSearchD.root.visibility = View.VISIBLE
                        mDatabind.includeSearchDm.root.visibility = View.GONE
                        mDatabind.includeSearchDms.root.visibility = View.GONE

                        // Only the degree fields of the hidden panels are cleared; their other
                        // fields keep their text.
                        mDatabind.includeSearchDm.latDegree.setText("")
                        mDatabind.includeSearchDm.lngDegree.setText("")
                        mDatabind.includeSearchDms.latDegree.setText("")
                        mDatabind.includeSearchDms.lngDegree.setText("")
                    }
                    1 -> {
                        latLngType = "dm"
                        mDatabind.includeSearchD.root.visibility = View.GONE
                        mDatabind.includeSearchDm.root.visibility = View.VISIBLE
                        mDatabind.includeSearchDms.root.visibility = View.GONE

                        mDatabind.includeSearchD.latDegree.setText("")
                        mDatabind.includeSearchD.lngDegree.setText("")
                        mDatabind.includeSearchDms.latDegree.setText("")
                        mDatabind.includeSearchDms.lngDegree.setText("")
                    }
                    2 -> {
                        latLngType = "dms"
                        mDatabind.includeSearchD.root.visibility = View.GONE
                        mDatabind.includeSearchDm.root.visibility = View.GONE
                        mDatabind.includeSearchDms.root.visibility = View.VISIBLE

                        mDatabind.includeSearchDm.latDegree.setText("")
                        mDatabind.includeSearchDm.lngDegree.setText("")
                        mDatabind.includeSearchD.latDegree.setText("")
                        mDatabind.includeSearchD.lngDegree.setText("")
                    }
                }
            }
            picker.show()
        }
        //坐标系选择
        fun changeCoordinate() {
            // Positions 0, 1 and 2 map to coordinateType "w", "g" and "b", which the coordinate
            // searches read.
            val picker = OptionPicker(requireActivity())
            val data: MutableList<String> = ArrayList()
            data.add("WGS84")
            data.add("GCJ02")
            data.add("BAIDU")
            picker.setTitle("坐标系选择")
            picker.setData(data)
            // The picker opens on the system currently shown in the label.
            picker.setDefaultValue(mDatabind.coordinateText.text)
            picker.wheelLayout.setOnOptionSelectedListener { position, item ->
                picker.titleView.text = picker.wheelView.formatItem(position)
            }
            picker.setOnOptionPickedListener { position, item ->
                mDatabind.coordinateText.setText(data[position])
                when (position) {
                    0 -> {
                        coordinateType = "w"
                    }
                    1 -> {
                        coordinateType = "g"
                    }
                    2 -> {
                        coordinateType = "b"
                    }
                }
            }
            picker.show()
        }
        //TODO 格式有效性检查
        fun search() {
            // The raw field text is used, so an input of only spaces counts as non-empty here.
            val searchWord: String = mDatabind.searchInput.text.toString()
            if (searchWord.isNotEmpty()) {
                if (searchType == 0) {
                    //将字符串中所有空白字符(空格，回车，换行符，制表符)去掉
                    val searchStr: String = "\\s".toRegex().replace(searchWord, "")
                    // searchInside reads the input field itself rather than any value computed
                    // here.
                    searchInside()

                    activity.hideSoftKeyboard()
                } else if (searchType == 1){//中国境外地址搜索
                    // The loading indicator is shown before the request; the reply arrives through
                    // the searchAddressListResult observer.
                    showLoading("正在搜索中...")
                    searchViewModel.getOutChinaSearchAddressList(searchWord)
                }
            } else {
                // An empty keyword dismisses any loading indicator and shows a toast instead of
                // searching.
                dismissLoading()
                ToastUtils.showShort("搜索词不能为空！")
            }
        }
    }
}
