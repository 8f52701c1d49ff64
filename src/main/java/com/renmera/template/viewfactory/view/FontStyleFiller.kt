/*
 * Sets a Text builder's typeface by turning a TextStyle into an Int style code through
 * EnumMappings and passing it to Typeface.defaultFromStyle.
 */
package com.renmera.template.viewfactory.view

import android.graphics.Typeface
import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.guet.flexbox.enums.TextStyle
import com.renmera.template.viewfactory.filler.EnumMappings
import com.renmera.template.viewfactory.filler.ViewFiller

class FontStyleFiller : ViewFiller<TextStyle> {
    override fun fill(c: Component.Builder<*>, visible: Boolean, other: Map<*, *>, value: TextStyle) {
        // defaultFromStyle keeps the default font family and changes only its style, such as bold
        // or italic.
        val typeface = Typeface.defaultFromStyle(EnumMappings[value])
        (c as Text.Builder).typeface(typeface)
    }
}
