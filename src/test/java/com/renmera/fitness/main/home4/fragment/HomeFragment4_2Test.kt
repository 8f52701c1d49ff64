package com.renmera.fitness.main.home4.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.thread.DefaultPoolExecutor
import com.common.business.config.HostConfig
import com.renmera.fitness.R
import com.renmera.fitness.app.FitnessApplication
import com.renmera.fitness.interceptor.RouterTestSupport
import com.renmera.fitness.main.MainActivity
import com.renmera.fitness.main.home4.fragment.activity.HomefragmentStoreMasterActivity
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse
import com.renmera.fitness.main.home6.ShadowPAGPlayer
import com.renmera.fitness.main.home6.ShadowYogaNative
import com.renmera.fitness.main.userlevel.activity.MyLevelActivity
import com.renmera.log.ShadowMMKV
import com.renmera.net.api.ApiConstant
import com.renmera.sdk.common.storage.SharedPreferencesManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The fourth home page (`HomeFragment4_2`) in the host it casts to, the main screen, with its
 * answers from the loopback server: the user's store and member card; the member card's tap
 * opens its link, the store manager's card opens the manager's page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowMMKV::class, ShadowPAGPlayer::class, ShadowYogaNative::class],
    instrumentedPackages = ["com.tencent.mmkv", "com.umeng.commonsdk", "org.libpag", "com.facebook.yoga"]
)
class HomeFragment4_2Test {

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
    fun showsTheStoreAndMemberCardAndTheirTapsOpenWhatTheyName() {
        answer("onlineStoreNew", """{"code":0,"data":{"storeId":"501","storeName":"文三路店","addr":"文三路 90 号",
            "distanceText":"1.2km","activeStatus":1,"adminName":"王磊","note":"有问题随时找我",
            "adminWeChat":"wanglei_fit","adminPhone":"13800000000","serviceTime":["06:00-23:00"],
            "storeArea":"120","groundCount":"2","equipmentCount":"0"}}""")
        answer("queryHomePageUserIdentity", """{"code":0,"data":{"identityStatus":"2","identityType":"1",
            "showMsg":"会员卡还剩 30 天","buttonMsg":"去续卡","showIconUrl":"${server.url("/img/card.png")}",
            "buttonLinkUrl":"lekefitness://app.renmera.com/userLevel/showLevelValue?from=membercard"}}""")

        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("is_show_ad", false)).setup().get()
        val page = HomeFragment4_2()
        main.supportFragmentManager.beginTransaction().replace(R.id.fl_main_content, page).commitNow()
        waitFor { page.view != null && findByText(page.requireView(), "会员卡还剩 30 天") != null }
        val list = page.requireView().findViewById<RecyclerView>(R.id.home_fragmentnew_home_page_list)

        assertTrue(paths.any { it.contains("onlineStoreNew") })
        val card = findByText(list, "会员卡还剩 30 天")
        assertNotNull("the member card's line; shown: ${texts(list)}", card)
        assertShownInside(card!!, list)
        assertNotNull(findByText(list, "去续卡"))
        list.findViewById<View>(R.id.rl_root).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MyLevelActivity::class.java.name, next.component!!.className)
        assertEquals("membercard", next.getStringExtra("from"))

        // the store card further down: its name, and the manager's card opens the manager's page
        var storeName: View? = null
        for (i in 0 until 20) {
            storeName = findByText(list, "文三路店")
            if (storeName != null && storeName.isShown) break
            list.scrollBy(0, 400)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertNotNull("the store's name", storeName)
        assertShownInside(storeName!!, list)
        var manager: View? = null
        for (i in 0 until 20) {
            manager = list.findViewById(R.id.home_fragmentnew_mineshop_detail_contact_layout)
            if (manager != null && manager.getGlobalVisibleRect(Rect())) break
            list.scrollBy(0, 200)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertShownInside(manager!!, list)
        manager.performClick()
        val master = shadowOf(main).nextStartedActivity
        assertEquals(HomefragmentStoreMasterActivity::class.java.name, master.component!!.className)
        val bean = master.getSerializableExtra("master_bean") as HomefragmentMainMineShopResponse.DataBean
        assertEquals("王磊", bean.adminName)
    }

    @Test
    fun theActivityBannerWithoutAMessageStillShowsItsButton() {
        // the activity has neither the new nor the old message
        answer("queryNewUserRightActivity", """{"code":0,"data":[{"rightActivityType":"3","receiveStatus":"1",
            "buttonMsg":"去领取"}]}""")

        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("is_show_ad", false)).setup().get()
        val page = HomeFragment4_2()
        main.supportFragmentManager.beginTransaction().replace(R.id.fl_main_content, page).commitNow()
        waitFor { page.view != null && findByText(page.requireView(), "去领取") != null }

        assertTrue(paths.any { it.contains("queryNewUserRightActivity") })
        assertNotNull("the banner's button", findByText(page.requireView(), "去领取"))
    }
}
