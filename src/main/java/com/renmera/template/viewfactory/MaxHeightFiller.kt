/*
 * Sets the component's maximum height in pixels from the value times pt.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.pt

class MaxHeightFiller : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: Float) {
        // toInt truncates toward zero, so a product of 30.6 gives 30 px.
        var valueH = value * pt
        c.maxHeightPx(valueH.toInt())
    }
}
