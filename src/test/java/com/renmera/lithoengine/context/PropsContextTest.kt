package com.renmera.lithoengine.context

import android.content.res.Resources
import com.renmera.lithoengine.eventsystem.WeakEventTarget
import org.apache.commons.jexl3.JexlBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A template's dimen:px scales a size from a 360-wide design to the screen. */
@RunWith(RobolectricTestRunner::class)
class PropsContextTest {

    @Test
    fun pxScalesFromA360WideDesignToTheScreen() {
        val engine = JexlBuilder().create()
        val context = PropsContext(null, WeakEventTarget(), engine)
        val width = Resources.getSystem().displayMetrics.widthPixels

        val px = engine.createExpression("dimen:px(180)").evaluate(context) as Float

        assertEquals(width / 2f, px, 0.01f)
    }
}
