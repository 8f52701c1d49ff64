package com.renmera.lithoengine.context

import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.eventsystem.event.RefreshPageEvent
import com.renmera.lithoengine.eventsystem.event.SendObjectsEvent
import org.apache.commons.jexl3.JexlScript

/**
 * Gathers the values a template script sends and hands them to the page as one SendObjectsEvent.
 */
class EventBuilder(private val context: PropsContext, private val target: EventDispatcher2) {

    private val values = ArrayList<Any?>()
    private val scripts = ArrayList<JexlScript>()

    fun send(vararg values: Any?): EventBuilder {
        this.values.addAll(values)
        return this
    }

    /**
     * A script that changes the page's data (such as "()->{liked=true}"); commit runs it on this
     * page's context, a lambda's body included, has the page built again, then sends the values.
     */
    fun with(script: JexlScript?): EventBuilder {
        script?.let { scripts.add(it) }
        return this
    }

    fun commit(): Boolean {
        for (script in scripts) {
            val result = script.execute(context)
            if (result is JexlScript) {
                result.execute(context)
            }
        }
        if (scripts.isNotEmpty()) {
            target.dispatchEvent(RefreshPageEvent())
        }
        return target.dispatchEvent(SendObjectsEvent(values.toTypedArray()))
    }
}
