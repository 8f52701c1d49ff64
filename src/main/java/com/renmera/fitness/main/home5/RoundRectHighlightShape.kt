/*
 * Draws the highlight as a filled rounded rectangle onto the given bitmap, around the target
 * view's bounds, wider by 8dp on each side and 4dp taller at the top, with 12dp corners.
 */
package com.renmera.fitness.main.home5

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.renmera.sdk.common.utils.DensityUtils
import zhy.com.highlight.HighLight
import zhy.com.highlight.shape.RectLightShape

class RoundRectHighlightShape: RectLightShape() {

    /**
     * Pixel sizes are computed once per instance.
     */
    private val mDp4 = DensityUtils.dip2px(4)
    private val mDp8 = DensityUtils.dip2px(8)
    private val mDp12 = DensityUtils.dip2px(12)
    override fun drawShape(bitmap: Bitmap, viewPosInfo: HighLight.ViewPosInfo) {
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isDither = true
        paint.isAntiAlias = true
        // Set to zero just before the check, so the branch below adds no mask filter.
        blurRadius = 0F
        if (blurRadius > 0) {
            paint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID)
        }
        val rect = RectF()
        val posRect = viewPosInfo.rectF
        // Bottom is not extended; e.g. at 2px per dp, view bounds 100,200,300,260 become
        // 84,192,316,260.
        rect.set(posRect.left - mDp8, posRect.top - mDp4, posRect.right + mDp8, posRect.bottom)
        canvas.drawRoundRect(rect, mDp12.toFloat(), mDp12.toFloat(), paint)
    }
}
