package com.renmera.template.viewfactory.filler

import android.graphics.Typeface
import android.text.Layout
import android.text.TextUtils
import com.facebook.litho.widget.TextAlignment
import com.guet.flexbox.enums.TextStyle
import com.renmera.lithoengine.enums.TextAlign
import com.renmera.lithoengine.enums.TextOverFlow

/**
 * Maps the template's text enums onto the values Litho's Text takes: typeface styles, ellipsizing
 * and alignment.
 */
object EnumMappings {

    private val mappings: Map<Enum<*>, Any> = mapOf(
        TextStyle.NORMAL to Typeface.NORMAL,
        TextStyle.BOLD to Typeface.BOLD,
        TextOverFlow.START to TextUtils.TruncateAt.START,
        TextOverFlow.MIDDLE to TextUtils.TruncateAt.MIDDLE,
        TextOverFlow.END to TextUtils.TruncateAt.END,
        TextOverFlow.MARQUEE to TextUtils.TruncateAt.MARQUEE,
        TextAlign.TEXT_START to TextAlignment.TEXT_START,
        TextAlign.TEXT_END to TextAlignment.TEXT_END,
        TextAlign.CENTER to TextAlignment.CENTER,
        TextAlign.LAYOUT_START to TextAlignment.LAYOUT_START,
        TextAlign.LAYOUT_END to TextAlignment.LAYOUT_END,
        TextAlign.LEFT to TextAlignment.LEFT,
        TextAlign.RIGHT to TextAlignment.RIGHT
    )

    /**
     * Throws for a value with no mapping.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(value: Enum<*>): T = (mappings[value] ?: throw IllegalArgumentException("no mapping for $value")) as T
}
