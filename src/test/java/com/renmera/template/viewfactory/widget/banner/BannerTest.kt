package com.renmera.template.viewfactory.widget.banner

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.common.business.model.WebUrl2
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.Diff
import com.facebook.litho.Output
import com.facebook.litho.Row
import com.guet.flexbox.enums.Orientation
import com.renmera.lithoengine.context.PropsContext
import com.renmera.lithoengine.eventsystem.EventBus
import com.renmera.lithoengine.eventsystem.WeakEventTarget
import com.renmera.litholog.LithoBusinessLog
import com.renmera.litholog.LithoWorkflowBean
import com.renmera.log.LeoLogSdk
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.template.LithoTemplate
import com.renmera.template.pt
import com.renmera.template2.DefaultTemplateParser
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.MapContext
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.LinkedList

/** The "Banner" widget: the template's settings and list reach the banner; its pages show the items and open their links. */
@RunWith(RobolectricTestRunner::class)
class BannerTest {

    private val engine = JexlBuilder().create()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var c: ComponentContext
    // shop links: the app's router hands them to the shop screen over the event bus
    private val shop1 = "https://shop1.youzan.com/v2/goods/1"
    private val shop2 = "https://shop1.youzan.com/v2/goods/2"
    private val list = """[{"pictureUrl": "http://127.0.0.1:9/1.png", "linkUrl": "$shop1"},
                           {"pictureUrl": "http://127.0.0.1:9/2.png", "linkUrl": "$shop2"}]"""

    class Opened {
        val urls = ArrayList<String>()

        @Subscribe
        fun onOpen(e: WebUrl2) {
            urls.add(e.url)
        }
    }

    private val opened = Opened()

    @Before
    fun setUp() {
        c = ComponentContext(app)
        SharedPreferencesManager.appContext(app) // as the app's start does; the template log reads it
        LeoLogSdk.saveLeoLogEnable(false)
        LithoBusinessLog.flowBean = LithoWorkflowBean()
        EventBusManager.getInstance().register(opened)
    }

    @After
    fun tearDown() {
        EventBusManager.getInstance().unregister(opened)
    }

    private fun <T> prop(component: Any, name: String): T {
        val field = component.javaClass.getDeclaredField(name)
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return field.get(component) as T
    }

    @Test
    fun aBannerTakesItsListAndSettingsFromTheTemplate() {
        val target = WeakEventTarget().apply { this.target = EventBus() }
        val data = JSON.parseObject("""{"data": {"banners": $list}}""")
        val banner = LithoTemplate.build("", DefaultTemplateParser.compiler(
            """<Banner list="{{data.banners}}" time-span="2000" is-circular="false" indicator-size="10"/>""")!!,
            engine, PropsContext(data, target, engine), target, c, true).single()

        assertTrue(banner is BannerWidget)
        assertEquals(2000L, prop<Long>(banner, "timeSpan"))
        assertFalse(prop(banner, "isCircular"))
        assertEquals((10 * pt).toInt(), prop<Int>(banner, "indicatorSize"))
        assertTrue(prop(banner, "indicatorEnable")) // the spec's default
        assertEquals(listOf(shop1, shop2),
            JSON.parseArray(prop<String>(banner, "listData"), BannerItem::class.java).map { it.linkUrl })
    }

    /** Prepares and mounts a banner view over the list as Litho does; the pager's adapter. */
    private fun mount(circular: Boolean): LithoViewsAdapter =
        ((mountView(circular).getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView).adapter as LithoViewsAdapter

    private fun mountView(circular: Boolean, trees: ArrayList<View> = ArrayList()): BannerContainerSpec.BannerLithoView {
        val datas = Output<LinkedList<BannerItem>>()
        val count = Output<Int>()
        BannerContainerSpec.onPrepare(c, null, null, circular, list, trees, datas, Output<Drawable>(), Output<Drawable>(), count)
        val view = BannerContainerSpec.onCreateMountContent(app)
        view.mount(Orientation.HORIZONTAL, circular, 0f, 0f, 0f, 0f, 0f, engine, MapContext(), emptyMap(), 300, 100,
            count.get()!!, datas.get()!!, 8, 8, 8, null, null, true, trees, BannerContainerSpec.PagePosition())
        return view
    }

    private fun clickPage(adapter: LithoViewsAdapter, position: Int): String? {
        val holder = adapter.onCreateViewHolder(RecyclerView(app), 0)
        adapter.onBindViewHolder(holder, position)
        holder.itemView.performClick()
        return opened.urls.removeLastOrNull()
    }

    @Test
    fun aPageClickOpensItsItemsLinkThroughTheAppsRouter() {
        val adapter = mount(circular = false)
        assertEquals(2, adapter.itemCount)
        assertEquals(shop2, clickPage(adapter, 1))
    }

    @Test
    fun aCircularBannerPagesOnWithoutEndOverItsItems() {
        val adapter = mount(circular = true)
        assertEquals(Int.MAX_VALUE, adapter.itemCount)
        assertEquals(shop1, clickPage(adapter, 400))
        assertEquals(shop2, clickPage(adapter, 401))
    }

    @Test
    fun aBannerRemountsWhenAPropChangedAndOnlyThen() {
        fun <T> same(value: T) = Diff(value, value)
        fun changed(children: Diff<List<Component>?>) = BannerContainerSpec.shouldUpdate(same(Orientation.HORIZONTAL), same(true),
            same("#ffffff"), same("#999999"), same(4), same(6), same(8), same(true), children)
        val first = listOf<Component>(Row.create(c).build())
        assertFalse("nothing changed", changed(same(first)))
        assertTrue("the items changed", changed(Diff(first, listOf(Row.create(c).build()))))
    }

    @Test
    fun aListThatShrinksLeavesOnlyItsOwnPages() {
        val trees = ArrayList<View>()
        mountView(circular = false, trees = trees)
        BannerContainerSpec.onPrepare(c, null, null, false, """[{"pictureUrl": "http://127.0.0.1:9/1.png", "linkUrl": "$shop1"}]""",
            trees, Output(), Output<Drawable>(), Output<Drawable>(), Output())
        assertEquals(1, trees.size)
    }

    @Test
    fun aSwipeOnABannerWithoutAutoplayLeavesItSwipeable() {
        val view = mountView(circular = false)
        view.visibility = View.GONE // attached, so posted work runs, but never laid out
        org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(view)
        view.bind(0L)
        val pager = view.getChildAt(0) as ViewPager2
        prop<ViewPager2.OnPageChangeCallback>(view, "onPageChanged").onPageScrolled(0, 0.5f, 150)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(pager.isUserInputEnabled)
    }
}
