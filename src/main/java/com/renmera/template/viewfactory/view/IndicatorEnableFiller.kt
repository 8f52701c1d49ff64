/*
 * Passes a Boolean attribute value straight to the banner builder's indicatorEnable setting.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.banner.BannerWidget

class IndicatorEnableFiller : ViewFiller<Boolean> {


    override fun fill(c: Component.Builder<*>, listenerOnly: Boolean, other: Map<*, *>, value: Boolean) {
        // Any builder other than BannerWidget.Builder makes this cast throw.
        val builder = c as BannerWidget.Builder
        builder.indicatorEnable(value)
    }
}
