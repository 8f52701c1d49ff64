/*
 * Sets a Text builder's alignment from an enum value, using it directly when it is already a Litho
 * TextAlignment and otherwise translating it through EnumMappings.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.facebook.litho.widget.TextAlignment
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template.viewfactory.filler.EnumMappings
import com.renmera.template.viewfactory.filler.ViewFiller

class TextAlignFiller : ViewFiller<Enum<*>> {

    override fun fill(c: Component.Builder<*>, visible: Boolean, other: Map<*, *>, value: Enum<*>) {
        // Only the exact TextAlignment class bypasses EnumMappings. A mapped result that is not a
        // TextAlignment makes the cast below throw.
        val alignment = if ((TextAlignment::class.java == value.javaClass)) {
            TagLogger.getLog().debug("直接返回值：  "+TextAlignment::class.java.simpleName)
            value

        } else {
            EnumMappings[value]
        }
        (c as Text.Builder).alignment(alignment as TextAlignment)
    }
}
