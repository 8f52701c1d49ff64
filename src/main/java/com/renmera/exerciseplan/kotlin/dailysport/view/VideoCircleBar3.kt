/*
 * Draws the same ring, driven by its own ticker. A single-thread scheduled executor runs a task
 * every 100 ms. While start() has enabled it, the task adds 0.1 to a counter, posts the new value
 * to the UI thread for drawing and for the listener, and wraps the counter to zero at 60. A full
 * ring therefore takes 600 ticks, about 60 seconds. The ticker is created in init and again on
 * attach if it was shut down; detaching cancels the task and shuts the executor down.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import java.math.BigDecimal
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class VideoCircleBar3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Computed from the measured size on the first draw and reused for all later draws.
     */
    var rectF: RectF? = null
    /**
     * Written on the executor thread by the task and read in onDraw; the UI-thread copy is set
     * through setPercent.
     */
    internal var percent: Float = 0.toFloat()
    private val circleBorderWidth = dp2px(15f)
    lateinit private var pragressPaint: Paint
    lateinit private var paint: Paint
    private var backCirclePaint = Paint()
    /**
     * BigDecimal keeps each 0.1 step exact, so after 600 ticks the counter is exactly 60 and the
     * wrap check below can match.
     */
    internal var originPercent = BigDecimal("0")//初始进度
    internal var addPercent = BigDecimal("0.1")//每次增加的进度
    private var myTask: PercentTimerTask? = null
    private var service: ScheduledExecutorService? = null
    /**
     * Only gates the counter; the executor keeps ticking whether this is true or false.
     */
    internal var enableStart = false
    var percentChangeListenr: OnVideoPercentChangeListener? = null

    init {
        backCirclePaint.isAntiAlias = true//抗锯齿
        backCirclePaint.style = Paint.Style.STROKE//设置画笔样式 空心 STROKE 和实心 FILL
        backCirclePaint.strokeJoin = Paint.Join.ROUND// 当影响的 paint 拥有Paint.Style.FILL或STROKE时，定义了形状混合（比如线条和部分
        backCirclePaint.strokeWidth = circleBorderWidth//设置画笔宽度
        backCirclePaint.color = Color.parseColor("#CFE2FD")//设置画笔颜色
        backCirclePaint.isDither = true//防抖动


        pragressPaint = Paint()
        pragressPaint.isAntiAlias = true
        pragressPaint.strokeWidth = circleBorderWidth
        pragressPaint.style = Paint.Style.STROKE
        pragressPaint.setStrokeCap(Paint.Cap.ROUND)
        pragressPaint.color = Color.parseColor("#FFB5CC")
        pragressPaint.isDither = true

        paint = Paint()
        paint.setColor(Color.RED)

        paint.setAntiAlias(true)

        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))

        startTicks()
    }

    private fun startTicks() {
        service = Executors.newSingleThreadScheduledExecutor()
        // 参数：1、任务体 2、首次执行的延时时间
        //      3、任务执行间隔 4、间隔时间单位
        myTask = PercentTimerTask()
        // First run after 100 ms, then every 100 ms.
        service!!.scheduleAtFixedRate(myTask, 100, 100, TimeUnit.MILLISECONDS)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (rectF == null)
            rectF = RectF(circleBorderWidth / 2,  //left
                    circleBorderWidth / 2,  //top
                    measuredWidth - circleBorderWidth / 2,  //right
                    measuredHeight - circleBorderWidth / 2)  //bottom

        //绘制底色圆环
        canvas.drawArc(rectF!!, -90f, 360f, false, backCirclePaint)

        // 绘制进度条圆环，60 对应整圈
        val drawPercent = percent * 6f
        Log.d("pbpb", "drawPercent:" + drawPercent)
        canvas.drawArc(rectF!!, -90f, drawPercent, false, pragressPaint)
    }

    /**
     * 注意：setPercent是线程不安全的，只能在主线程里面调用
     */
    fun setPercent(percent: Float) {
        Log.d("skd", "percent:" + percent)
        this.percent = percent
        invalidate()
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // True when no executor exists or it was shut down; on the first attach after init the
        // executor is already running, so no second one is started.
        if (service?.isShutdown != false) {
            startTicks()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        myTask?.cancel()
        // TimerTask.cancel() does not stop an executor, so shut it down as well
        service?.shutdownNow()
    }

    fun start() {
        // Resumes from the current counter value; stop() pauses without resetting it.
        enableStart = true
    }

    fun stop() {
        enableStart = false
    }


    inner class PercentTimerTask : TimerTask() {
        override fun run() {
            if (enableStart) {
                originPercent += addPercent
                percent = originPercent.toFloat()
                // Captured before the reset below, so the posted block uses this tick's value even
                // if percent is set back to 0 before it runs.
                val current = percent

                // Posted because setPercent and drawing must run on the main thread; the listener
                // is called there too.
                post {
                    setPercent(current)
                    percentChangeListenr?.update(current)
                }
                // At 60 the full ring has already been posted, so it is shown once before the next
                // tick restarts from 0.1.
                if (percent == 60f) {
                    percent = 0f
                }
                // Resets the counter so the next tick yields 0.1 and the cycle repeats.
                if (originPercent.toFloat() == 60f) {
                    originPercent = BigDecimal("0")
                }
            }
        }

    }

    /**
     * Passing null removes the listener.
     */
    fun setOnPercentChangeListenr(listener: OnVideoPercentChangeListener?) {
        this.percentChangeListenr = listener
    }

    interface OnVideoPercentChangeListener {
        fun update(percent: Float)
    }

}
