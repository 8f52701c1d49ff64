/*
 * Lays out children in a square whose side equals the layout's width and paints a bitmap mask over
 * them after they draw. The mask is built in onSizeChanged from a background color with a
 * rectangle punched out by DST_OUT. It is recycled on detach and rebuilt on reattach, so the draw
 * path relies on onSizeChanged having run first.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renmera.sdk.common.utils.LogUtils

class MaskSquareLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val MODE_DST_OUT = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private lateinit var mMaskBitmap: Bitmap
    private val mPaint: Paint = Paint()
    private val TAG = "MaskSquareLayout"

    init {
        LogUtils.d(TAG, "init")
        mPaint.isDither = true
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Measuring itself first gives the width to copy; passing it as EXACTLY for both axes
        // makes FrameLayout size the children and itself square, so 300 px wide becomes 300 by
        // 300.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
        val childWidthSize = measuredWidth
        val childHeightSize = measuredHeight
        //高度和宽度一样
        val childWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY)
        super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val measuredWidth = measuredWidth
        // Bitmap.createBitmap rejects a zero side, so this expects a nonzero width; ARGB_4444 uses
        // half the memory of ARGB_8888.
        mMaskBitmap = Bitmap.createBitmap(measuredWidth, measuredWidth, Bitmap.Config.ARGB_4444)
        val maskCanvas = Canvas(mMaskBitmap)
        //绘制背景色
        maskCanvas.drawColor(Color.parseColor("#E9F2FF"))
        mPaint.setXfermode(MODE_DST_OUT)
        val localRect = Rect(0, 0, measuredWidth, measuredWidth)
        // DST_OUT clears the destination wherever the opaque paint covers, and the shared paint
        // keeps this mode afterwards.
        maskCanvas.drawRect(localRect, mPaint)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // Drawing after super puts the mask on top of every child.
        drawMask(canvas)
    }

    private fun drawMask(paramCanvas: Canvas?) {
        paramCanvas!!.drawBitmap(mMaskBitmap, 0.0f, 0.0f, null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A re-attach at the same size gets no size change, so rebuild a mask released on detach.
        if (::mMaskBitmap.isInitialized && mMaskBitmap.isRecycled) onSizeChanged(width, height, width, height)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (::mMaskBitmap.isInitialized && !mMaskBitmap.isRecycled) mMaskBitmap.recycle()
    }


}
