package com.renmera.lithoengine.build.base

import com.alibaba.fastjson.JSON
import com.renmera.lithoengine.context.PropsContext
import com.renmera.lithoengine.eventsystem.WeakEventTarget
import com.renmera.litholog.LithoBusinessLog
import com.renmera.litholog.LithoWorkflowBean
import com.renmera.log.LeoLogSdk
import com.renmera.sdk.common.storage.SharedPreferencesManager
import org.apache.commons.jexl3.JexlBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A template attribute written as "{{expr}}" with spaces around it is still evaluated against the data. */
@RunWith(RobolectricTestRunner::class)
class DataBindingScopeTest {

    @Test
    fun anExpressionWithSpacesAroundItIsEvaluated() {
        SharedPreferencesManager.appContext(RuntimeEnvironment.getApplication()) // the template log reads it
        LeoLogSdk.saveLeoLogEnable(false)
        LithoBusinessLog.flowBean = LithoWorkflowBean()
        LithoBusinessLog.logOrNot = false
        val scope = DataBindingScope.create {
            text("text")
            value("width")
        }.value
        val engine = JexlBuilder().create()
        val target = WeakEventTarget()
        val data = PropsContext(JSON.parseObject("""{"data": {"name": "Yoga", "w": 120}}"""), target, engine)

        val bound = scope.bind(engine, data, target, mapOf("text" to " {{data.name}} ", "width" to " {{data.w}} "))

        assertEquals("Yoga", bound["text"])
        assertEquals(120f, bound["width"])
    }
}
