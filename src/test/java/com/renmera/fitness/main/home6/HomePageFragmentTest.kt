package com.renmera.fitness.main.home6

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.thread.DefaultPoolExecutor
import com.common.business.bean.UserInfoBean
import com.common.business.manager.UserInfoManager
import com.common.business.config.HostConfig
import com.common.business.pag.PAGImageView
import com.renmera.fitness.R
import com.renmera.fitness.app.FitnessApplication
import com.renmera.fitness.interceptor.RouterTestSupport
import com.renmera.fitness.main.MainActivity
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
 * The main screen's home tab as a user who has seen the guide finds it: the page config, then its floors,
 * each from the loopback server (the hosts point at it as `fitness.host` does).
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowMMKV::class, ShadowPAGPlayer::class, ShadowYogaNative::class],
    instrumentedPackages = ["com.tencent.mmkv", "com.umeng.commonsdk", "org.libpag", "com.facebook.yoga"]
)
class HomePageFragmentTest {

    private val server = MockWebServer()
    private val paths: MutableList<String> = CopyOnWriteArrayList()
    /** path and body of each request */
    private val requests: MutableList<String> = CopyOnWriteArrayList()
    private val app = RuntimeEnvironment.getApplication()

    /** path or body part -> answer; the first whose key the request's path and body hold answers it. */
    private val answers = LinkedHashMap<String, String>()

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path ?: ""
                paths.add(path)
                val key = path + " " + request.body.readUtf8()
                requests.add(key)
                val answer = synchronized(answers) { answers.entries.firstOrNull { key.contains(it.key) }?.value }
                return if (answer != null) MockResponse().setBody(answer) else MockResponse().setResponseCode(404)
            }
        })
        server.start()
        val host = server.url("/").toString().removeSuffix("/")
        HostConfig.HOST_USER = host
        HostConfig.HOST_H5 = host
        HostConfig.HOST_PLATFORM_API = host
        // the privacy dialog was accepted, the home guide seen
        SharedPreferencesManager.getInstance().setBoolean("splash_privacy_dialog_show_ornot", true)
        PreferenceHelper.getInstance().setBoolean(HomePageFragment.KEY_SHOW_HOME_GUID_V6, false)
        // the route tables without the interceptors' table
        RouterTestSupport.seedRouteTables(app, false)
        FitnessApplication.initBusiness(app)
        FitnessApplication.initWorkBusiness(app)
        // the tables again for a later test of this sandbox (ARouter is static; tearDown drops them)
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance())
    }

    @After
    fun tearDown() {
        server.shutdown()
        UserInfoManager.getInstance().reomveUserInfo()
        // ARouter is static and outlives the test's application
        LogisticsCenter.suspend()
        RouterTestSupport.forgetAppKey()
    }

    private fun answer(pathPart: String, body: String) = synchronized(answers) { answers[pathPart] = body }

    private fun config(vararg modules: String) = """{"groups":[""" +
        modules.joinToString(",") { """{"module":"$it","config":{"dsl":"home_${it.lowercase()}"}}""" } + "]}"

    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findByText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    private fun openHomeTab(until: (MainActivity) -> Boolean): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        waitFor { until(main) }
        return main
    }

    /** The texts that Litho (template) pages draw under the view. */
    private fun lithoTexts(view: View): List<String> {
        val texts = ArrayList<String>()
        if (view is com.facebook.litho.ComponentHost) view.textContent.textItems.forEach { texts.add(it.toString()) }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts.addAll(lithoTexts(view.getChildAt(i)))
        return texts
    }

    /** The Litho host under the view that draws the text and takes taps. */
    private fun lithoHostOf(view: View, text: String): View? {
        if (view is ViewGroup) for (i in 0 until view.childCount) lithoHostOf(view.getChildAt(i), text)?.let { return it }
        if (view is com.facebook.litho.ComponentHost && view.hasOnClickListeners() && lithoTexts(view).contains(text)) return view
        return null
    }

    /** Lets the page's time pass (its looper's clock and the server's answers) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            if (condition()) break
            Thread.sleep(5)
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    private fun list(main: MainActivity): RecyclerView = main.findViewById(R.id.homepage_rv_waterfull_rv)

    /** Shown, with a size, and inside the list's window. */
    private fun assertShownInside(view: View, list: View) {
        assertTrue("$view is shown", view.isShown)
        assertTrue("$view has a size", view.width > 0 && view.height > 0)
        val inList = Rect()
        assertTrue("$view lies in the list's window", view.getGlobalVisibleRect(inList))
        val window = Rect()
        list.getGlobalVisibleRect(window)
        assertTrue("$view lies in the list's window", Rect.intersects(inList, window))
    }

    @Test
    fun theHomeTabFillsItsFloorsFromTheServerAndTheBannerOpensItsLink() {
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar", "TopBanner", "CourseDynamics", "MessageBox"))
        answer("/getUserScheme", """{"code":0,"data":{"schemes":[{"id":"9","name":"夏日燃脂季",
            "bannerUrl":"${server.url("/img/banner.png")}",
            "bannerJumpUrl":"lekefitness://app.renmera.com/userLevel/showLevelValue?from=banner"}]}}""")
        answer("/homePageTopFloor", """{"code":0,"scheduleData":{"scheduleId":"s1","className":"燃脂单车",
            "scheduleStatusName":"已预约","buttonText":"去上课","day":"今天","timeStr":"19:00-20:00"}}""")
        answer("\"homeFloat\"", """{"code":0,"data":{"type":1,"list":[{"id":"a1","name":"新人礼包",
            "pictureUrl":"${server.url("/img/float.png")}","linkUrl":"lekefitness://app.renmera.com/userLevel/showLevelValue?from=float"}]}}""")

        val main = openHomeTab { list(it).adapter != null && list(it).adapter!!.itemCount >= 4 && findByText(list(it), "燃脂单车") != null }
        val list = list(main)

        // the floors in the config's order; the logged-out message box takes no room
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue(paths.any { it.endsWith("/lemobile/prod/config/v2.2.0/release/home.json") })
        val course = findByText(list, "燃脂单车")
        assertNotNull("the booked course's name", course)
        assertShownInside(course!!, list)
        assertNotNull(findByText(list, "去上课"))
        val banner = list.findViewById<PAGImageView>(R.id.pag_ad_activity)
        assertShownInside(banner, list)
        val messageRow = list.layoutManager!!.findViewByPosition(3)
        assertTrue("a logged-out message box has no height", messageRow == null || messageRow.height == 0)
        assertTrue("a logged-out user has no cancellation bar", !main.findViewById<View>(R.id.v_home_unregister).isShown)

        // the floating ad at the bottom right
        val ad = main.findViewById<View>(R.id.v_home_right_bottom_ad)
        assertTrue(ad.isShown && ad.width > 0 && ad.height > 0)
        main.findViewById<View>(R.id.img_main_newbee_gift_img).performClick()
        assertEquals("float", shadowOf(main).nextStartedActivity.getStringExtra("from"))

        // the banner's picture is asked for, and a tap opens what its link names
        waitFor { paths.any { it.startsWith("/img/banner.png") } }
        assertTrue("the banner's picture was fetched", paths.any { it.startsWith("/img/banner.png") })
        banner.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MyLevelActivity::class.java.name, next.component!!.className)
        assertEquals("banner", next.getStringExtra("from"))
    }

    @Test
    fun pullingDownLoadsThePageAgainAndTheSecondFloorOpensItsPage() {
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar", "CourseDynamics"))
        answer("/homePageTopFloor", """{"code":0,"scheduleData":{"scheduleId":"s1","className":"燃脂单车","buttonText":"去上课","day":"今天","timeStr":"19:00"}}""")
        val main = openHomeTab { findByText(list(it), "燃脂单车") != null }
        val configs = paths.count { it.endsWith("/home.json") }

        answer("/homePageTopFloor", """{"code":0,"scheduleData":{"scheduleId":"s2","className":"普拉提","buttonText":"去上课","day":"明天","timeStr":"08:00"}}""")
        main.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.homepage_refresh_layout).autoRefresh()
        waitFor { findByText(list(main), "普拉提") != null }
        assertEquals(configs + 1, paths.count { it.endsWith("/home.json") })
        assertShownInside(findByText(list(main), "普拉提")!!, list(main))

        // the second floor: its header opens, and the floor's page follows
        main.findViewById<com.renmera.commonui.smartrefresh.twolevel.TwoLevelHeader>(R.id.two_level_header).openTwoLevel(true)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertEquals(HomeFloorTwoActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCourseCardTheTopBarsStoreAndAFeedCardOpenWhatTheirLinksName() {
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar", "CourseDynamics", "FeedFlow"))
        answer("/homePageTopFloor", """{"code":0,"scheduleData":{"scheduleId":"s1","className":"燃脂单车","buttonText":"去上课",
            "day":"今天","timeStr":"19:00","isJumpCustomPage":true,
            "appHeadPageUrl":"lekefitness://app.renmera.com/userLevel/showLevelValue?from=course"}}""")
        answer("/lemobile/prod/dsl/home_feedflow.xml", """<View><Text text="{{dslModel.title}}" click-url="{{dslModel.click}}"/></View>""")
        answer("/homeGoodsList", """{"code":0,"data":{"list":[{"docId":"1","title":"跑步入门",
            "click":"{\"click-url\":\"lekefitness://app.renmera.com/userLevel/showLevelValue?from=feed\"}"}],
            "noMoreDocs":true,"nextIndex":"1","version":"v1"}}""")
        val main = openHomeTab { findByText(list(it), "燃脂单车") != null && lithoTexts(list(it)).contains("跑步入门") }
        val list = list(main)

        // the booked course's card opens the page its link names
        val course = list.findViewById<View>(R.id.layout_unfold)
        assertShownInside(course, list)
        course.performClick()
        var next = shadowOf(main).nextStartedActivity
        assertEquals(MyLevelActivity::class.java.name, next.component!!.className)
        assertEquals("course", next.getStringExtra("from"))

        // the top bar's store opens the city and store choice
        val store = list.findViewById<View>(R.id.layout_home_top_bar_store)
        assertShownInside(store, list)
        store.performClick()
        next = shadowOf(main).nextStartedActivity
        assertEquals(com.renmera.fitness.main.cityselect.CitySelectNewActivity::class.java.name, next.component!!.className)
        assertEquals(109, next.getIntExtra("type", 0))

        // a feed card opens its click-url
        val card = lithoHostOf(list, "跑步入门")
        assertNotNull("the feed card takes taps", card)
        assertShownInside(card!!, list)
        card.performClick()
        next = shadowOf(main).nextStartedActivity
        assertEquals(MyLevelActivity::class.java.name, next.component!!.className)
        assertEquals("feed", next.getStringExtra("from"))
    }

    @Test
    fun aLoggedInUsersLikeOfAFeedCardIsSentAndItsCountRedrawn() {
        UserInfoManager.getInstance().setLoginUserInfo(UserInfoBean().apply { user_id = "42" })
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar", "FeedFlow"))
        answer("/lemobile/prod/dsl/home_feedflow.xml", """<View><Text text="{{dslModel.title}}"/>
            <Text text="{{dslModel.praiseCnt}}" click-url="{{dslModel.like}}"/></View>""")
        answer("/homeGoodsList", """{"code":0,"data":{"list":[{"docId":"d7","title":"跑步入门","praiseCnt":5,"userPraise":false,
            "like":"{\"click-url\":\"praise:d7\"}"}],"noMoreDocs":true,"nextIndex":"1","version":"v1"}}""")
        answer("/praiseDoc", """{"code":0,"data":"ok"}""")
        val main = openHomeTab { lithoTexts(list(it)).contains("跑步入门") }
        val list = list(main)

        val like = lithoHostOf(list, "5")
        assertNotNull("the like takes taps", like)
        like!!.performClick()
        waitFor { requests.any { it.contains("/praiseDoc") } }
        assertTrue("the like is sent for the card's doc", requests.any { it.contains("/praiseDoc") && it.contains("\"docId\":\"d7\"") })
        // once the server took it, the card shows the count with the like
        waitFor { lithoTexts(list).contains("6") }
        assertTrue("the card's count shows the like", lithoTexts(list).contains("6") && !lithoTexts(list).contains("5"))
        assertShownInside(lithoHostOf(list, "6")!!, list)
    }

    @Test
    fun aLoggedInUsersMessageBoxShowsTheLatestMessageAndOpensTheMessageCenter() {
        UserInfoManager.getInstance().setLoginUserInfo(UserInfoBean().apply { user_id = "42" })
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar", "MessageBox"))
        answer("/queryLatestPushBoxMessage", """{"code":0,"data":{"isHasNoReadMessage":true,"latestMessage":{"id":"m1",
            "boxName":"课程提醒","title":"明天19:00 燃脂单车","ctime":1765800000,"cicon":"${server.url("/img/msg.png")}"}}}""")
        val main = openHomeTab { findByText(list(it), "明天19:00 燃脂单车") != null }
        val list = list(main)

        val title = findByText(list, "明天19:00 燃脂单车")!!
        assertShownInside(title, list)
        assertShownInside(list.findViewById(R.id.v_red_unread), list)
        list.findViewById<View>(R.id.layout_message_container).performClick()
        assertEquals(com.renmera.personal.feature.messagecenter.activity.MYMessageBoxActivity::class.java.name,
            shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewUserIsGuidedThroughTheTipsOneTapAtATimeAndTheLastTapEndsTheGuide() {
        PreferenceHelper.getInstance().setBoolean(HomePageFragment.KEY_SHOW_HOME_GUID_V6, true)
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar"))
        val main = openHomeTab { guideOf(it) != null }
        val guide = guideOf(main)
        assertNotNull("the guide covers the screen", guide)
        val tips = listOf(R.string.home6_guide_step1, R.string.home6_guide_step2, R.string.home6_guide_step3, R.string.home6_guide_step4)
        for ((i, tip) in tips.withIndex()) {
            val text = main.getString(tip)
            val shown = findByText(guide!!, text)
            assertNotNull("tip ${i + 1} is shown", shown)
            assertTrue("tip ${i + 1} is shown with a size", shown!!.isShown && shown.width > 0 && shown.height > 0)
            // one tip at a time
            tips.filter { it != tip }.forEach { assertEquals(null, findByText(guide, main.getString(it))) }
            guide.performClick()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        // the tap after the last tip ends the guide; it does not come again
        assertEquals(null, guideOf(main))
        assertEquals(false, PreferenceHelper.getInstance().getBoolean(HomePageFragment.KEY_SHOW_HOME_GUID_V6, true))
    }

    private fun guideOf(main: MainActivity): zhy.com.highlight.view.HightLightView? {
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        for (i in 0 until content.childCount) {
            val child = content.getChildAt(i)
            if (child is zhy.com.highlight.view.HightLightView) return child
        }
        return null
    }

    @Test
    fun theInterestCardSendsTheInterestsChosenThenFoldsAndThePageLoadsAgain() {
        UserInfoManager.getInstance().setLoginUserInfo(UserInfoBean().apply { user_id = "42" })
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar", "InterestFeedback"))
        answer("/getUserInterests", """{"code":0,"data":{"homepageShow":true,"list":[
            {"interest":"减脂","interestId":"1","selected":false,"sort":1},
            {"interest":"增肌","interestId":"2","selected":false,"sort":2},
            {"interest":"瑜伽","interestId":"3","selected":false,"sort":3}]}}""")
        answer("/saveUserInterest", """{"code":0,"data":"ok"}""")
        val main = openHomeTab { findByText(list(it), "瑜伽") != null }
        val list = list(main)

        val name = findByText(list, "增肌")!!
        assertShownInside(name, list)
        val interest = name.parent as View
        interest.findViewById<View>(R.id.tv_interest_list_item_name_bg).performClick()
        assertTrue("a chosen interest is checked", interest.findViewById<View>(R.id.iv_interest_checked).isShown)

        // once saved, the server answers the choice made; the page loads again
        answer("/getUserInterests", """{"code":0,"data":{"homepageShow":true,"list":[
            {"interest":"减脂","interestId":"1","selected":false,"sort":1},
            {"interest":"增肌","interestId":"2","selected":true,"sort":2},
            {"interest":"瑜伽","interestId":"3","selected":false,"sort":3}]}}""")
        val configs = paths.count { it.endsWith("/home.json") }
        val commit = list.findViewById<View>(R.id.tv_interest_commit)
        assertShownInside(commit, list)
        commit.performClick()
        waitFor { paths.count { it.endsWith("/home.json") } > configs && paths.count { it.endsWith("/getUserInterests") } > 1 }
        assertTrue("the chosen interest is sent", requests.any { it.contains("/saveUserInterest") && it.contains("\"interestIds\":\"2\"") })
        assertEquals("the page loads again", configs + 1, paths.count { it.endsWith("/home.json") })
        assertEquals("the card stays folded", 0, list.layoutManager!!.findViewByPosition(1)?.height ?: 0)
    }

    @Test
    fun aLoggedOutUserIsSentToLoginToChooseAndAClosedInterestCardStaysClosed() {
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar", "InterestFeedback"))
        answer("/getInterests", """{"code":0,"data":{"homepageShow":true,"list":[
            {"interest":"减脂","interestId":"1","selected":false,"sort":1},
            {"interest":"增肌","interestId":"2","selected":false,"sort":2}]}}""")
        val main = openHomeTab { findByText(list(it), "增肌") != null }
        val list = list(main)

        // choosing takes an account
        val interest = findByText(list, "增肌")!!.parent as View
        interest.findViewById<View>(R.id.tv_interest_list_item_name_bg).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.endsWith("LoginRegisterActivity"))
        assertTrue("nothing is chosen", !interest.findViewById<View>(R.id.iv_interest_checked).isShown)

        // closing folds the card; the next load keeps it folded
        list.findViewById<View>(R.id.iv_interest_close).performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(0, list.layoutManager!!.findViewByPosition(1)!!.height)
        val loads = paths.count { it.endsWith("/getInterests") }
        val refresh = main.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.homepage_refresh_layout)
        refresh.autoRefresh()
        waitFor { paths.count { it.endsWith("/getInterests") } > loads && !refresh.isRefreshing }
        assertTrue(paths.count { it.endsWith("/getInterests") } > loads)
        assertEquals(0, list.layoutManager!!.findViewByPosition(1)?.height ?: 0)
        assertTrue(requests.none { it.contains("/ignoreUserInterest") })
    }

    @Test
    fun theNewUserRightsCallShowsTheRightsCardWhichOpensItsLink() {
        // a logged-in user, who chose a store of a brand before
        UserInfoManager.getInstance().setLoginUserInfo(UserInfoBean().apply { user_id = "42" })
        PreferenceHelper.getInstance().setString(com.renmera.business.store.SelectedStore.MMKV_GLOBAL_SELECT_BRAND_TYPE, "1")
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar"))
        answer("/queryNewUserRightActivity", """{"code":0,"data":{"showMsg":"新人专享 首节团课0元","buttonMsg":"去领取",
            "jumpUrl":"lekefitness://app.renmera.com/userLevel/showLevelValue?from=rights","guideType":"newUser"}}""")
        val main = openHomeTab { list(it).adapter != null && list(it).adapter!!.itemCount >= 1 }

        com.renmera.sdk.common.call.CallRouter.callForever("/home/queryNewUserRightActivity", Any())
        val card = main.findViewById<View>(R.id.v_home_freshman)
        waitFor { findByText(card, "去领取") != null }
        assertTrue(paths.any { it.endsWith("/queryNewUserRightActivity") })
        assertTrue(card.isShown && card.height > 0)
        assertNotNull(findByText(card, "新人专享 首节团课0元"))
        findByText(card, "去领取")!!.performClick()
        assertEquals("rights", shadowOf(main).nextStartedActivity.getStringExtra("from"))
    }

    @Test
    fun aPendingCancellationShowsTheBarWithTheTimeLeft() {
        UserInfoManager.getInstance().setLoginUserInfo(UserInfoBean().apply { user_id = "42" })
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar"))
        // one day, one hour, one minute and a second left
        answer("/queryUserCancelInfo", """{"code":0,"data":{"status":"1","cancelLeftTime":90061000}}""")
        val main = openHomeTab { it.findViewById<View>(R.id.v_home_unregister).isShown }

        val bar = main.findViewById<View>(R.id.v_home_unregister)
        assertTrue(paths.any { it.endsWith("/queryUserCancelInfo") })
        assertTrue(bar.isShown && bar.width > 0 && bar.height > 0)
        assertEquals("1天1时1分后生效", bar.findViewById<TextView>(R.id.homefragment_activity_bottom_unregister_time).text.toString())
        assertEquals(app.getString(R.string.home6_unregister_revoke),
            bar.findViewById<TextView>(R.id.homefragment_activity_bottom_unregister_cancel).text.toString())
    }

    @Test
    fun theEntrancesAndTheFeedAreTemplatePagesFromTheServer() {
        answer("/lemobile/prod/config/v2.2.0/release/home.json", """{"groups":[{"module":"TopBar","config":{}},
            {"module":"DslRender","config":{"dsl":"home_entrance","dataset":{"api":"${server.url("/entrance/list")}","requestBody":"{\"scene\":\"home\"}"}}},
            {"module":"FeedFlow","config":{"dsl":"home_feed"}}]}""")
        answer("/lemobile/prod/dsl/home_entrance.xml", """<View><Text text="{{dslModel.title}}" click-url="{{dslModel.click}}"/></View>""")
        answer("/entrance/list", """{"code":0,"data":{"title":"团课预约",
            "click":"{\"click-url\":\"lekefitness://app.renmera.com/userLevel/showLevelValue?from=entrance\"}"}}""")
        answer("/lemobile/prod/dsl/home_feed.xml", """<View><Text text="{{dslModel.title}}"/></View>""")
        answer("/homeGoodsList", """{"code":0,"data":{"list":[{"docId":"1","title":"跑步入门"},{"docId":"2","title":"增肌食谱"},
            {"docId":"3","title":"瑜伽拉伸"}],"noMoreDocs":true,"nextIndex":"3","version":"v1"}}""")

        val main = openHomeTab { lithoTexts(list(it)).containsAll(listOf("团课预约", "跑步入门")) }
        val list = list(main)

        // top bar, entrances, three feed cards
        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(paths.any { it.contains("/entrance/list") })
        assertTrue(lithoTexts(list).containsAll(listOf("团课预约", "跑步入门", "增肌食谱")))
        val entrance = lithoHostOf(list, "团课预约")
        assertNotNull("the entrance takes taps", entrance)
        assertShownInside(entrance!!, list)
        entrance.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MyLevelActivity::class.java.name, next.component!!.className)
        assertEquals("entrance", next.getStringExtra("from"))
    }

    @Test
    fun theConfigsPreActionAsksForTheStoreFirstAndTheFloorsNameIt() {
        answer("/lemobile/prod/config/v2.2.0/release/home.json", """{"global":{"preaction":{"storeid":true}},"groups":[
            {"module":"TopBar","config":{}},
            {"module":"DslRender","config":{"dsl":"home_store","dataset":{"api":"${server.url("/store/card")}","requestBody":"{\"storeId\":\"{{user.storeId}}\"}"}}},
            {"module":"FeedFlow","config":{"dsl":"home_feed"}}]}""")
        answer("/homePageLatestStore", """{"code":0,"data":{"storeId":"s9","storeName":"星跃·望京店","regionCityId":"12"}}""")
        answer("/lemobile/prod/dsl/home_store.xml", """<View><Text text="{{dslModel.storeName}}"/></View>""")
        answer("/store/card", """{"code":0,"data":{"storeName":"星跃·望京店"}}""")
        answer("/lemobile/prod/dsl/home_feed.xml", """<View><Text text="{{dslModel.title}}"/></View>""")
        answer("/homeGoodsList", """{"code":0,"data":{"list":[{"docId":"1","title":"跑步入门"}],"noMoreDocs":true,"nextIndex":"1","version":"v1"}}""")

        val main = openHomeTab { lithoTexts(list(it)).containsAll(listOf("星跃·望京店", "跑步入门")) }
        val list = list(main)

        // the store is asked before the floors, which name it
        val store = requests.indexOfFirst { it.contains("/homePageLatestStore") }
        assertTrue("the store is asked", store >= 0)
        val card = requests.indexOfFirst { it.contains("/store/card") }
        assertTrue("the store's floor asks for the store", card > store && requests[card].contains("\"storeId\":\"s9\""))
        assertTrue("the feed is of the store's city", requests.any { it.contains("/homeGoodsList") && it.contains("\"cityId\":\"12\"") })
        assertEquals("s9", com.renmera.business.store.SelectedStore.getSelectStoreId().toString())
        assertShownInside(findLithoView(list, "星跃·望京店")!!, list)
    }

    /** The Litho view under the view that draws the text. */
    private fun findLithoView(view: View, text: String): View? {
        if (view is ViewGroup) for (i in 0 until view.childCount) findLithoView(view.getChildAt(i), text)?.let { return it }
        if (view is com.facebook.litho.ComponentHost && lithoTexts(view).contains(text)) return view
        return null
    }

    @Test
    fun theConfigsBlocksEachShowTheirDataAndACoachOpensItsLink() {
        // member card, group courses, recommendations, coaches, student appraisals: each a template page over its own
        // data API, as the config serves them (the store info block is the pre-action test's)
        val blocks = listOf("member", "groupcourse", "recommend", "coach", "appraise")
        answer("/lemobile/prod/config/v2.2.0/release/home.json", """{"groups":[{"module":"TopBar","config":{}},""" +
            blocks.joinToString(",") { """{"module":"DslRender","config":{"dsl":"home_$it","dataset":{"api":"${server.url("/block/$it")}","requestBody":"{}"}}}""" } +
            "]}")
        answer("/lemobile/prod/dsl/home_member.xml", """<View><Text text="{{dslModel.cardName}}"/></View>""")
        answer("/block/member", """{"code":0,"data":{"cardName":"月卡会员 剩余12天"}}""")
        val listTemplate = """<View><For var="{{dslModel.list}}"><Text text="{{item.name}}"/></For></View>"""
        answer("/lemobile/prod/dsl/home_groupcourse.xml", listTemplate)
        answer("/block/groupcourse", """{"code":0,"data":{"list":[{"name":"燃脂单车 19:00"}]}}""")
        answer("/lemobile/prod/dsl/home_recommend.xml", listTemplate)
        answer("/block/recommend", """{"code":0,"data":{"list":[{"name":"新人体验课"}]}}""")
        answer("/lemobile/prod/dsl/home_coach.xml", """<View><For var="{{dslModel.list}}"><Text text="{{item.name}}" click-url="{{item.click}}"/></For></View>""")
        answer("/block/coach", """{"code":0,"data":{"list":[{"name":"李教练",
            "click":"{\"click-url\":\"lekefitness://app.renmera.com/userLevel/showLevelValue?from=coach\"}"}]}}""")
        answer("/lemobile/prod/dsl/home_appraise.xml", listTemplate)
        answer("/block/appraise", """{"code":0,"data":{"list":[{"name":"王同学：三个月瘦了8斤"}]}}""")

        val texts = listOf("月卡会员 剩余12天", "燃脂单车 19:00", "新人体验课", "李教练", "王同学：三个月瘦了8斤")
        val main = openHomeTab { list(it).adapter?.itemCount == 6 && lithoTexts(list(it)).containsAll(texts) }
        val list = list(main)

        // the top bar and the five blocks, in the config's order, each asking its own API
        assertEquals(6, list.adapter!!.itemCount)
        blocks.forEach { block -> assertTrue("$block asks its data", paths.any { it.startsWith("/block/$block") }) }
        assertTrue("$texts in ${lithoTexts(list)}", lithoTexts(list).containsAll(texts))
        texts.forEachIndexed { index, text ->
            val block = findLithoView(list, text)!!
            assertShownInside(block, list)
            assertEquals("block ${index + 1} is the config's", index + 1, list.getChildAdapterPosition(list.findContainingItemView(block)!!))
        }

        val coach = lithoHostOf(list, "李教练")
        assertNotNull("the coach takes taps", coach)
        coach!!.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MyLevelActivity::class.java.name, next.component!!.className)
        assertEquals("coach", next.getStringExtra("from"))
    }

    @Test
    fun aConfigThatCannotBeLoadedShowsTheRetryViewWhichLoadsThePageAgain() {
        // the server has no config yet
        val main = openHomeTab { findByText(it.window.decorView, "重新加载")?.isShown == true }
        assertTrue(paths.any { it.endsWith("/home.json") })
        val retry = findByText(main.window.decorView, "重新加载")!!
        assertTrue(retry.isShown && retry.width > 0 && retry.height > 0)
        val configs = paths.count { it.endsWith("/home.json") }

        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar", "CourseDynamics"))
        answer("/homePageTopFloor", """{"code":0,"scheduleData":{"scheduleId":"s1","className":"燃脂单车","buttonText":"去上课","day":"今天","timeStr":"19:00"}}""")
        retry.performClick()
        waitFor { findByText(list(main), "燃脂单车") != null }
        assertEquals(configs + 1, paths.count { it.endsWith("/home.json") })
        assertShownInside(findByText(list(main), "燃脂单车")!!, list(main))
    }

    @Test
    fun withoutNewUserRightsTheBottomLayerShowsTheSceneAdWhichOpensItsLink() {
        UserInfoManager.getInstance().setLoginUserInfo(UserInfoBean().apply { user_id = "42" })
        PreferenceHelper.getInstance().setString(com.renmera.business.store.SelectedStore.MMKV_GLOBAL_SELECT_BRAND_TYPE, "1")
        answer("/lemobile/prod/config/v2.2.0/release/home.json", config("TopBar"))
        answer("/queryNewUserRightActivity", """{"code":0}""")
        answer("\"homeFloatingLayer\"", """{"code":0,"data":{"type":1,"list":[{"id":"b1","name":"燃脂营",
            "pictureUrl":"${server.url("/img/layer.png")}","linkUrl":"lekefitness://app.renmera.com/userLevel/showLevelValue?from=layer"}]}}""")
        val main = openHomeTab { it.findViewById<View>(R.id.iv_home_bottom_float_advertise)?.isShown == true }

        val picture = main.findViewById<View>(R.id.iv_home_bottom_float_advertise)
        assertTrue(picture.isShown && picture.width > 0 && picture.height > 0)
        waitFor { paths.any { it.startsWith("/img/layer.png") } }
        assertTrue("the layer's picture was fetched", paths.any { it.startsWith("/img/layer.png") })
        picture.performClick()
        assertEquals("layer", shadowOf(main).nextStartedActivity.getStringExtra("from"))
    }
}
