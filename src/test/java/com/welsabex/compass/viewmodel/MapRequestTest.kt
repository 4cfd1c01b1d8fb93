package com.welsabex.compass.viewmodel

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.welsabex.compass.R
import com.welsabex.compass.TestServer
import com.welsabex.compass.activity.MainActivity
import com.welsabex.compass.activity.MaintenanceActivity
import com.welsabex.compass.awaitNext
import com.welsabex.compass.core.network.stateCallback.UpdateUiState
import com.welsabex.compass.core.util.CacheUtil
import com.welsabex.compass.data.constant.Global
import com.welsabex.compass.data.model.bean.user.UserInfoBean
import com.welsabex.compass.idleFor
import com.welsabex.compass.ui.home.HomeFragment
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** RequestMapViewModel and RequestMapSearchViewModel against the server; the announcement through HomeFragment. */
@RunWith(RobolectricTestRunner::class)
class MapRequestTest {

    @Before
    fun server() = TestServer.use()

    private fun <T> ResultState<T>.data() = (this as ResultState.Success).data

    @Test
    fun anUnknownTokenIsRefusedWithTheServersMessage() {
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
        vm.searchAddressListResult.awaitNext { vm.getOutChinaSearchAddressList("Tokyo") }
        val hot = vm.hotSearchResult.awaitNext { vm.getHotSearch() }.data().search.map { it.title }
        assertEquals(listOf("Tokyo Tower", "Eiffel Tower"), hot.take(2))
    }

    @Test
    fun appCloseOpensMaintenanceWhichClosesWhenTheServiceIsBack() {
        // the service is closed through the server's announcement file
        val closed = File(TestServer.dataDir, "announcement.json")
        closed.writeText(File("stubs/com/welsabex/compass/server/data/announcement.json").readText().replace("\"app_close\": 0", "\"app_close\": 1"))
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
            val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
            // HomeFragment asks for the announcement 300 ms after it is first shown
            ViewModelProvider(home)[RequestMapViewModel::class.java].announcementData.awaitNext { idleFor(400) }
            assertEquals("10001", Global.keFuQQ)
            val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == MaintenanceActivity::class.java.name }
            val page = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup().get()
            assertEquals("服务维护中，请稍后再试。", page.findViewById<TextView>(R.id.tips).text.toString())

            // still closed: the page stays; open again: refresh closes it
            val pageVm = ViewModelProvider(page)[RequestMapViewModel::class.java]
            pageVm.announcementData.awaitNext { page.findViewById<View>(R.id.refreshPageBtn).performClick() }
            assertFalse(page.isFinishing)
            closed.delete()
            pageVm.announcementData.awaitNext { page.findViewById<View>(R.id.refreshPageBtn).performClick() }
            assertTrue(page.isFinishing)
        } finally {
            closed.delete()
        }
    }
}
