/*
 * Sets a Text builder's font size in pixels from a template size value.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.renmera.template.pt
import com.renmera.template.viewfactory.filler.ViewFiller

class TextSizeFiller : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, visible: Boolean, other: Map<*, *>, value: Float) {
        // The value is scaled by pt and truncated. For example, if pt were 3.0, then 14.5 would
        // give 43 px.
        val px = (value * pt).toInt()
        (c as Text.Builder).textSizePx(px)
    }
}
