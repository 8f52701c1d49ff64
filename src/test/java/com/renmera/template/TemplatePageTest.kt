package com.renmera.template

import com.alibaba.fastjson.JSON
import com.facebook.litho.ClickEvent
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.renmera.lithoengine.eventsystem.EventHandler
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.litholog.LithoBusinessLog
import com.renmera.litholog.LithoWorkflowBean
import com.renmera.log.LeoLogSdk
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.template2.DefaultTemplateParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page built from a template with its data, shown in a HostingView, whose handlers get the page's clicks. */
@RunWith(RobolectricTestRunner::class)
class TemplatePageTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SharedPreferencesManager.appContext(app) // as the app's start does; the template log reads it
        LeoLogSdk.saveLeoLogEnable(false)
        LithoBusinessLog.flowBean = LithoWorkflowBean()
    }

    private fun children(container: Component): List<Component> {
        val field = container.javaClass.getDeclaredField("children")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return field.get(container) as List<Component>
    }

    @Test
    fun aPageInAHostingViewHandsItsClicksToTheAppsHandlerUntilItIsTakenOff() {
        val page = TemplatePage.create(app)
            .template(DefaultTemplateParser.compiler(
                """<View><Text text="{{data.title}}"/><Text text="Book" click-url="{{data.url}}"/></View>"""))
            .data(JSON.parseObject("""{"data": {"title": "Yoga", "url": "app://course/7"}}"""))
            .build()
        val host = HostingView(app)
        var clicked: String? = null
        host.eventBus.subscribe(object : EventHandler<ClickUrlEvent> {
            override fun handleEvent(e: ClickUrlEvent): Boolean {
                clicked = e.url
                return true
            }
        })
        host.templatePage = page

        val (title, book) = children(page.component as Column).map { it as Text }
        val field = Text::class.java.getDeclaredField("text").apply { isAccessible = true }
        assertEquals("Yoga", field.get(title).toString())
        val click = book.commonProps!!.nullableNodeInfo!!.clickHandler!!
        click.dispatchEvent(ClickEvent().apply { view = host })
        assertEquals("app://course/7", clicked)
        assertSame(host, page.eventTarget.target)

        host.templatePage = null
        clicked = null
        click.dispatchEvent(ClickEvent().apply { view = host })
        assertNull(clicked)
    }
}
