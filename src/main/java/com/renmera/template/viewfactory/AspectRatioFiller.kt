/*
 * Applies the float unchanged as the component's aspect ratio, with no pt scaling or rounding,
 * unlike the size fillers.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller

class AspectRatioFiller : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: Float) {
        c.aspectRatio(value)
    }
}
