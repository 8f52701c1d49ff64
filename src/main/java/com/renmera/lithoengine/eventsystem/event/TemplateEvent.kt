package com.renmera.lithoengine.eventsystem.event

import android.view.View
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlScript

/**
 * An event a template sends to the page's dispatcher; source is what it came from (a view, or Unit).
 */
abstract class TemplateEvent<T>(private val origin: T) {

    /**
     * Makes the event for a view callback of a widget attribute such as on-click.
     */
    interface EventFactory {
        var content: String?

        fun create(
            view: View?,
            args: Array<out Any?>?,
            dataContext: JexlContext,
            script: JexlScript?,
            content: String?
        ): TemplateEvent<*>
    }
}
