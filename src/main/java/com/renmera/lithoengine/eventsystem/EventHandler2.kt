/*
 * Typed listener for one event class; EventBus reads its type argument for routing.
 */
package com.renmera.lithoengine.eventsystem

import com.renmera.lithoengine.eventsystem.event.TemplateEvent
import java.util.EventListener

interface EventHandler2<E : TemplateEvent<*>> : EventListener {

    /**
     * 返回true表示消息被消费
     */
    fun handleEvent(e: E): Boolean

}
