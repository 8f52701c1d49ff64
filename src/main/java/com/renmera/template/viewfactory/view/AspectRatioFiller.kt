/*
 * Forwards a float aspect-ratio value unchanged to a DynamicImage builder; any other builder type
 * makes the cast throw ClassCastException.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.DynamicImage

class AspectRatioFiller : ViewFiller<Float> {
    override fun fill(c: Component.Builder<*>, isRoot: Boolean, other: Map<*, *>, value: Float) {
        (c as DynamicImage.Builder).imageAspectRatio(value)
    }
}
