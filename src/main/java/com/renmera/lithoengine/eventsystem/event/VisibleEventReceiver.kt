/*
 * Turns a template attribute string into a receiver that dispatches a ViewVisibleEvent when it is
 * called with a view. The companion cast is the entry point. A raw value wrapped in "{{...}}" is
 * evaluated as a JEXL expression against the data context, and its non-null result becomes the
 * url. Any other raw value is kept as the url unchanged.
 */
package com.renmera.lithoengine.eventsystem.event

import android.view.View
import com.renmera.lithoengine.build.base.ValueCaster
import com.renmera.lithoengine.context.ScopedContext
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.log.TagLogger
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

class VisibleEventReceiver(private val eventDispatcher: EventDispatcher2,
                           var url: String) : TemplateEventReceiver {
    /**
     * A null view only writes a debug line: no event is dispatched, and args is never read.
     */
    override fun receive(v: View?, args: Array<out Any?>?) {
        if (v != null) {
            eventDispatcher.dispatchEvent(ViewVisibleEvent(v,url))
        } else {
            TagLogger.getLog().debug("VisibleEventReceiver   返回值是  返回了一个空的view？")
        }
    }

    companion object Covertor : ValueCaster<VisibleEventReceiver> {
        override fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): VisibleEventReceiver? {

            var url = raw
            // "{{...}}" 形式的值作为表达式求值
            if (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")) {
                // The loop runs over a one-element list holding the text between the outer braces,
                // and the break ends it after that single pass; for example, " {{item.url}} "
                // yields the expression "item.url".
                extra@ for (jexlExpr in listOf<String>(raw.trim().let { it.substring(2, it.length - 2) })) {
                    val expr = engine.createExpression(jexlExpr)
                    TagLogger.getLog().debug("VisibleEventReceiver   返回值是： " + expr.evaluate(ScopedContext(emptyMap(),dataContext)))
                    // A null result leaves url as the raw text, braces included.
                    expr.evaluate(ScopedContext(emptyMap(),dataContext))?.let {
                        url = it .toString()
                    }
                    break@extra
                }
            }

            TagLogger.getLog().debug("VisibleEventReceiver  返回值是： " + url + " raw.isExpr " + (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")))

         return VisibleEventReceiver(eventDispatcher, url)
        }
    }
}
