package com.renmera.privateCoach.channel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.litho.ClickEvent
import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.renmera.litholog.LithoBusinessLog
import com.renmera.litholog.LithoWorkflowBean
import com.renmera.log.LeoLogSdk
import com.renmera.privateCoach.CoachTestSupport
import com.renmera.privateCoach.R
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.channel.fragment.LemobileCoachChannelFragment
import com.renmera.privateCoach.view.homeheadview.FilterHeaderViewV4
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.template.HostingView
import com.renmera.template.filemanager.LMResManager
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
import org.robolectric.annotation.Config
import com.renmera.fitness.main.home6.ShadowYogaNative
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The template coach channel: its module config, filter options, coach list and nearby coaches
 * from loopback; the coaches drawn on the config's template, a coach's card opening the coach.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowYogaNative::class])
class LemobileCoachChannelFragmentTest {

    private val server = MockWebServer()
    private val paths = CopyOnWriteArrayList<String>()
    private val coachListBodies = CopyOnWriteArrayList<String>()
    private var coachListReply: (() -> MockResponse)? = null

    @Before
    fun setUp() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                paths.add(path)
                return when {
                    path == "/page/coachlist" -> MockResponse().setBody(
                        """{"groups":[{"module":"StoreInfoFilter","key":"coachList","config":{"dsl":"coach_card"}},""" +
                            """{"module":"NearByList","key":"nearby","config":{"dsl":"coach_card"}}]}""")
                    path == "/view/coach_card" -> MockResponse().setBody(
                        """<View click-url="{{'{&quot;click-url&quot;:&quot;lekefitness://app.renmera.com/privateCoach/privateCoachDetail?coachId=' + dslModel.coachId + '&quot;}'}}">""" +
                            """<Text text="{{dslModel.nickName}}"/><Text text="{{dslModel.lowestPriceStr}}"/></View>""")
                    path.endsWith("/coachOptionsNew") -> MockResponse().setBody(
                        """{"code":0,"data":{"filters":[{"filterKey":"gender","title":"教练性别","multiChoose":false,""" +
                            """"options":[{"id":1,"label":"男"},{"id":2,"label":"女"}]}],"sorts":[{"id":1,"label":"距离最近"},{"id":2,"label":"好评优先"}]}}""")
                    path.endsWith("/coachListNew") -> {
                        coachListBodies.add(request.body.readUtf8())
                        coachListReply?.invoke() ?: MockResponse().setBody(
                            """{"code":0,"page":{"currentPage":1,"pageSize":10,"count":2,"pages":1},"data":[""" +
                                """{"coachId":31,"nickName":"王教练","lowestPriceStr":"399","recommendStoreId":"88"},""" +
                                """{"coachId":32,"nickName":"李教练","lowestPriceStr":"299","recommendStoreId":"88"}]}""")
                    }
                    path.endsWith("/nearbyCoachListNew") -> MockResponse().setBody(
                        """{"code":0,"page":{"currentPage":1,"pageSize":10,"count":1,"pages":1},"data":[""" +
                            """{"coachId":41,"nickName":"张教练","lowestPriceStr":"199","recommendStoreId":"90"}]}""")
                    else -> MockResponse().setBody("""{"code":0}""")
                }
            }
        })
        server.start()
        val app = CoachTestSupport.start(server, false)
        SharedPreferencesManager.appContext(app)
        LeoLogSdk.saveLeoLogEnable(false)
        LithoBusinessLog.flowBean = LithoWorkflowBean()
        val dir = File(app.cacheDir, "coach-channel-" + System.nanoTime())
        LMResManager.install(app, "no-such-asset-dir", object : LMResManager.ResPathAdapter {
            override fun getRemoteUrl(resId: String, resType: LMResManager.ResType) =
                server.url("/" + resType.name.lowercase() + "/" + resId).toString()

            override fun getLocalPath(resId: String, resType: LMResManager.ResType) =
                File(dir, resType.name.lowercase() + "/" + resId + ".xml").absolutePath
        })
    }

    @After
    fun tearDown() {
        CoachTestSupport.stop(server)
    }

    @Test
    fun theChannelShowsTheConfigsCoachesAndACardOpensItsCoach() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, LemobileCoachChannelFragment.getInstance())
            .commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        CoachTestSupport.waitFor { coachRows(list).size == 2 && paths.any { it.endsWith("/nearbyCoachListNew") } }
        val rows = coachRows(list)
        assertEquals(paths.toString(), 2, rows.size)
        assertTrue(coachListBodies[0], coachListBodies[0].contains("\"currentPage\":1"))

        // the cards carry their coaches, drawn on the config's template
        val first = rows[0]
        assertEquals(listOf("王教练", "399"), texts(first.templatePage!!.component))
        assertEquals(listOf("李教练", "299"), texts(rows[1].templatePage!!.component))
        CoachTestSupport.assertShown(activity, first)

        // a card's tap opens its coach
        val click = clickHandler(first.templatePage!!.component)
        assertNotNull("the card takes a tap", click)
        click!!.dispatchEvent(ClickEvent().apply { view = first })
        val next = shadowOf(activity).nextStartedActivity
        assertNotNull("a card opens its coach", next)
        assertEquals(CoachDetailActivity2::class.java.name, next.component!!.className)
        assertEquals("31", next.getStringExtra("coachId"))
    }

    @Test
    fun aSortChipOfTheFilterHeaderReloadsTheCoachesSorted() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, LemobileCoachChannelFragment.getInstance())
            .commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        // the first load has settled once the nearby coach is in the list
        CoachTestSupport.waitFor { coachRows(list).size == 2 && nearbyRows(list).isNotEmpty() }

        // the filter header shows the options' sorts and the filter button
        val header = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it is FilterHeaderViewV4 } as FilterHeaderViewV4
        val sorts = header.findViewById<ViewGroup>(R.id.sort_filter)
        assertEquals(2, sorts.childCount)
        val nearest = sorts.getChildAt(0) as TextView
        assertEquals("距离最近", nearest.text.toString())
        assertEquals("筛选", header.findViewById<TextView>(R.id.tv_filter).text.toString())
        CoachTestSupport.assertShown(activity, nearest)

        // a sort asks for the coaches again, sorted, from the first page
        val before = coachListBodies.size
        nearest.performClick()
        CoachTestSupport.waitFor { coachListBodies.size > before && coachRows(list).size == 2 && nearbyRows(list).isNotEmpty() }
        val body = coachListBodies[before]
        assertTrue(body, body.contains("\"sortId\":1"))
        assertTrue(body, body.contains("\"currentPage\":1"))
    }

    @Test
    fun aLaterPageThatFailsIsAskedForAgainOnRetry() {
        var failing = false
        coachListReply = {
            if (failing) MockResponse().setResponseCode(500) else MockResponse().setBody(
                """{"code":0,"page":{"currentPage":1,"pageSize":2,"count":6,"pages":3},"data":[""" +
                    """{"coachId":31,"nickName":"王教练","lowestPriceStr":"399","recommendStoreId":"88"},""" +
                    """{"coachId":32,"nickName":"李教练","lowestPriceStr":"299","recommendStoreId":"88"}]}""")
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val fragment = LemobileCoachChannelFragment.getInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        CoachTestSupport.waitFor { coachRows(list).size == 2 && !fragment.mIsLoading }

        // the next page fails
        failing = true
        val failed = coachListBodies.size
        fragment.loadCoachList()
        CoachTestSupport.waitFor { coachListBodies.size > failed && !fragment.mIsLoading }
        // the retry (the footer's load-more) asks for that page again
        failing = false
        fragment.loadCoachList()
        CoachTestSupport.waitFor { coachListBodies.size > failed + 1 }
        val page = Regex("\"currentPage\":(\\d+)")
        assertEquals(coachListBodies.toString(), page.find(coachListBodies[failed])!!.groupValues[1],
            page.find(coachListBodies[failed + 1])!!.groupValues[1])
    }

    private fun children(component: Component): List<Component> {
        var type: Class<*>? = component.javaClass
        while (type != null) {
            try {
                val field = type.getDeclaredField("children")
                field.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                return (field.get(component) as? List<Component>) ?: emptyList()
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        return emptyList()
    }

    private fun texts(component: Component?): List<String> {
        if (component == null) return emptyList()
        if (component is Text) {
            val field = Text::class.java.getDeclaredField("text").apply { isAccessible = true }
            return listOf(field.get(component).toString())
        }
        return children(component).flatMap { texts(it) }
    }

    private fun clickHandler(component: Component?): com.facebook.litho.EventHandler<ClickEvent>? {
        if (component == null) return null
        component.commonProps?.nullableNodeInfo?.clickHandler?.let { return it }
        return children(component).firstNotNullOfOrNull { clickHandler(it) }
    }

    private fun nearbyRows(list: RecyclerView): List<HostingView> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<HostingView>(R.id.nearbyLitho) }

    private fun coachRows(list: RecyclerView): List<HostingView> {
        val rows = ArrayList<HostingView>()
        val adapter = list.adapter ?: return rows
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            val position = list.getChildAdapterPosition(child)
            val host = child.findViewById<HostingView>(R.id.litho)
            if (host != null && position >= 0) {
                rows.add(host)
            }
        }
        return rows
    }
}
