/*
 * Passes a String attribute value unchanged to the banner builder's indicatorUnselected setting.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.banner.BannerWidget

class IndicatorUnselectedFiller : ViewFiller<String> {


    override fun fill(c: Component.Builder<*>, listenerOnly: Boolean, other: Map<*, *>, value: String) {
        // Any builder other than BannerWidget.Builder makes this cast throw.
        val builder = c as BannerWidget.Builder
        builder.indicatorUnselected(value)
    }
}
