/*
 * Sets the component's maximum width in pixels from the value times pt.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.pt

class MaxWidthFiller : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: Float) {
        // toInt truncates toward zero, so a product of 30.6 gives 30 px.
        var valueW = value * pt
        c.maxWidthPx(valueW.toInt())
    }
}
