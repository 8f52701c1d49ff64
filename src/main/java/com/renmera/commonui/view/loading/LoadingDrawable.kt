/*
 * A Drawable that draws a loading indicator in three layers: a stroked circle, a filled lightning
 * bolt scaled from a 42dp design frame, and a 270° arc that rotates further on every frame. The
 * animation loop lives in drawArc, which calls invalidateSelf while isRunning is true, so each
 * draw requests the next one. start() begins this loop and stop() lets it end after the current
 * frame. Size-dependent geometry is worked out only on the first draw, when mArcRect is still
 * null, and is reused after that.
 */
package com.renmera.commonui.view.loading

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.renmera.sdk.common.utils.DensityUtils

class LoadingDrawable(var autoRun: Boolean = false) : Drawable(), Animatable {
    /**
     * The reference size the bolt path is drawn at; scaleXY = width / BASE_WIDTH, so bounds of
     * 84dp scale the bolt by 2.
     */
    private val BASE_WIDTH = DensityUtils.dip2px(42)

    private lateinit var mCirclePaint: Paint
    private lateinit var mLightingPaint: Paint
    private lateinit var mArcPaint: Paint
    private lateinit var mRectPaint: Paint

    private lateinit var mLigntningPath: Path
    private var mRectPath: Path? = null
    private var mArcRect: RectF? = null
    private var width: Int = 0
    private var height: Int = 0
    /**
     * Arc rotation carried over from frame to frame and kept in [0, 360).
     */
    private var degrees: Float = 0f
    private var scaleXY = 1.0f
    /**
     * The values set in init are replaced on the first draw. They are in unscaled base-frame
     * pixels because translate runs after scale.
     */
    private var translateX: Float = 0f
    private var translateY: Float = 0f


    // 这里可以修改圆的颜色
    var circleColor = Color.parseColor("#FFDFD9")
    private var circleRadius: Float = 0f
    private val circleWidth = DensityUtils.dip2px(2f).toFloat()

    // 这里可以  修改闪电颜色的初始值和填充值
    private val lightningInitialColor = Color.WHITE
    /**
     * Read on every draw, so assigning it directly takes effect at once, unlike circleColor and
     * arcColor, which reach their paints only through the setters.
     */
    var lightningFillColor = Color.parseColor("#FF6040")

    // 这里可以修改弧线颜色和大小
    var arcColor = Color.parseColor("#FF6040")
    private val arcWidth = DensityUtils.dip2px(2f).toFloat()

    private val END = 1

    // 这里可以控制加载状态
    var loadingState = END

    private var isRunning = false

    private var LOADING: Int = 0 // not used


    init {
        mLigntningPath = Path()
        mLightingPaint = Paint()
        mLightingPaint.isAntiAlias = true
        mLightingPaint.color = Color.WHITE
        mLightingPaint.style = Paint.Style.FILL
        mLightingPaint.strokeCap = Paint.Cap.ROUND

        mArcPaint = Paint()
        mArcPaint.isAntiAlias = true
        mArcPaint.color = arcColor
        mArcPaint.style = Paint.Style.STROKE
        mArcPaint.strokeWidth = arcWidth
        mArcPaint.strokeCap = Paint.Cap.ROUND


        mCirclePaint = Paint()
        mCirclePaint.isAntiAlias = true
        mCirclePaint.color = this.circleColor
        mCirclePaint.style = Paint.Style.STROKE
        mCirclePaint.strokeWidth = circleWidth

        mRectPaint = Paint()
        mRectPaint.isAntiAlias = true
        mRectPaint.color = Color.TRANSPARENT
        mRectPaint.style = Paint.Style.FILL

        // With autoRun true the loop starts at the first draw, and a later start() returns early.
        isRunning = autoRun
        translateX = DensityUtils.dip2px(14f).toFloat()
        translateY = DensityUtils.dip2px(7f).toFloat()
    }

    /**
     * The paint copied arcColor once in init, so only this setter changes the drawn colour.
     */
    fun setArcPaintColor(color: Int) {
        arcColor = color
        mArcPaint.color = color
    }

    fun setCirclePaintColor(color: Int) {
        circleColor = color
        mCirclePaint.color = color
    }

    fun setLightPaintColor(color: Int) {
        lightningFillColor = color
        mLightingPaint.color = color
    }

    override fun draw(canvas: Canvas) {
        if (mArcRect == null) {
            width = bounds.width()
            height = bounds.height()
            scaleXY = width * 1.0f / BASE_WIDTH
            // Subtracting the stroke width keeps the stroke inside the bounds: width 126 px with a
            // 6 px stroke gives radius 60, so the outer edge sits at 63, which is half the width.
            circleRadius = (width - circleWidth) / 2
            // Inset by half the arc stroke for the same reason, so the arc's stroke is not clipped
            // at the edges.
            mArcRect = RectF(arcWidth / 2, arcWidth / 2, width - arcWidth / 2, height - arcWidth / 2)
            // Centres the 15dp-wide bolt horizontally in the base frame; at density 3 this is (126
            // − 45) / 2 = 40.5 px.
            translateX = (BASE_WIDTH - DensityUtils.dip2px(15f)) / 2f
            translateY = DensityUtils.dip2px(8f).toFloat()

        }

        drawCircle(canvas)

        canvas.save()
        canvas.scale(scaleXY, scaleXY)
        canvas.translate(translateX, translateY)
        drawLightning(canvas)
        canvas.scale(1f / scaleXY, 1f / scaleXY)

        canvas.restore()

        // Drawn last so the arc sits above the circle and the lightning.
        drawArc(canvas)
    }

