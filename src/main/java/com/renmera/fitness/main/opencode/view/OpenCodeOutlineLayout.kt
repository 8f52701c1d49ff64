/*
 * Clips a RelativeLayout's children to a custom outline: a rectangle with separately sized rounded
 * corners and, on API 21 and above, a circular notch that dips into the middle of the top edge.
 * onLayout rebuilds the outline Path and the layer bounds from the current size. draw paints that
 * path in white into an offscreen layer, then draws the children into a second layer whose SRC_IN
 * paint keeps them only where the path was painted. The radius setters only store values, which
 * take effect on the next onLayout.
 */
package com.renmera.fitness.main.opencode.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.renmera.sdk.common.utils.DensityUtils

class OpenCodeOutlineLayout : RelativeLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * init is called from the constructor bodies, which run after all property initializers, so
     * the paints it configures already exist.
     */
    private fun init() {
        // Without this, a ViewGroup can skip draw and go straight to dispatchDraw, which would
        // bypass the clipping in draw.
        setWillNotDraw(false)
        maskPaint.isAntiAlias = true
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        val maskColor = Color.WHITE
        zonePaint.isAntiAlias = true
        zonePaint.color = maskColor
    }

    fun setRadius(radius: Float) {
        this.topLeftR = radius
        this.topRightR = radius
        this.botLeftR = radius
        this.botRightR = radius
    }

    fun setRadius(topLeftR: Float, topRightR: Float, botLeftR: Float, botRightR: Float) {
        this.topLeftR = topLeftR
        this.topRightR = topRightR
        this.botLeftR = botLeftR
        this.botRightR = botRightR
    }

    fun setHeadRadius(headRadius: Float) {
        this.headRadius = headRadius
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val w: Float = getWidth().toFloat()
        val h: Float = getHeight().toFloat()

        roundRect.set(0f, 0f, getWidth().toFloat(), getHeight().toFloat())

        val halfLayoutW: Float = w / 2
        val diffX = headEdge + this.headRadius
        // PI / 9 is 20 degrees. The cosine and sine give the x offset and the depth of the point
        // where the lead-in curve meets the notch; for example, diffX of 18px gives diffY of about
        // 16.9 and diffY2 of about 6.2.
        val diffY = Math.cos(Math.PI / 9).toFloat() * diffX
        val diffY2 = Math.sin(Math.PI / 9).toFloat() * diffX
        val semicirclePtPreX: Float = halfLayoutW - diffX

        val semicirclePtMidX: Float = halfLayoutW - diffY

        val semicirclePtNextRightX = halfLayoutW + diffX

        mOutlinePath.reset()
        mOutlinePath.moveTo(topLeftR, 0f)
        //绘制直线
        mOutlinePath.lineTo(semicirclePtPreX - ADiffWithCY , 0f)

        // arcTo(left, top, right, bottom, ...) requires API 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 this block is skipped, and the top edge runs straight from the left
            // corner to the right corner.
            run {
                //绘制贝塞尔曲线
                mOutlinePath.quadTo(semicirclePtPreX - 10, 1f, semicirclePtMidX, diffY2)
                //绘制圆弧
                mOutlinePath.arcTo(semicirclePtPreX, -diffX, semicirclePtNextRightX, diffX, 150f, -120f, false)
                // This mirrors the left lead-in curve and returns to the top edge at w/2 + diffX +
                // ADiffWithCY.
                mOutlinePath.quadTo(semicirclePtNextRightX + 10, 1f, semicirclePtNextRightX + (ADiffWithCY * 1), 0f)
            }
        }

        // Each corner is a quadratic curve with its control point at the corner itself, which
        // gives an approximate rounding of the given radius rather than a true circular arc.
        mOutlinePath.lineTo(w - topRightR, 0f)
        //绘制右上角
        mOutlinePath.quadTo(w, 0f, w, topRightR)
        //绘制右下角
        mOutlinePath.lineTo(w, h - botRightR)
        mOutlinePath.quadTo(w, h, w - botRightR, h)
        //绘制左下角
        mOutlinePath.lineTo(botLeftR, h)
        mOutlinePath.quadTo(0f, h, 0f, h - botLeftR)
        //绘制左上角
        mOutlinePath.lineTo(0f, topLeftR)
        mOutlinePath.quadTo(0f, 0f, topLeftR, 0f)
        mOutlinePath.close()
    }

    /**
     * Both layers are bounded by roundRect, which stays empty until the first onLayout sets it.
     */
    override fun draw(canvas: Canvas) {
        //创建新的图层
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG)
        //源图形
        canvas.drawPath(mOutlinePath, zonePaint)
        // When this inner layer is restored, its pixels are composited with SRC_IN onto the white
        // path, so the children survive only inside the outline. The outer restore then puts the
        // result onto the canvas.
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG)
        //目标图形
        super.draw(canvas)
        //合并图层
        canvas.restore()
        canvas.restore()
    }

    private val roundRect = RectF()
    private val mOutlinePath: Path = Path()
    private var headEdge = DensityUtils.dip2px(6).toFloat()
    private var ADiffWithCY = DensityUtils.dip2px(12).toFloat()
    private var headRadius = 0f
    private val maskPaint = Paint()
    private val zonePaint = Paint()
    private var topLeftR = 0f
    private var topRightR = 0f
    private var botLeftR = 0f
    private var botRightR = 0f
}
