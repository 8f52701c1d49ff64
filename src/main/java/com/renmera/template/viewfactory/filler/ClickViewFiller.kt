/*
 * Attaches a click handler that forwards clicks to the given TemplateEventReceiver, but only when
 * other has no "on-click" key.
 */
package com.renmera.template.viewfactory.filler

import com.facebook.litho.Component
import com.renmera.lithoengine.eventsystem.event.TemplateEventReceiver
import com.renmera.lithoengine.log.TagLogger

object ClickViewFiller : ViewFiller<TemplateEventReceiver> {


    override fun fill(c: Component.Builder<*>, display: Boolean, other: Map<*, *>, value: TemplateEventReceiver) {

        TagLogger.getLog().info("click类型的事件传递")
        // With "on-click" present nothing is attached here, and display is ignored in both cases.
        if (!other.containsKey("on-click")) {
            c.clickHandler(EventForwardingHandler(value))
        }
        TagLogger.getLog().info("其他类型的事件传递")

    }

}
