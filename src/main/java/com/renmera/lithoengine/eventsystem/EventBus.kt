/*
 * Routes each template event to at most one handler, chosen by the event's exact runtime class.
 * subscribe reads that class from the handler's EventHandler2 type argument and stores the handler
 * in a map, replacing any earlier one. dispatchEvent looks up the event's concrete class, so a
 * handler typed on a superclass never sees subclass events. Every read and write of the map is
 * synchronized on the map itself.
 */
package com.renmera.lithoengine.eventsystem

import com.renmera.lithoengine.eventsystem.event.TemplateEvent
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class EventBus : EventDispatcher2 {
    /**
     * Key is a concrete event class, value is the single handler for it.
     */
    private val handlers = HashMap<Class<*>, EventHandler2<*>>()

    /**
     * Reads the event class from the handler's EventHandler2 type argument.
     */
    private fun getEventType(c: EventHandler2<*>): Class<*> {
        try {
            var type: Type? = null
            // Only interfaces the handler's own class declares directly are inspected, not ones
            // inherited through a superclass.
            c.javaClass.genericInterfaces.forEach { itt ->
                if ((itt as? ParameterizedType)?.rawType == EventHandler2::class.java) {
                    type = itt
                    return@forEach
                }
            }
            // If no matching interface was found, or its type argument is itself generic rather
            // than a plain class, the cast fails and is rethrown as IllegalArgumentException.
            return (type as ParameterizedType).actualTypeArguments[0] as Class<*>
        } catch (e: Throwable) {
            throw IllegalArgumentException(e);
        }
    }

    fun <E : TemplateEvent<*>> subscribe(h: EventHandler2<in E>): EventHandler2<E>? {
        val c = getEventType(h)

        // Abstract classes are rejected because dispatch matches the runtime class, which is never
        // abstract; for example, a handler typed on ClickEvent would throw here.
        if (Modifier.isAbstract(c.modifiers)) {
            throw IllegalArgumentException()
        }
        synchronized(handlers) {
            (handlers.put(c, h) as? EventHandler2<E>)?.let {
                return it
            }
            return null
        }
    }

    fun unsubscribe(h: EventHandler2<*>) {
        val c = getEventType(h)
        synchronized(handlers) {
            // Removes the entry only if this same handler still owns it, so a newer handler for
            // the class survives.
            if (handlers[c] == h) {
                handlers.remove(c)
            }
        }
    }

    override fun dispatchEvent(e: TemplateEvent<*>): Boolean {
        (e::class.java)?.let { c ->
            synchronized((handlers)) {
                // Returns false when no handler is registered for the exact class; the handler
                // runs while the lock is held.
                return (handlers[c] as EventHandler2<TemplateEvent<*>>?)?.handleEvent(e) ?: false
            }
        }
        return false
    }

}
