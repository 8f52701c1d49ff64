package com.renmera.lithoengine.context

import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.eventsystem.event.SendObjectsEvent

/**
 * Gathers the values a template script sends and hands them to the page as one SendObjectsEvent.
 */
class EventBuilder(private val context: PropsContext, private val target: EventDispatcher2) {

    private val values = ArrayList<Any?>()

    fun send(vararg values: Any?): EventBuilder {
        this.values.addAll(values)
        return this
    }

    fun commit(): Boolean {
        return target.dispatchEvent(SendObjectsEvent(values.toTypedArray()))
    }
}
