/*
 * Passes the float straight to the component's flexShrink, with no pt scaling or rounding.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller

class FlexShrinkFiller : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: Float) {
        c.flexShrink(value)
    }
}
