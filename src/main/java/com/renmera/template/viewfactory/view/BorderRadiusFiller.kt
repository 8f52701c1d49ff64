/*
 * Scales a float by pt and sets it as the cornerRadius of a DynamicImage builder; other builder
 * types fail the cast.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.renmera.template.pt
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.DynamicImage

class BorderRadiusFiller : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, isRoot: Boolean, other: Map<*, *>, value: Float) {
        // toInt truncates toward zero, so 10.7 becomes 10.0f.
        val newValue = (value?.times(pt))?.toInt()?.toFloat()
        (c as DynamicImage.Builder).cornerRadius(newValue!!)
    }
}
