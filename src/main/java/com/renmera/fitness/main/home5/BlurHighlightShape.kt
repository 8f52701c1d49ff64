/*
 * Draws the guide overlay's highlight as a rounded rectangle (12 dp corner radius) into the bitmap
 * that the HighLight library passes in, sized from the target view's rectangle. The rightArea
 * lambda is called on every draw. When it returns a view, that view's measured width is cut off
 * the highlight's right side. When it returns null, the highlight reaches 10 dp past the target's
 * right edge.
 */
package com.renmera.fitness.main.home5

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.renmera.sdk.common.utils.DensityUtils
import zhy.com.highlight.HighLight
import zhy.com.highlight.shape.RectLightShape

class BlurHighlightShape(private val rightArea: () -> View?) : RectLightShape() {

    private val mDp4 = DensityUtils.dip2px(4)
    private val mDp6 = DensityUtils.dip2px(6)
    private val mDp8 = DensityUtils.dip2px(8)
    private val mDp10 = DensityUtils.dip2px(10)
    private val mDp12 = DensityUtils.dip2px(12)

    override fun drawShape(bitmap: Bitmap, viewPosInfo: HighLight.ViewPosInfo) {
        val c = Canvas(bitmap)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // 防抖动
        paint.isDither = true
        // 抗锯齿
        paint.isAntiAlias = true
        blurRadius = 0f
        if (blurRadius > 0) {
            paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID)
        }

        val highLightShapeRect = RectF()
        val rectF = viewPosInfo.rectF
        val rightView = rightArea()
        if (rightView != null) {
            // Left and right move outward by mDp4 while top and bottom both move down by mDp4.
            // Example: with mDp4 at 8 px, a target from 100 to 500 and a 120 px right view, the
            // highlight spans x from 92 to 372.
            highLightShapeRect[rectF.left - mDp4, rectF.top + mDp4, rectF.right - rightView.measuredWidth - mDp4] = rectF.bottom + mDp4
        } else {
            highLightShapeRect[rectF.left - mDp4, rectF.top + mDp4, rectF.right + mDp10] = rectF.bottom + mDp4
        }

        // 绘制圆角矩形
        c.drawRoundRect(highLightShapeRect, mDp12.toFloat(), mDp12.toFloat(), paint)
    }
}
