/*
 * Click event that carries the script attached to the clicked view. The constructor binds the
 * script to the data context as a Callable. The script runs only when WeakEventTarget falls back
 * to getExpr().call(). ClickExprFactory builds these events for TemplateEventListener. Its content
 * property reads and writes one companion-level variable, so every factory instance shares that
 * value.
 */
package com.renmera.lithoengine.eventsystem.event

import android.view.View
import com.renmera.lithoengine.log.TagLogger
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlScript
import java.util.concurrent.Callable

class ClickExprEvent(
    source: View,
    context: JexlContext,
    script: JexlScript?,
    content: String?
) :
    ClickEvent(source),
    ExprProvider {

    /**
     * Null when there is no script; otherwise the script runs against the context only when this
     * Callable is called.
     */
    private val expr: Callable<Any>? = script?.callable(context)

    class ClickExprFactory : TemplateEvent.EventFactory {

        override var content: String?
            get() = ClickExprEvent.content
            set(value) {
                ClickExprEvent.content = value;
            }

        override fun create(
            view: View?,
            args: Array<out Any?>?,
            dataContext: JexlContext,
            script: JexlScript?,
            content: String?
        ): TemplateEvent<*> {
            TagLogger.getLog().info("onclick 事件的位置 ---- ")
            // A null view throws NullPointerException here; args are not used.
            return ClickExprEvent(view!!, dataContext, script, content)
        }
    }

    override fun getExpr(): Callable<Any>? {
        return expr
    }

    companion object {
        /**
         * Shared by all instances through the factory's content property.
         */
        private var content: String? = null

        @JvmField
        val Factory = ClickExprFactory()
    }
}
