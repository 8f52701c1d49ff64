/*
 * Draws a horizontal, round-ended bar whose filled width tracks a value on a 0 to 60 scale, and
 * can advance that value itself. A single-thread scheduler runs a task every 100 ms from
 * construction on. While start() is in effect, each run adds 0.1 and posts the new value to the
 * main thread, where setPercent redraws and the listener is told. The value is shared between the
 * scheduler thread and the main thread. Detaching shuts the scheduler down and attaching builds a
 * new one, keeping the accumulated value.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import java.math.BigDecimal
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class HorizontalRoundProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val circleBorderWidth = dp2px(5f) // 画笔宽度

    private var percent = 0f // 百分比

    private val TAG = "HorizontalRoundProgressBar"

    private val backCirclePaint: Paint
    private val pragressPaint: Paint
    private var myTask: ProgressTimerTask? = null
    private var scheduledExecutorService: ScheduledExecutorService? = null
    var progresssRectF: RectF? = null
    var bgRectF: RectF? = null
    internal var enableStart: Boolean = false

    var percentChangeListenr: PercentChangeListener? = null

    init {
        backCirclePaint = Paint() // 底部背景的画笔
        backCirclePaint.setAntiAlias(true) // 抗锯齿
        backCirclePaint.setStyle(Paint.Style.FILL)
        backCirclePaint.setStrokeWidth(circleBorderWidth) // 设置画笔的宽度
        backCirclePaint.setColor(Color.parseColor("#CFE2FD")) // 颜色
        backCirclePaint.setDither(true) // 使用抖动效果


        pragressPaint = Paint() // 进度的画笔
        pragressPaint.setAntiAlias(true) // 抗锯齿
        pragressPaint.setStrokeWidth(circleBorderWidth)
        pragressPaint.setStyle(Paint.Style.FILL)
        pragressPaint.setStrokeCap(Paint.Cap.ROUND) // 进度的画笔,形状有点不一样
        pragressPaint.setColor(Color.parseColor("#FFB5CC")) // 进度颜色
        pragressPaint.setDither(true) // 抖动,次要作用,有帮助就是了


        startTicks()
    }

    private fun startTicks() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        myTask = ProgressTimerTask()
        scheduledExecutorService?.scheduleAtFixedRate(myTask, 100, 100, TimeUnit.MILLISECONDS)
    }

    override fun onDraw(canvas: Canvas) {
        // Once the value reaches 0.8, a 4 dp strip at the left edge is painted over the rounded
        // cap so that end looks square.
        if (percent >= 0.8) {
            canvas.drawRect(0F, 0F, dp2px(4F), this.measuredHeight.toFloat(), pragressPaint)
        }
        // The rectangle is created once and reused, so frames allocate nothing.
        if (progresssRectF == null) {
            progresssRectF = RectF(0F, 0F, 0F, 0F)
        }

        // Width scales by value over 60: on a 300 px wide view, a value of 15 fills 75 px and 60
        // fills it all.
        progresssRectF!!.set(0F, 0F, this.measuredWidth * percent / 60f, this.measuredHeight.toFloat())
        canvas.drawRoundRect(progresssRectF!!, dp2px(100F), dp2px(100F), pragressPaint)
    }

    /**
     * 设置百分比
     *
     * @param percent
     */
    fun setPercent(percent: Float) {
        this.percent = percent
        invalidate()// view重画一次
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics())
    }

    /**
     * BigDecimal keeps repeated 0.1 additions exact, so the sum lands on exactly 60 after 600
     * ticks, one minute, and the equality reset in the task matches; float sums would drift past
     * it.
     */
    internal var originPercent = BigDecimal("0")
    internal var addPercent = BigDecimal("0.1")

    /**
     * 每100毫秒累加一次进度,刷新View需要切回主线程
     *
     */
    internal inner class ProgressTimerTask : TimerTask() {
        override fun run() {
            if (enableStart) {
                originPercent = originPercent.add(addPercent)
                percent = originPercent.toFloat()
                val current = percent
                // View state is touched only on the main thread, so the redraw and listener call
                // are posted; current is captured so a later reset does not change the posted
                // value.
                this@HorizontalRoundProgressBar.post({
                    this@HorizontalRoundProgressBar.setPercent(current)
                    percentChangeListenr?.update(current)
                })

                if (percent == 60f) percent = 0f
                // The value 60 has already been posted, so the bar shows full width for one tick
                // before restarting from 0.1.
                if (originPercent.toFloat() == 60f) originPercent = BigDecimal("0")

            }
        }
    }

    /**
     * 从窗口移除时取消定时任务
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        myTask?.cancel()
        scheduledExecutorService?.shutdownNow()
        scheduledExecutorService = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init already started ticks, so this only restarts after a detach has cleared the
        // scheduler.
        if (scheduledExecutorService == null) {
            startTicks()
        }
    }

    fun start() {
        enableStart = true
    }

    fun stop() {
        enableStart = false
    }

    fun setOnPercentChangeListenr(percentChangeListenr: PercentChangeListener?) {
        this.percentChangeListenr = percentChangeListenr
    }


    interface PercentChangeListener {
        fun update(percent: Float)
    }

}
