/*
 * Applies one padding to all four edges at once through YogaEdge.ALL, after scaling the value by
 * pt.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.facebook.yoga.YogaEdge
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.pt

class PaddingFiller : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: Float) {
        // toInt truncates toward zero, so a product of 8.99 gives 8 px.
        var valuePX = value * pt
        c.paddingPx(YogaEdge.ALL, valuePX.toInt())
    }
}
