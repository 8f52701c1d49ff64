/*
 * Builds click listeners from an attribute string. ClickUrlCaster resolves the string to a url
 * once, at cast time. Each later receive call dispatches a ClickUrlEvent with that fixed url and
 * the clicked view. Data changes after casting therefore do not change the url of an existing
 * listener.
 */
package com.renmera.lithoengine.eventsystem.event

import android.view.View
import com.renmera.lithoengine.build.base.ValueCaster
import com.renmera.lithoengine.context.ScopedContext
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.log.TagLogger
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

class ClickUrlListener(
    private val eventDispatcher: EventDispatcher2,
    var url: String
) : TemplateEventReceiver {

    override fun receive(v: View?, args: Array<out Any?>?) {
        // A null view throws NullPointerException; the dispatcher's result is ignored.
        eventDispatcher.dispatchEvent(ClickUrlEvent(v!!, url))
    }


    class ClickUrlCaster : ValueCaster<ClickUrlListener> {
        override fun cast(
            engine: JexlEngine,
            dataContext: JexlContext,
            eventDispatcher: EventDispatcher2,
            raw: String
        ): ClickUrlListener {
            var rawValue = raw
            // "{{expr}}" is evaluated against the data context, anything else is used as is
            if (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")) {
                val trimmed = raw.trim()
                // Strips the two-character delimiters after trimming, so " {{item.link}} " becomes
                // the expression text item.link.
                val expr = engine.createExpression(trimmed.substring(2, trimmed.length - 2))
                // The expression is evaluated here once just to log its value, and again below.
                TagLogger.getLog().debug(
                    "click-url  返回值是： " + expr.evaluate(
                        ScopedContext(
                            emptyMap(),
                            dataContext
                        )
                    )
                )
                // A null result falls back to the raw string, braces included; a non-null result
                // is stringified.
                rawValue = expr.evaluate(ScopedContext(emptyMap(), dataContext))?.toString() ?: raw
            }
            TagLogger.getLog()
                .debug("click-url  返回值是： " + rawValue + " raw.isExpr " + (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")))
            return ClickUrlListener(eventDispatcher, rawValue);
        }

    }

    companion object {
        /**
         * Shared caster instance used to create these listeners.
         */
        @JvmField
        val Covertor = ClickUrlCaster()
    }

}
