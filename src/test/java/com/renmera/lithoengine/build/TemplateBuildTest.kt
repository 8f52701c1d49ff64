package com.renmera.lithoengine.build

import android.graphics.Color
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.alibaba.fastjson.JSON
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.LayoutProps
import com.facebook.litho.Row
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.widget.ComponentRenderInfo
import com.facebook.litho.widget.Text
import com.alibaba.fastjson.JSONObject
import com.renmera.lithoengine.build.base.ContextInitializer
import com.renmera.lithoengine.build.view.ForWidgetBuilder
import com.renmera.lithoengine.build.view.ListWidgetBuilder
import com.renmera.lithoengine.build.view.TextWidgetBuilder
import com.renmera.lithoengine.build.view.ViewWidgetBuilder
import com.renmera.lithoengine.context.PropsContext
import com.renmera.lithoengine.eventsystem.EventBus
import com.renmera.lithoengine.eventsystem.EventHandler
import com.renmera.lithoengine.eventsystem.WeakEventTarget
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.lithoengine.eventsystem.event.ViewVisibleEvent
import com.renmera.litholog.LithoBusinessLog
import com.renmera.litholog.LithoWorkflowBean
import com.renmera.log.LeoLogSdk
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.template.pt
import com.renmera.template.viewfactory.view.ListComponentFactory
import com.renmera.template.viewfactory.view.TextComponentFactory
import com.renmera.template.viewfactory.view.ViewComponentFactory
import com.renmera.template.viewfactory.widget.list.ListViewSectionSpec
import com.renmera.template.viewfactory.widget.list.ListWidget
import com.renmera.template2.DefaultTemplateParser
import org.apache.commons.jexl3.JexlBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class TemplateBuildTest {

    private object Tool : BuildTool() {
        override val kits: List<ContextInitializer> = emptyList()
        override val widgets: Map<String, WidgetBuilder> = mapOf(
            "View" to WidgetBuilder(ViewWidgetBuilder, ViewComponentFactory),
            "Text" to WidgetBuilder(TextWidgetBuilder, TextComponentFactory),
            "For" to WidgetBuilder(ForWidgetBuilder, null),
            "ListView" to WidgetBuilder(ListWidgetBuilder, ListComponentFactory)
        )
    }

    private val engine = JexlBuilder().create()
    private val target = WeakEventTarget()
    private val bus = EventBus()
    private lateinit var c: ComponentContext

    @Before
    fun setUp() {
        c = ComponentContext(RuntimeEnvironment.getApplication())
        SharedPreferencesManager.appContext(c.androidContext) // as the app's start does; the template log reads it
        LeoLogSdk.saveLeoLogEnable(false) // the platform log's storage is native (MMKV); its own switch keeps it off
        target.target = bus
        LithoBusinessLog.flowBean = LithoWorkflowBean()
        LithoBusinessLog.logOrNot = false
    }

    private fun build(xml: String, data: String): List<Any> {
        val node = DefaultTemplateParser.compiler(xml)!!
        val dataContext = PropsContext(JSON.parseObject(data), target, engine)
        return Tool.build("", node, engine, dataContext, target, c, true)
    }

    private fun children(container: Component): List<Component> {
        val field = container.javaClass.getDeclaredField("children")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return field.get(container) as List<Component>
    }

    private fun <T> prop(component: Component, name: String): T {
        val field = component.javaClass.getDeclaredField(name)
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return field.get(component) as T
    }

    /** The layout calls a component's style attributes made, by name. */
    private fun layout(component: Component): Map<String, List<Any?>> {
        val calls = HashMap<String, List<Any?>>()
        val recorder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LayoutProps::class.java)) { _, method, args ->
            calls[method.name + (args?.firstOrNull()?.let { if (it is Enum<*>) ":" + it.name else "" } ?: "")] = args?.toList() ?: emptyList()
            null
        } as LayoutProps
        component.commonProps?.copyLayoutProps(recorder)
        return calls
    }

    @Test
    fun aTemplateBecomesTheComponentsItDescribesFilledWithData() {
        val built = build(
            """<View flex-direction="row" width="375" padding-left="10">
                 <Text text="{{data.name}}" font-size="28" text-color="#ff0000"/>
                 <Text text="共{{data.count}}节课"/>
               </View>""",
            """{"data": {"name": "Yoga", "count": 3}}""")

        val row = built.single() as Row
        assertEquals(listOf((375 * pt).toInt()), layout(row)["widthPx"])
        assertEquals(listOf(com.facebook.yoga.YogaEdge.LEFT, (10 * pt).toInt()), layout(row)["paddingPx:LEFT"])
        val (name, count) = children(row).map { it as Text }
        assertEquals("Yoga", prop<CharSequence>(name, "text").toString())
        assertEquals(Color.RED, prop<Int>(name, "textColor"))
        assertEquals((28 * pt).toInt(), prop<Int>(name, "textSize"))
        assertEquals("共3节课", prop<CharSequence>(count, "text").toString())
    }

    @Test
    fun aClickGoesToTheHandlerTheAppSubscribed() {
        var clicked: String? = null
        bus.subscribe(object : EventHandler<ClickUrlEvent> {
            override fun handleEvent(e: ClickUrlEvent): Boolean {
                clicked = e.url
                return true
            }
        })
        val text = build("""<Text text="Go" click-url="{{data.url}}"/>""", """{"data": {"url": "app://course/7"}}""").single() as Component

        val handler = text.commonProps!!.nullableNodeInfo!!.clickHandler!!
        handler.dispatchEvent(ClickEvent().apply { view = View(c.androidContext) })
        assertEquals("app://course/7", clicked)
    }

    @Test
    fun anExplicitOnClickWinsOverClickUrlAndExposureAloneReportsItsUrl() {
        val seen = ArrayList<String>()
        bus.subscribe(object : EventHandler<ClickUrlEvent> {
            override fun handleEvent(e: ClickUrlEvent): Boolean = seen.add("url " + e.url)
        })
        bus.subscribe(object : EventHandler<ViewVisibleEvent> {
            override fun handleEvent(e: ViewVisibleEvent): Boolean = seen.add("exposure " + e.url)
        })
        val view = View(c.androidContext)
        fun click(xml: String) = (build(xml, """{"data": {"track": "card-7"}}""").single() as Component)
            .commonProps!!.nullableNodeInfo!!.clickHandler!!.dispatchEvent(ClickEvent().apply { this.view = view })

        click("""<Text text="x" on-click="go()" click-url="app://a"/>""")
        assertEquals(emptyList<String>(), seen)
        click("""<Text text="x" exposure-data="{{data.track}}"/>""")
        assertEquals(listOf("exposure card-7"), seen)
    }

    @Test
    fun forRepeatsItsChildrenPerItem() {
        val column = build(
            """<View><For var="{{data.items}}"><Text text="#{{index}} {{item}}"/></For></View>""",
            """{"data": {"items": ["a", "b", "c"]}}""").single() as Column

        assertEquals(listOf("#0 a", "#1 b", "#2 c"), children(column).map { prop<CharSequence>(it, "text").toString() })
    }

    @Test
    fun aListViewHasOneRowPerItemBuiltFromItsRowTemplate() {
        val list = build(
            """<ListView datasource="{{data.list}}" scroll-direction="row"><Text text="{{data.name}}"/></ListView>""",
            """{"data": {"list": [{"name": "Yoga"}, {"name": "Pilates"}]}}""").single() as ListWidget

        assertEquals(com.guet.flexbox.enums.Orientation.HORIZONTAL.value, prop<Int>(list, "recyclerDirection"))
        val items = prop<List<JSONObject>>(list, "datasource")
        assertEquals(listOf("Yoga", "Pilates"), items.map { it.getString("name") })
        val onRender = ListViewSectionSpec::class.java.declaredMethods.single { it.name == "onRender" }.apply { isAccessible = true }
        val row = onRender.invoke(null, SectionContext(c), items[1], prop(list, "widgets"), Tool, prop(list, "dataContext"),
            target, c, true, prop(list, "widget"), prop(list, "factory"), null, engine) as ComponentRenderInfo
        assertEquals("Pilates", prop<CharSequence>(row.component, "text").toString())
    }

    @Test
    fun unknownTagsBadValuesAndBrokenTemplatesBuildNothing() {
        assertTrue(build("""<Marquee text="x"/>""", "{}").isEmpty())
        val row = build("""<View flex-direction="row" width="wide"><Text text="a"/></View>""", "{}").single() as Row
        // an unparsable number falls back to 0; an unknown tag is skipped among its siblings
        assertEquals(listOf(0), layout(row)["widthPx"])
        assertNull(DefaultTemplateParser.compiler("<View><Text"))
    }

    @Test
    fun aRenderIsRecordedInTheTemplateLog() {
        build("""<Text text="{{data.name}}"/>""", """{"data": {"name": "Yoga"}}""")

        assertTrue(LithoBusinessLog.logOrNot)
        val record = JSON.parseObject(JSON.toJSONString(LithoBusinessLog.flowBean))
        assertEquals(LithoWorkflowBean.WorkFlowStatus.SUCCESS.ordinal, record.getIntValue("status"))
        assertEquals(1, record.getJSONObject("info").getIntValue("databind"))
        assertEquals(1, record.getJSONObject("info").getIntValue("el"))
    }
}
