/*
 * Draws the same two-layer progress ring as the percent-based version, but takes a whole-number
 * value from 0 to 60 where 60 fills the circle. Each unit is 6 degrees, starting from the top and
 * sweeping clockwise. setPercent stores the value and invalidates, so onDraw repaints with it.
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
import android.util.TypedValue
import android.view.View

class VideoCircleBar2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Progress in whole units, where 60 means a full circle.
     */
    private var percent: Int = 0
    /**
     * Stroke width in pixels, converted once from 15dp.
     */
    private val circleBorderWidth = dp2px(15f)
    private var backCirclePaint = Paint()
    lateinit private var pragressPaint: Paint
    lateinit private var paint: Paint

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
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Inset by half the stroke width so the centered stroke stays inside the view; the
        // rectangle is rebuilt from the measured size on every draw.
        val rectF = RectF(circleBorderWidth / 2,  //left
                circleBorderWidth / 2,  //top
                measuredWidth - circleBorderWidth / 2,  //right
                measuredHeight - circleBorderWidth / 2)  //bottom

        //绘制底色圆环
        canvas.drawArc(rectF, -90F, 360F, false, backCirclePaint)

        // 绘制进度条圆环，60 对应整圈
        val drawPercent = 6f * percent
        // Drawn after the background ring so the progress arc lies on top of it.
        canvas.drawArc(rectF, -90F, drawPercent, false, pragressPaint)
    }

    /**
     * 注意：setPercent是线程不安全的，只能在主线程里面调用
     */
    fun setPercent(percent: Int) {
        // Rejects only values above 60, so 60 itself is accepted and draws a full ring.
        if (percent > 60) throw  RuntimeException("percent must <=60")
        this.percent = percent
        // Only schedules a redraw; onDraw reads the stored value later.
        invalidate()
    }


    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }
}
