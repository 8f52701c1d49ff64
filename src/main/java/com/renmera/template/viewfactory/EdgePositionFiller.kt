/*
 * Sets the position offset of the single Yoga edge chosen at construction to the value times pt,
 * in whole pixels.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.facebook.yoga.YogaEdge
import com.renmera.template.viewfactory.filler.PropsFiller.PropsFillerBuilder
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.pt

class EdgePositionFiller(private val edge: YogaEdge, private val builder: PropsFillerBuilder<*>, private val fieldName: String) : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: Float) {
        // toInt truncates toward zero, so a negative product such as -4.7 becomes -4, not -5.
        val valueEFPX = value * pt
        c.positionPx(edge, valueEFPX.toInt())
    }
}
