/*
 * Attaches forwarding handlers built from the receiver. It adds a visibility handler when other
 * has "exposure-data", and a click handler unless other holds "on-click" or "click-url".
 */
package com.renmera.template.viewfactory.filler

import com.facebook.litho.Component
import com.renmera.lithoengine.eventsystem.event.TemplateEventReceiver
import com.renmera.lithoengine.log.TagLogger

object VisibleEventFiller : ViewFiller<TemplateEventReceiver> {

    override fun fill(c: Component.Builder<*>, display: Boolean, other: Map<*, *>, value: TemplateEventReceiver) {

        // exposure 类型的事件
        if (other.containsKey("exposure-data")) {

            c.visibleHandler(EventForwardingHandler(value))
            TagLogger.getLog().info("VisibleEventViewFiller exposure类型的事件传递")

        }

        // Unlike ClickViewFiller, a "click-url" key also suppresses the click handler here, and
        // each call creates a fresh EventForwardingHandler.
        if (!other.containsKey("on-click") && !other.containsKey("click-url")) {
            c.clickHandler(EventForwardingHandler(value))
            TagLogger.getLog().info("VisibleEventViewFiller exposure类型的事件传递 添加一个点击事件")
        }

        TagLogger.getLog().info("VisibleEventViewFiller exposure 其他类型的事件传递")
    }

}
