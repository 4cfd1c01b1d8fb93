/*
 * Runs the map view models under Robolectric against the test server that is set up before each
 * test, and reads each result from the LiveData that its request posts to. The cases cover a
 * refused token, the address for a "lng,lat" position, and overseas search feeding the hot-search
 * ranking.
 */
package com.welsabex.compass.viewmodel

import com.welsabex.compass.TestServer
import com.welsabex.compass.awaitNext
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import com.welsabex.compass.ui.home.HomeFragment
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RequestMapViewModel and RequestMapSearchViewModel against the server. */
@RunWith(RobolectricTestRunner::class)
class MapRequestTest {

    @Before
    fun server() = TestServer.use()

    /**
     * This casts to Success, so a request that ends in Error fails the test here with a
     * ClassCastException rather than at an assertion.
     */
    private fun <T> ResultState<T>.data() = (this as ResultState.Success).data

    @Test
    fun anUnknownTokenIsRefusedWithTheServersMessage() {
        // The server never issued this token, so getLuopan must come back as an Error that carries
        // the server's own message.
        CacheUtil.user = UserInfoBean(token = "never-issued")
        val vm = RequestMapViewModel()
        val r = vm.luopanData.awaitNext { vm.getLuopan() }
        assertEquals("登录已失效，请重新登录", (r as ResultState.Error).error.errorMsg)
    }

    @Test
    fun positionAddressIsTheNearestGazetteerPlace() {
        val vm = RequestMapViewModel()
        // HomeFragment and CameraFragment send "lng,lat"
        val r = vm.positionAddress.awaitNext { vm.getPositionAddress("116.3980,39.9080") }
        assertEquals("北京市东城区东长安街 天安门", r.data)
    }

    @Test
    fun overseasSearchListsMatchesAndCountsThemInHotSearch() {
        val vm = RequestMapSearchViewModel()
        val found = vm.searchAddressListResult.awaitNext { vm.getOutChinaSearchAddressList("Tower") }.data()
        assertEquals(listOf("Eiffel Tower", "Tokyo Tower"), found.search.map { it.name })
        assertEquals("gcj02", found.crs)
        // After this second search, Tokyo Tower has been found twice and Eiffel Tower once, which
        // is the order the hot-list assertion expects.
        vm.searchAddressListResult.awaitNext { vm.getOutChinaSearchAddressList("Tokyo") }
        val hot = vm.hotSearchResult.awaitNext { vm.getHotSearch() }.data().search.map { it.title }
        assertEquals(listOf("Tokyo Tower", "Eiffel Tower"), hot.take(2))
    }
}
