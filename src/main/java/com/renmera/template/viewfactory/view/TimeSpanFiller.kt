/*
 * Sets the banner's time span from a Float attribute value.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.banner.BannerWidget

class TimeSpanFiller : ViewFiller<Float> {


    override fun fill(c: Component.Builder<*>, listenerOnly: Boolean, other: Map<*, *>, value: Float) {
        val builder = c as BannerWidget.Builder
        // toLong drops the fraction, so 2500.7 becomes 2500.
        builder.timeSpan(value.toLong())
    }
}
