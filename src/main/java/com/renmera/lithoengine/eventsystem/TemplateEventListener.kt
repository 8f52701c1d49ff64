/*
 * Connects a view callback to the event system. Each receive call builds a fresh event through the
 * factory from the view, arguments, data context, script and content, then hands it to the
 * dispatcher.
 */
package com.renmera.lithoengine.eventsystem

import android.view.View
import com.renmera.lithoengine.eventsystem.event.TemplateEvent
import com.renmera.lithoengine.eventsystem.event.TemplateEventReceiver
import com.renmera.lithoengine.log.TagLogger
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlScript

class TemplateEventListener(
    val factory: TemplateEvent.EventFactory,
    private val dataContext: JexlContext,
    private val eventDispatcher: EventDispatcher2,
    val script: JexlScript?,
    var content: String
    ) : TemplateEventReceiver {

    override fun receive(v: View?, args: Array<out Any?>?) {
        TagLogger.getLog().info("接受到的事件 $v $content")
        // The dispatcher's handled flag is discarded, and the factory may throw if it needs a
        // non-null view.
        eventDispatcher.dispatchEvent(factory.create(v, args, dataContext, script,content))
    }
}
