/*
 * Sets the banner's top-right corner radius from a Float attribute value, unchanged.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.banner.BannerWidget

class TopRightRadiusFiller : ViewFiller<Float> {

    override fun fill(c: Component.Builder<*>, listenerOnly: Boolean, other: Map<*, *>, value: Float) {
        // Throws ClassCastException if the builder is not a BannerWidget.Builder.
        val builder = c as BannerWidget.Builder
        builder.borderTopRightRadius(value)
    }
}
