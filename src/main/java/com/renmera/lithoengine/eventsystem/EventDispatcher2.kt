/*
 * Anything that accepts a template event and reports whether it handled it.
 */
package com.renmera.lithoengine.eventsystem

import com.renmera.lithoengine.eventsystem.event.TemplateEvent

interface EventDispatcher2 {

    fun dispatchEvent(e: TemplateEvent<*>): Boolean

}
