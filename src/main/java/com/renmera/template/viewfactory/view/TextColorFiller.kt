/*
 * Applies a text color to a Text builder.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.renmera.template.viewfactory.filler.ViewFiller

class TextColorFiller : ViewFiller<Int> {
    /**
     * The value must already be a packed ARGB color Int, because no parsing happens here.
     */
    override fun fill(c: Component.Builder<*>, visible: Boolean, other: Map<*, *>, value: Int) {
        (c as Text.Builder).textColor(value)
    }
}
