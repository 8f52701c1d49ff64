/*
 * Sets a Litho Text builder's ellipsize mode from an enum value, using it as is when it is already
 * a TruncateAt and otherwise translating it through EnumMappings.
 */
package com.renmera.template.viewfactory.view

import android.text.TextUtils
import com.facebook.litho.Component
import com.facebook.litho.widget.Text
import com.renmera.lithoengine.log.TagLogger
import com.renmera.template.viewfactory.filler.EnumMappings
import com.renmera.template.viewfactory.filler.ViewFiller

class EllipsizeFiller : ViewFiller<Enum<*>> {

    override fun fill(c: Component.Builder<*>, visible: Boolean, other: Map<*, *>, value: Enum<*>) {
        // Only an exact TruncateAt class skips the lookup. Whatever EnumMappings returns must be a
        // TruncateAt, or the cast below throws.
        val truncateAt = if((TextUtils.TruncateAt::class.java == value.javaClass)){
            TagLogger.getLog().debug("直接返回值：  "+TextUtils.TruncateAt::class.java.simpleName)
            value
        }else{
            EnumMappings[value]
        }
        (c as Text.Builder).ellipsize(truncateAt as TextUtils.TruncateAt)
    }
}
