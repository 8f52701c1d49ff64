/*
 * Installs a click handler on the component by wrapping the given TemplateEventReceiver in a new
 * EventForwardingHandler, so each fill call creates its own handler.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.renmera.lithoengine.eventsystem.event.TemplateEventReceiver
import com.renmera.template.viewfactory.filler.EventForwardingHandler
import com.renmera.template.viewfactory.filler.ViewFiller

class ClickFiller : ViewFiller<TemplateEventReceiver> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: TemplateEventReceiver) {
        c.clickHandler(EventForwardingHandler(value))
    }
}
