/*
 * Passes the float straight to the component's flexGrow, with no pt scaling or rounding.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller

class FlexGrowFiller : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: Float) {
        c.flexGrow(value)
    }
}
