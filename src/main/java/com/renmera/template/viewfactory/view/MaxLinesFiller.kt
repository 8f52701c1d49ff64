/*
 * Sets a Text builder's maximum line count from a numeric template attribute.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.renmera.template.viewfactory.filler.ViewFiller

class MaxLinesFiller : ViewFiller<Float> {
    /**
     * toInt truncates, so 2.9 gives 2 lines.
     */
    override fun fill(c: Component.Builder<*>, visible: Boolean, other: Map<*, *>, value: Float) {
        (c as Text.Builder).maxLines(value.toInt())
    }
}
