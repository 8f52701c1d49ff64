/*
 * Sets a component's align-self from an enum value: a YogaAlign is used as is, and any other enum
 * is first passed through EnumMapper.
 */
package com.renmera.template.viewfactory

import com.facebook.litho.Component
import com.facebook.yoga.YogaAlign
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template.viewfactory.filler.EnumMapper
import com.renmera.template.viewfactory.filler.ViewFiller

class AlignSelfFiller : ViewFiller<Enum<*>> {
    override fun fill(c: Component.Builder<*>, ct: Boolean, other: Map<*, *>, value: Enum<*>) {
        var enumValue: Enum<*> = value
        if (value.javaClass == YogaAlign::class.java) {
            TagLogger.getLog().debug("直接返回值：  " + YogaAlign::class.java.simpleName)
        } else {
            var enumxxx = EnumMapper.get(value)
            enumValue = enumxxx
        }
        // Whatever EnumMapper returned must be a YogaAlign, or this cast throws
        // ClassCastException.
        c.alignSelf(enumValue as YogaAlign)
    }
}
