package com.renmera.commonui.chart.donut.model

import android.graphics.Paint
import android.graphics.SweepGradient

/**
 * One slice of the donut chart: its [value] (which sizes the slice), its [color] and the [unit] the
 * indicator shows after [valueExtra] (the shown value, the value itself unless set). With
 * [colorExtra] the slice is drawn as a sweep from [color] to [colorExtra]. The chart sets
 * [startAngle], [sweepAngle] and the stroke [paint].
 */
class FitValue(var value: Float, var color: Int, var unit: String) {

    var valueExtra: Float = value
    var colorExtra: Int? = null
    var startAngle: Float = 0f
    var sweepAngle: Float = 0f
    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The stroke paint in this slice's colour (or gradient, after [setGradient]). */
    val paintReal: Paint
        get() {
            if (paint.shader == null) {
                paint.color = color
            }
            return paint
        }

    /** Lays the gradient to [colorExtra] around the centre, along this slice; without it, nothing. */
    fun setGradient(centerX: Float, centerY: Float) {
        val end = colorExtra ?: return
        val from = ((startAngle % 360f) + 360f) % 360f / 360f
        val to = (from + sweepAngle / 360f).coerceAtMost(1f)
        if (to <= from) {
            paint.shader = null
            return
        }
        paint.shader = SweepGradient(centerX, centerY, intArrayOf(color, color, end, end), floatArrayOf(0f, from, to, 1f))
    }
}
