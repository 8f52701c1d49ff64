/*
 * Sets the banner indicator height in pixels from a Float attribute value.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.renmera.template.pt
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.banner.BannerWidget

class IndicatorHeightFiller : ViewFiller<Float> {


    override fun fill(c: Component.Builder<*>, listenerOnly: Boolean, other: Map<*, *>, value: Float) {
        // The value is multiplied by pt, and toInt drops the fraction, so a product of 7.9 becomes
        // 7.
        val i = (value * pt).toInt()
        val builder = c as BannerWidget.Builder
        builder.indicatorHeightPx(i)
    }
}