    /**
     * One alpha is applied to all four paints; drawLightning keeps it when it changes the bolt
     * colour.
     */
    override fun setAlpha(alpha: Int) {
        if (mCirclePaint != null) {
            mCirclePaint!!.alpha = alpha
        }
        if (mLightingPaint != null) {
            mLightingPaint!!.alpha = alpha
        }
        if (mArcPaint != null) {
            mArcPaint!!.alpha = alpha
        }
        if (mRectPaint != null) {
            mRectPaint!!.alpha = alpha
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (mCirclePaint != null) {
            mCirclePaint!!.colorFilter = colorFilter
        }
        if (mLightingPaint != null) {
            mLightingPaint!!.colorFilter = colorFilter
        }
        if (mArcPaint != null) {
            mArcPaint!!.colorFilter = colorFilter
        }
        if (mRectPaint != null) {
            mRectPaint!!.colorFilter = colorFilter
        }
    }

    /**
     * TRANSLUCENT because only strokes and the bolt are painted, and the rest of the bounds stays
     * see-through.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * The flag check means a second start() does not add an extra invalidate. The invalidate draws
     * a frame, and drawArc then keeps the loop going.
     */
    override fun start() {
        if (isRunning) {
            return
        }
        isRunning = true
        invalidateSelf()
    }

    /**
     * Only clears the flag; the next drawArc requests no further frame, so the spinning stops
     * after at most one more draw.
     */
    override fun stop() {
        isRunning = false
    }

    override fun isRunning(): Boolean {
        return isRunning

    }

    private fun drawArc(canvas: Canvas) {
        // 6.5° per frame takes about 55 frames (360 / 6.5 ≈ 55.4) for a full turn, so the speed
        // follows the frame rate.
        degrees += 6.5f
        degrees %= 360f
        canvas.save()
        canvas.rotate(degrees, width / 2.0f, height / 2.0f)
        // Starting at 225° and sweeping 270° ends at 135°, leaving a 90° gap centred on the 9
        // o'clock side before rotation.
        canvas.drawArc(mArcRect!!, 225f, 270f, false, mArcPaint)
        canvas.restore()
        // Requesting the next frame from inside draw is what keeps the animation going.
        if (isRunning) {
            invalidateSelf()
        }
    }

    private fun drawCircle(canvas: Canvas) {
        canvas.drawCircle(width / 2.0f, height / 2.0f, circleRadius, mCirclePaint)
    }

    private fun drawLightning(canvas: Canvas) {
        // The path is rebuilt each draw in dp-based coordinates, inside a box 15dp wide and 28dp
        // tall that the canvas scale then fits to the bounds.
        mLigntningPath!!.reset()
        mLigntningPath!!.moveTo(DensityUtils.dip2px(5f).toFloat(), DensityUtils.dip2px(2f).toFloat())
        mLigntningPath!!.lineTo(DensityUtils.dip2px(5f).toFloat(), DensityUtils.dip2px(2f).toFloat())
        mLigntningPath!!.lineTo(0f, DensityUtils.dip2px(18f).toFloat())
        mLigntningPath!!.lineTo(DensityUtils.dip2px(6f).toFloat(), DensityUtils.dip2px(17f).toFloat())
        mLigntningPath!!.lineTo(DensityUtils.dip2px(4f).toFloat(), DensityUtils.dip2px(28f).toFloat())
        mLigntningPath!!.lineTo(DensityUtils.dip2px(15f).toFloat(), DensityUtils.dip2px(11f).toFloat())
        mLigntningPath!!.lineTo(DensityUtils.dip2px(9f).toFloat(), DensityUtils.dip2px(12f).toFloat())
        mLigntningPath!!.lineTo(DensityUtils.dip2px(15f).toFloat(), 0f)

        // Setting a colour also replaces the paint's alpha, so the alpha from setAlpha is saved
        // here and put back after the colour is chosen.
        val lightningAlpha = mLightingPaint!!.alpha
        if (loadingState == END) {
            mLightingPaint!!.color = lightningFillColor//根据loadingState改变闪电颜色
        } else {
            mLightingPaint!!.color = lightningInitialColor
        }
        mLightingPaint!!.alpha = lightningAlpha

        // Rounds the bolt's corners with a 2dp radius.
        mLightingPaint!!.pathEffect = CornerPathEffect(DensityUtils.dip2px(2f).toFloat())
        canvas.drawPath(mLigntningPath!!, mLightingPaint!!)
    }


}
