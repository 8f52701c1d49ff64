/*
 * Draws a white mask with a transparent circular hole and a thin stroked ring around it. On every
 * size change, buildShape renders the mask once into an offscreen bitmap: white fill, then the
 * ring, then the hole, cut by compositing a second bitmap that holds a filled circle with DST_OUT.
 * draw only copies that cached bitmap, so nothing is recomputed per frame.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.View

import com.renmera.sdk.common.utils.DensityUtils

class FaceOverlayView : View {
    private val circleRadius: Float = DensityUtils.dip2px(130).toFloat()
    /**
     * In dp terms, the 4 dp stroke is centred on radius 139 and spans 137 to 141. That leaves a 7
     * dp white band outside the 130 dp hole, which is why the ring survives the hole being cut.
     */
    private val ringBorderRadius: Float = DensityUtils.dip2px(139).toFloat()
    private var borderPaint: Paint? = null

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    // 最终要绘制的bitmap
    private var mMaskBitmap: Bitmap? = null
    // 透明效果bitmap
    private var mLightBitmap: Bitmap? = null
    // 结合两者形成透明区域的paint
    private var mPaint: Paint? = null
    private val MODE_DST_OUT: Xfermode? = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Both bitmaps match the view size, so they are rebuilt here; Bitmap.createBitmap rejects a
     * zero width or height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w
        viewHeight = h
        buildShape()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mPaint = Paint()
        
        // 初始化外环边框画笔
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint?.style = Paint.Style.STROKE
        borderPaint?.strokeWidth = DensityUtils.dip2px(4).toFloat()
        borderPaint?.color = Color.parseColor("#20FF5A20") // 橙色
        borderPaint?.isAntiAlias = true
    }

    private fun buildShape() {
        val centerX = (viewWidth / 2).toFloat()
        // The hole is centred horizontally but pinned near the top: its top edge sits 45 dp below
        // the view's top whatever the view height.
        val centerY = DensityUtils.dip2px(45).toFloat() + circleRadius
        
        // 创建白色遮罩层
        recycleBitmap(mMaskBitmap)
        mMaskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val mMaskCanvas = Canvas(mMaskBitmap!!)
        mMaskCanvas.drawColor(0xffffffff.toInt())
        
        // 在遮罩层上绘制外环边框
        drawRingBorder(mMaskCanvas, centerX, centerY)
        
        // 绘制透明区域
        mPaint?.xfermode = MODE_DST_OUT
        // With DST_OUT, each mask pixel keeps one minus the source alpha, so the drawn circle
        // clears the mask and untouched transparent pixels leave it unchanged.
        recycleBitmap(mLightBitmap)
        mLightBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val mLightCanvas = Canvas(mLightBitmap!!)
        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.isDither = true
        circlePaint.isAntiAlias = true
        circlePaint.color = -0x1000000
        mLightCanvas.drawCircle(centerX, centerY, circleRadius, circlePaint)

        // 绘制到遮罩层
        mMaskCanvas.drawBitmap(mLightBitmap!!, 0f, 0f, mPaint)

    }

    private fun drawRingBorder(canvas: Canvas, centerX: Float, centerY: Float) {
        val rectF = RectF(
            centerX - ringBorderRadius,
            centerY - ringBorderRadius,
            centerX + ringBorderRadius,
            centerY + ringBorderRadius
        )
        canvas.drawArc(rectF, 0f, 360f, false, borderPaint!!)
    }

    /**
     * The cached mask is painted before View.draw, so anything the view itself draws, such as a
     * background, lands on top; before the first size change only View.draw runs.
     */
    override fun draw(canvas: Canvas) {
        if (mMaskBitmap != null) {
            canvas.drawBitmap(mMaskBitmap!!, 0f, 0f, null)
        }
        super.draw(canvas)
    }

    private fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
            System.gc()
        }
    }

}
