package com.renmera.lithoengine.context

import com.alibaba.fastjson.JSON
import com.renmera.template.TemplatePage
import org.apache.commons.jexl3.JexlBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A feed card's like: the script sent with the page's event changes the data the page shows. */
@RunWith(RobolectricTestRunner::class)
class EventBuilderTest {

    @Test
    fun aScriptSentWithTheEventChangesThePagesData() {
        val page = TemplatePage.create(RuntimeEnvironment.getApplication())
            .data(JSON.parseObject("""{"liked": false, "likes": 4}"""))
            .build()
        val engine = JexlBuilder().create()

        page.dataContext!!.pageContext.begin()
            .with(engine.createScript("()->{liked=true}"))
            .with(engine.createScript("()->{likes=(likes+1)}"))
            .commit()

        assertEquals(true, page.dataContext!!.get("liked"))
        assertEquals(5, page.dataContext!!.get("likes"))
    }
}
