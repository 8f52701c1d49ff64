/*
 * Adapts a TemplateEventReceiver to a Litho EventHandler, so click, long-click and visibility
 * events reach it as a View with a null second argument. The private companion acts as both the
 * dispatcher and its own HasEventDispatcher, so each dispatch goes straight back to dispatchEvent.
 */
package com.renmera.template.viewfactory.filler

import android.view.View
import com.facebook.litho.ClickEvent
import com.facebook.litho.EventDispatcher
import com.facebook.litho.EventHandler
import com.facebook.litho.HasEventDispatcher
import com.facebook.litho.LongClickEvent
import com.facebook.litho.VisibleEvent
import com.renmera.lithoengine.eventsystem.event.TemplateEventReceiver
import com.renmera.lithoengine.log.TagLogger

/**
 * 将其他形式的事件，统一转成开放事件。
 */
class EventForwardingHandler<T>(
    private val target: TemplateEventReceiver
) : EventHandler<T>(Companion, 0) {

    override fun dispatchEvent(event: T) {

        TagLogger.getLog().debug("接受到的事件：   $event   ")

        // Event types other than these three are logged and then dropped.
        when (event) {
            // event 发送过来的时候，是当前的View
            is ClickEvent -> {

                TagLogger.getLog().debug("ClickEvent 传递 ")
                target.receive(event.view, null)
            }
            is LongClickEvent -> {
                // event 发送过来的时候，是当前的View
                TagLogger.getLog().debug("LongClickEvent 传递 ")
                target.receive(event.view, null)
            }

            is VisibleEvent -> {
                TagLogger.getLog().debug("VisibleEvent 传递 content ${event.content} ")
                // VisibleEvent carries content rather than a view, and this cast throws if content
                // is not a View.
                target.receive(event.content as View, null)
            }

        }
    }

    // Shared dispatcher that hands every event straight back to its handler
    @Suppress("DEPRECATION")
    private companion object : EventDispatcher, HasEventDispatcher {

        override fun getEventDispatcher(): EventDispatcher = this

        /**
         * A null handler is skipped, and no result is ever returned to the caller.
         */
        override fun dispatchOnEvent(eventHandler: EventHandler<in Any>?, eventState: Any): Any? {
            eventHandler?.dispatchEvent(eventState)
            return null
        }
    }

}
