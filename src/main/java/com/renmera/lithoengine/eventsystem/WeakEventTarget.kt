/*
 * Forwards events to a dispatcher held only through a weak reference, so this object does not keep
 * that target alive. If the target is gone or returns false, events that carry their own
 * expression run it instead.
 */
package com.renmera.lithoengine.eventsystem

import com.renmera.lithoengine.eventsystem.event.ExprProvider
import com.renmera.lithoengine.eventsystem.event.TemplateEvent
import com.renmera.lithoengine.log.TagLogger
import java.lang.ref.WeakReference

class WeakEventTarget : EventDispatcher2 {

    /**
     * Null until a target is set; it also behaves as empty once the referent is collected.
     */
    private var targetRef: WeakReference<EventDispatcher2?>? = null

    var target: EventDispatcher2?
        get() = targetRef?.get()
        set(value) {
            // Assigning null leaves temp null, which clears the reference.
            var temp: WeakReference<EventDispatcher2?>? = null
            value?.let { d ->
                this.target?.let {
                    // Replacing a live target with a different one is only logged; the new target
                    // still replaces the old one.
                    if (it != d) {
                        TagLogger.getLog().debug("This Page is set to two HostingView. This is not support.")
                    }
                }
                temp = WeakReference(d)
            }
            targetRef = temp
        }

    override fun dispatchEvent(e: TemplateEvent<*>): Boolean {
        this.target?.let {
            // A target that returns false lets the event fall through to its own expression.
            if (it.dispatchEvent(e)) {
                return true
            }
        }
        // Not handled by the target: run the event's own expression, if any
        if (e is ExprProvider) {
            (e as ExprProvider).getExpr()?.call()
            // Reports true for every ExprProvider event, even when getExpr() returned null and
            // nothing ran.
            return true
        }
        return false
    }
}
