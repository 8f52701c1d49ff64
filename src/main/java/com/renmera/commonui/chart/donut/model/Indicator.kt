package com.renmera.commonui.chart.donut.model

import android.content.Context

/**
 * Where the chart's pointer starts (on the ring, at [indicatorX], [indicatorY]) and how far its
 * line runs up or down ([indicatorOffsetH]) and sideways ([indicatorOffsetW]), with the [text] at
 * its end. Invalid until a position is set.
 */
class Indicator(context: Context) {

    private val density = context.resources.displayMetrics.density

    var indicatorX: Float = -1f
    var indicatorY: Float = -1f
    var indicatorOffsetW: Float = 40 * density
    var indicatorOffsetH: Float = 12 * density
    var textPaddingTop: Float = 2 * density
    var textPaddingBottom: Float = 2 * density
    var text: String = ""

    val isInValid: Boolean
        get() = indicatorX < 0f || indicatorY < 0f
}
