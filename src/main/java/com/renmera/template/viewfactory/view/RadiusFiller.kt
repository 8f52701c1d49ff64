/*
 * Applies one Float radius to all the banner's corners through allRadius.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.banner.BannerWidget

class RadiusFiller : ViewFiller<Float> {


    override fun fill(c: Component.Builder<*>, listenerOnly: Boolean, other: Map<*, *>, value: Float) {
        // Any builder other than BannerWidget.Builder makes this cast throw.
        val builder = c as BannerWidget.Builder
        builder.allRadius(value)
    }
}
