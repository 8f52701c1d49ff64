package com.renmera.test

import androidx.recyclerview.widget.RecyclerView
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.renmera.lithotemplate.R
import com.renmera.litholog.LithoBusinessLog
import com.renmera.litholog.LithoWorkflowBean
import com.renmera.log.LeoLogSdk
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.template.TemplatePage
import com.renmera.test.adapter.FlexBoxAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The template demo screens: the list demo compiles the asset template and shows one page for each
 * of its two payloads; the parser demo opens and logs its workflow record.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateDemoActivitiesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SharedPreferencesManager.appContext(app)
        LeoLogSdk.saveLeoLogEnable(false)
        LithoBusinessLog.flowBean = LithoWorkflowBean()
    }

    private fun children(container: Component): List<Component> {
        val field = container.javaClass.getDeclaredField("children")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return field.get(container) as List<Component>
    }

    private fun text(component: Component): String {
        val field = Text::class.java.getDeclaredField("text").apply { isAccessible = true }
        return field.get(component).toString()
    }

    @Test
    fun theListDemoHasAPageForEachPayload() {
        // created but not shown: a shown list would measure its Litho rows, and Yoga's native library is not on the JVM
        val activity = Robolectric.buildActivity(ListViewNativeActivity::class.java).create().get()
        val feed = activity.findViewById<RecyclerView>(R.id.feed)
        val deadline = System.currentTimeMillis() + 10000
        while (feed.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val adapter = feed.adapter as FlexBoxAdapter
        assertSame(activity.feedAdapter, adapter)
        assertEquals(2, adapter.itemCount)
        // the first payload's seven courses, each a row of the template
        val rows = children(adapter.data[0].component as Column)
        assertEquals(7, rows.size)
        val first = children(rows[0])
        assertEquals("BOOM BOOM爵士舞训练营·01月09日班", text(first[0]))
        assertEquals("远洋乐堤港精品店 <1km", text(first[2]))
        val second = children(children(adapter.data[1].component as Column)[0])
        assertEquals("BOOM BOOM爵士舞训练营·01月09日班2", text(second[0]))
    }

    @Test
    fun theParserDemoOpens() {
        val controller = Robolectric.buildActivity(XmlParserActivity::class.java).setup()
        assertFalse(controller.get().isFinishing)
        assertEquals(android.view.View.VISIBLE, controller.get().window.decorView.visibility)
    }
}
