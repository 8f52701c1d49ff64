/*
 * Gives the banner its list data as the raw String attribute value, which is not parsed here.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.banner.BannerWidget

class ListFiller : ViewFiller<String> {


    override fun fill(c: Component.Builder<*>, listenerOnly: Boolean, other: Map<*, *>, value: String) {
        // Any builder other than BannerWidget.Builder makes this cast throw.
        val builder = c as BannerWidget.Builder
        builder.listData(value)
    }
}
