package com.renmera.template.viewfactory.filler

import android.widget.ImageView
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaPositionType
import com.guet.flexbox.enums.FlexDirection
import com.guet.flexbox.enums.Orientation
import com.renmera.lithoengine.enums.FlexPosition

/**
 * Maps the template's own enum values onto the enum a layout call takes (Yoga, ImageView, ...).
 */
object EnumMapper {

    private val mappings: Map<Enum<*>, Enum<*>> = mapOf(
        FlexPosition.RELATIVE to YogaPositionType.RELATIVE,
        FlexPosition.ABSOLUTE to YogaPositionType.ABSOLUTE,
        FlexDirection.ROW to Orientation.HORIZONTAL,
        FlexDirection.COLUMN to Orientation.VERTICAL
    )

    /**
     * A value with no mapping is returned as it is (the caller's cast then tells).
     */
    fun get(value: Enum<*>): Enum<*> = mappings[value] ?: value
}
