package com.renmera.lithoengine.build.base

import com.renmera.lithoengine.eventsystem.EventDispatcher2
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine

/**
 * Turns an attribute's text (a literal or a "{{expression}}") into the value a filler takes; null
 * leaves the attribute out.
 */
interface ValueCaster<T> {
    fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): T?
}
