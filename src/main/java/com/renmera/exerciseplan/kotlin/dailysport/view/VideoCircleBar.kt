/*
 * Draws a circular progress ring: a full background ring, then a foreground arc that starts at the
 * top and sweeps clockwise in proportion to a percent from 0 to 100. setPercent clamps the value
 * and calls invalidate, so onDraw repaints with it. Both rings share one stroke width and one
 * bounding rectangle.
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

class VideoCircleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var percent: Float = 0f
    /**
     * Stroke width in pixels, converted once from 15dp at construction, when the view's resources
     * are already available.
     */
    private val circleBorderWidth = dp2px(15f)
    lateinit private var pragressPaint: Paint
    lateinit private var paint: Paint
    private var backCirclePaint = Paint()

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

    /**
     * The rectangle is rebuilt on every draw from the measured size, so a non-square view draws an
     * oval.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Inset by half the stroke width because the stroke is centered on the arc's path; with a
        // 15px stroke on a 200px view the rectangle spans 7.5 to 192.5, keeping the whole ring
        // inside the bounds.
        val rectF = RectF(circleBorderWidth / 2,  //left
                circleBorderWidth / 2,  //top
                measuredWidth - circleBorderWidth / 2,  //right
                measuredHeight - circleBorderWidth / 2)  //bottom

        //绘制底色圆环
        canvas.drawArc(rectF, -90f, 360f, false, backCirclePaint)

        // 绘制进度条圆环
        val drawPercent = (percent / 100.0).toFloat() * 360
        // -90 degrees is the 12 o'clock position, since Android angles start at 3 o'clock and run
        // clockwise; percent 25 gives a 90 degree sweep to 3 o'clock.
        canvas.drawArc(rectF, -90f, drawPercent, false, pragressPaint)


    }

    /**
     * 注意：setPercent是线程不安全的，只能在主线程里面调用
     */
    fun setPercent(percent: Float) {
        // Clamps to 0..100, so -5 draws as 0 and 150 draws as a full 360 degree ring.
        this.percent = percent.let {
            when {
                percent < 0 -> 0f
                percent > 100 -> 100f
                else -> percent
            }
        }
        // Only schedules a redraw; onDraw later reads the stored value.
        invalidate()
    }


    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }
}
