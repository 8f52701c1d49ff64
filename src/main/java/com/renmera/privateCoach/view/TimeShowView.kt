package com.renmera.privateCoach.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * One day of a coach's free time: a track from [min] to [max] split into [count] periods, with the
 * free runs ([TimeLine], in period positions) drawn over it.
 */
class TimeShowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /** A free run from period position [start] to [end]. */
    class TimeLine(start: Number, end: Number) {
        val start: Float = start.toFloat()
        val end: Float = end.toFloat()
    }

    private var min = 0f
    private var max = 0f
    private var count = 0
    private var lines: List<TimeLine> = emptyList()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFEEEEEE") }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3ACB8C") }
    private val rect = RectF()

    fun initData(min: Float, max: Float, count: Int, lines: List<TimeLine>) {
        this.min = min
        this.max = max
        this.count = count
        this.lines = lines
        invalidate()
    }

    fun getLines(): List<TimeLine> = lines

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0 || h <= 0) return
        val r = h / 2
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        canvas.drawRoundRect(rect, r, r, trackPaint)
        val span = max - min
        if (span <= 0) return
        for (line in lines) {
            val left = paddingLeft + w * (line.start - min) / span
            val right = paddingLeft + w * (line.end - min) / span
            rect.set(left, paddingTop.toFloat(), right, paddingTop + h)
            canvas.drawRoundRect(rect, r, r, linePaint)
        }
    }
}
