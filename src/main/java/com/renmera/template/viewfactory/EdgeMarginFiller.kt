/*
 * Sets the margin of the single Yoga edge chosen at construction to the value times pt, in whole
 * pixels.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.facebook.yoga.YogaEdge
import com.renmera.template.viewfactory.filler.PropsFiller.PropsFillerBuilder
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.pt

class EdgeMarginFiller(private val edge: YogaEdge, private val builder: PropsFillerBuilder<*>, private val fieldName: String) : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: Float) {
        // toInt truncates toward zero, so a product of 12.9 gives a 12 px margin.
        val valuePX = value * pt
        c.marginPx(edge, valuePX.toInt())
    }
}
