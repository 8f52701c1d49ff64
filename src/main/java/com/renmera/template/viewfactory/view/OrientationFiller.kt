/*
 * Sets the banner's orientation from an enum attribute value. A value that is an Orientation
 * constant is used as it is, and any other enum is first translated through EnumMapper.
 */
package com.renmera.template.viewfactory.view

import com.facebook.litho.Component
import com.guet.flexbox.enums.Orientation
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template.viewfactory.filler.EnumMapper
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.banner.BannerWidget

class OrientationFiller : ViewFiller<Enum<*>> {


    override fun fill(c: Component.Builder<*>, listenerOnly: Boolean, other: Map<*, *>, value: Enum<*>) {
        val builder = c as BannerWidget.Builder
        // Values of another enum type are mapped to Orientation
        val orientation: Orientation = if (Orientation::class.java == value::class.java) {
            TagLogger.getLog().debug("直接返回值：  ${Orientation::class.java.simpleName}")
            value as Orientation
        } else {
            // If EnumMapper returns anything other than an Orientation, this cast throws
            // ClassCastException.
            EnumMapper.get(value) as Orientation
        }
        builder.orientation(orientation)
    }
}
