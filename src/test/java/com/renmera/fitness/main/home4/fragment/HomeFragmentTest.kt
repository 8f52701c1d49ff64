package com.renmera.fitness.main.home4.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.thread.DefaultPoolExecutor
import com.common.business.bean.UserInfoBean
import com.common.business.config.HostConfig
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.renmera.fitness.R
import com.renmera.fitness.app.FitnessApplication
import com.renmera.fitness.interceptor.RouterTestSupport
import com.renmera.fitness.main.MainActivity
import com.renmera.fitness.main.home4.cache.HomeCacheHelper
import com.renmera.fitness.main.home4.event.MineShopRefreshDataEvent
import com.renmera.fitness.main.home6.ShadowPAGPlayer
import com.renmera.fitness.main.home6.ShadowYogaNative
import com.renmera.fitness.main.userlevel.activity.MyLevelActivity
import com.renmera.log.ShadowMMKV
import com.renmera.map.location.MapLocator
import com.renmera.map.model.Address
import com.renmera.net.api.ApiConstant
import com.renmera.sdk.common.storage.SharedPreferencesManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The older fourth home page (`HomeFragment`) in the host it casts to, the main screen: it asks the loopback
 * server for its blocks (member card, banner, skin, stores) and puts their rows in its list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowMMKV::class, ShadowPAGPlayer::class, ShadowYogaNative::class],
    instrumentedPackages = ["com.tencent.mmkv", "com.umeng.commonsdk", "org.libpag", "com.facebook.yoga"]
)
class HomeFragmentTest {

    private val server = MockWebServer()
    private val paths: MutableList<String> = CopyOnWriteArrayList()
    private val app = RuntimeEnvironment.getApplication()

    /** path part -> answer; the others get a 404 */
    private val answers = LinkedHashMap<String, String>()

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path ?: ""
                paths.add(path)
                val answer = synchronized(answers) { answers.entries.firstOrNull { path.contains(it.key) }?.value }
                return if (answer != null) MockResponse().setBody(answer) else MockResponse().setResponseCode(404)
            }
        })
        server.start()
        val host = server.url("/").toString().removeSuffix("/")
        HostConfig.HOST_USER = host
        HostConfig.HOST_H5 = host
        HostConfig.HOST_PLATFORM_API = host
        ApiConstant.PUBLIC_HOST = host
        SharedPreferencesManager.getInstance().setBoolean("splash_privacy_dialog_show_ornot", true)
        RouterTestSupport.seedRouteTables(app, false)
        FitnessApplication.initBusiness(app)
        FitnessApplication.initWorkBusiness(app)
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance())
    }

    @After
    fun tearDown() {
        server.shutdown()
        LogisticsCenter.suspend()
        RouterTestSupport.forgetAppKey()
    }

    private fun answer(pathPart: String, body: String) = synchronized(answers) { answers[pathPart] = body }

    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findByText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    private fun texts(view: View): List<String> {
        if (view is TextView) return listOf(view.text.toString())
        val all = ArrayList<String>()
        if (view is ViewGroup) for (i in 0 until view.childCount) all.addAll(texts(view.getChildAt(i)))
        return all
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 600) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            if (condition()) break
            Thread.sleep(5)
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /** Shown, with a size, and inside the list's window. */
    private fun assertShownInside(view: View, list: View) {
        assertTrue("$view is shown", view.isShown)
        assertTrue("$view has a size", view.width > 0 && view.height > 0)
        val where = Rect()
        assertTrue("$view lies in the window", view.getGlobalVisibleRect(where))
        val window = Rect()
        list.getGlobalVisibleRect(window)
        assertTrue("$view lies in the list's window", Rect.intersects(where, window))
    }

    @Test
    fun asksForItsBlocksAndShowsTheirRows() {
        answer("IMemberIdentityInfo/queryUserIdentity", """{"code":0,"data":{"timeShowMsg":"会员卡还剩 30 天",
            "statusButtonShowMsg":"去续卡","actionUrl":"lekefitness://app.renmera.com/userLevel/showLevelValue?from=membercard"}}""")

        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("is_show_ad", false)).setup().get()
        val page = HomeFragment()
        main.supportFragmentManager.beginTransaction().replace(R.id.fl_main_content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.home_page_list)
        val blocks = listOf("queryUserIdentity", "getAppBannerNew", "getClientSkinFrontInfo", "storeListIndexForCollection")
        // the blocks ask on their own; the first rows can show before the last block has asked
        waitFor { list.childCount > 0 && blocks.all { block -> paths.any { it.contains(block) } } }

        for (block in blocks) {
            assertTrue("the page asks for $block; asked: $paths", paths.any { it.contains(block) })
        }
        assertTrue("the blocks' rows are in the list", list.childCount > 0)
    }

    @Test
    fun theLocatedUsersPageStillFinishesWhenItsStoreCannotBeFetched() {
        val user = UserInfoBean()
        user.setUser_id("u7")
        user.setUserInfoDetail(UserInfoBean.UserInfoDetail())
        UserInfoManager.getInstance().setLoginUserInfo(user)
        CityUtils.setLocation(2, "杭州市", 1003)
        val address = Address()
        address.city = "杭州市"
        val located = MapLocator::class.java.getDeclaredField("mAddress")
        located.isAccessible = true
        located.set(MapLocator.getInstance(), address)
        try {
            // the store detail is answered with a 404, like every block here
            val main = Robolectric.buildActivity(MainActivity::class.java,
                Intent(app, MainActivity::class.java).putExtra("is_show_ad", false)).setup().get()
            val page = HomeFragment()
            main.supportFragmentManager.beginTransaction().replace(R.id.fl_main_content, page).commitNow()
            // once every block has come back, the page is built and kept for the next start
            waitFor { HomeCacheHelper.getCacheContent(main) != null }

            assertTrue("the store detail is asked for; asked: $paths", paths.any { it.contains("chosenStore") })
            assertNotNull("the page is built and kept", HomeCacheHelper.getCacheContent(main))
        } finally {
            located.set(MapLocator.getInstance(), null)
            UserInfoManager.getInstance().reomveUserInfo()
        }
    }

    @Test
    fun theBoothReloadedWithoutALinkNoLongerOpensTheOldOne() {
        fun booth(link: String) = """{"code":0,"data":{"type":1,"list":[{"id":"7","name":"夏日活动",
            "pictureUrl":"${server.url("/img/booth.gif")}","linkUrl":"$link"}]}}"""
        answer("getAdvertiseConfigNew", booth("lekefitness://app.renmera.com/userLevel/showLevelValue?from=booth"))

        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("is_show_ad", false)).setup().get()
        val page = HomeFragment()
        main.supportFragmentManager.beginTransaction().replace(R.id.fl_main_content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.home_page_list)
        waitFor { list.findViewById<View>(R.id.iv_skin_img4) != null }
        list.findViewById<View>(R.id.iv_skin_img4).performClick()
        assertEquals(MyLevelActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // the page reloads and the booth comes back without a link; its row is bound again
        answer("getAdvertiseConfigNew", booth(""))
        var rebuilt = false
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { rebuilt = true }
        })
        page.onEvent(MineShopRefreshDataEvent())
        waitFor { rebuilt }
        list.findViewById<View>(R.id.iv_skin_img4).performClick()
        assertNull("a tap on the booth without a link opens nothing", shadowOf(main).nextStartedActivity)
    }
}
