package com.renmera.fitness.main.home5

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.thread.DefaultPoolExecutor
import com.common.business.config.HostConfig
import com.common.business.manager.UserInfoManager
import com.renmera.fitness.R
import com.renmera.fitness.app.FitnessApplication
import com.renmera.fitness.interceptor.RouterTestSupport
import com.renmera.fitness.main.MainActivity
import com.renmera.fitness.main.home6.ShadowPAGPlayer
import com.renmera.fitness.main.home6.ShadowYogaNative
import com.renmera.fitness.main.userlevel.activity.MyLevelActivity
import com.renmera.log.ShadowMMKV
import com.renmera.sdk.common.storage.PreferenceHelper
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
 * home5's page (the fifth home page; nothing creates it): in the main screen, the host its code casts to,
 * it loads the page config and fills its floors from the loopback server; a floor's tap opens its link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowMMKV::class, ShadowPAGPlayer::class, ShadowYogaNative::class],
    instrumentedPackages = ["com.tencent.mmkv", "com.umeng.commonsdk", "org.libpag", "com.facebook.yoga"]
)
class HomePageFragmentTest {

    private val server = MockWebServer()
    private val paths: MutableList<String> = CopyOnWriteArrayList()
    private val app = RuntimeEnvironment.getApplication()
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
        // the privacy dialog was accepted, the home guides seen
        SharedPreferencesManager.getInstance().setBoolean("splash_privacy_dialog_show_ornot", true)
        PreferenceHelper.getInstance().setBoolean(HomePageFragment.KEY_SHOW_HOME_GUID, false)
        PreferenceHelper.getInstance().setBoolean(com.renmera.fitness.main.home6.HomePageFragment.KEY_SHOW_HOME_GUID_V6, false)
        RouterTestSupport.seedRouteTables(app, false)
        FitnessApplication.initBusiness(app)
        FitnessApplication.initWorkBusiness(app)
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance())
    }

    @After
    fun tearDown() {
        server.shutdown()
        UserInfoManager.getInstance().reomveUserInfo()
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

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            if (condition()) break
            Thread.sleep(5)
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun thePageFillsItsFloorsFromTheServerAndTheCourseOpensItsLink() {
        answer("/lemobile/prod/config/v2.2.0/release/home.json",
            """{"groups":[{"module":"TopBar","config":{"dsl":"home_topbar"}},{"module":"CourseDynamics","config":{"dsl":"home_coursedynamics"}}]}""")
        answer("/homePageLatestStore", """{"code":0,"data":{"storeId":"s9","storeName":"静安寺店","lat":"31.22","lng":"121.44"}}""")
        answer("/queryUserLatestAppointV1", """{"code":0,"data":{"className":"燃脂单车","scheduleStatusName":"已预约",
            "day":"今天","timeStr":"19:00-20:00","startTime":"1900","scheduleId":7,
            "appHeadPageUrl":"lekefitness://app.renmera.com/userLevel/showLevelValue?from=course",
            "coachList":[{"coachId":1,"coachName":"王教练","coachPic":""}]}}""")

        // the main screen, the host the page's code casts to; its home tab shows home5's page
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("is_show_ad", false)).setup().get()
        val page = HomePageFragment.getInstance(MainActivity.TAB_HOME)
        main.supportFragmentManager.beginTransaction().replace(R.id.fl_main_content, page).commitNow()
        val list = { page.view!!.findViewById<RecyclerView>(R.id.homepage_rv_waterfull_rv) }
        waitFor { findByText(list(), "燃脂单车") != null && findByText(list(), "静安寺店") != null }

        assertTrue(paths.any { it.endsWith("/lemobile/prod/config/v2.2.0/release/home.json") })
        assertEquals("the two floors in the config's order", 2, list().adapter!!.itemCount)
        val store = findByText(list(), "静安寺店")
        assertNotNull("the store the top bar shows", store)
        val course = findByText(list(), "燃脂单车")
        assertNotNull("the booked course", course)
        for (view in listOf(store!!, course!!)) {
            assertTrue("$view is shown", view.isShown && view.width > 0 && view.height > 0)
            assertTrue("$view lies on the screen", view.getGlobalVisibleRect(Rect()))
        }

        // the course floor's tap opens what its link names
        list().layoutManager!!.findViewByPosition(1)!!.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MyLevelActivity::class.java.name, next.component!!.className)
        assertEquals("course", next.getStringExtra("from"))
    }
}
