/*
 * Turns an enum into an ImageView.ScaleType, either directly or through EnumMapper, and applies it
 * to a DynamicImage builder.
 */
package com.renmera.template.viewfactory.view

import android.widget.ImageView
import com.facebook.litho.Component
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template.viewfactory.filler.EnumMapper
import com.renmera.template.viewfactory.filler.ViewFiller
import com.renmera.template.viewfactory.widget.DynamicImage

class ScaleTypeFiller : ViewFiller<Enum<*>> {
    override fun fill(c: Component.Builder<*>, isRoot: Boolean, other: Map<*, *>, value: Enum<*>) {
        val scaleType: ImageView.ScaleType?
        scaleType = if (ImageView.ScaleType::class.java == value::class.java) {
            TagLogger.getLog().debug("直接返回值：  ${ImageView.ScaleType::class.java.simpleName}")
            value as ImageView.ScaleType
        } else {
            val get = EnumMapper.get(value)
            // If EnumMapper returns any other type, this cast throws ClassCastException.
            get as ImageView.ScaleType
        }
        (c as DynamicImage.Builder).scaleType(scaleType)
    }
}
