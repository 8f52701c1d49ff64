/*
 * Builds long-click listeners from an attribute string. LongClickUrlCaster resolves the string to
 * a url once, when casting. Each receive call then dispatches a LongClickUrlEvent with that url
 * and the pressed view. A string wrapped in double braces is evaluated as an expression against
 * the data context.
 */
package com.renmera.lithoengine.eventsystem.event

import android.view.View
import com.renmera.lithoengine.build.base.ValueCaster
import com.renmera.lithoengine.context.ScopedContext
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.log.TagLogger
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

class LongClickUrlListener(
    private val eventDispatcher: EventDispatcher2,
    private val url: String
    ) : TemplateEventReceiver {

    override fun receive(v: View?, args: Array<out Any?>?) {
        // A null view throws NullPointerException; the dispatcher's result is ignored.
        eventDispatcher.dispatchEvent(LongClickUrlEvent(v!!, url))
    }

    class LongClickUrlCaster : ValueCaster<LongClickUrlListener> {
        override fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): LongClickUrlListener {
            var rawValue = raw
            // "{{expr}}" is evaluated against the data context, anything else is used as is
            if (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")) {
                val trimmed = raw.trim()
                // For "{{a.b}}", substring(2, length - 2) yields a.b.
                val expr = engine.createExpression(trimmed.substring(2, trimmed.length - 2))
                // Evaluates the expression an extra time only to log it.
                TagLogger.getLog().debug("LongClickUrl  返回值是： " + expr.evaluate(ScopedContext(emptyMap(), dataContext)))
                // A null result keeps the raw string, braces included.
                rawValue = expr.evaluate(ScopedContext(emptyMap(), dataContext))?.toString() ?: raw
            }
            // The log also shows the expression text with the braces removed.
            TagLogger.getLog().debug("LongClickUrl  返回值是： " + rawValue+" " + raw.trim().removePrefix("{{").removeSuffix("}}") + "  raw.isExpr " + (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")))
            return LongClickUrlListener(eventDispatcher, rawValue);
        }
    }

    companion object {
        @JvmField
        val Covertor = LongClickUrlCaster()
    }

}
