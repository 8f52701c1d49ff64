/*
 * Sets the displayed text of a Text builder from a string attribute.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.renmera.template.viewfactory.filler.ViewFiller

class TextContentFiller : ViewFiller<String> {
    /**
     * The value is passed straight through without formatting or trimming.
     */
    override fun fill(c: Component.Builder<*>, visible: Boolean, other: Map<*, *>, value: String) {
        (c as Text.Builder).text(value as CharSequence?)
    }
}
