/*
 * Draws the cut-out for a highlight overlay. It paints one anti-aliased rounded rectangle onto the
 * bitmap it is given, around the target bounds in info.rectF, padded unevenly and optionally
 * blurred when blurRadius is positive.
 */
package com.renmera.fitness.main.course3.finder.track;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import zhy.com.highlight.shape.RectLightShape;

/**
 * Description : 找课挖洞
 **/
public class FinderHighlightShape extends RectLightShape {

    /**
     * Padding and corner sizes come from DensityUtils.dip2px once per instance. The rectangle
     * grows by 8 on the left, 10 on the right and 6 above and below, with corner radius 12.
     */
    private int mDp6 = DensityUtils.dip2px(6);
    private int mDp8 = DensityUtils.dip2px(8);
    private int mDp10 = DensityUtils.dip2px(10);
    private int mDp12 = DensityUtils.dip2px(12);

    @Override
    protected void drawShape(Bitmap bitmap, zhy.com.highlight.HighLight.ViewPosInfo info) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius,
                    BlurMaskFilter.Blur.SOLID));
        }
        RectF rectF = new RectF();
        RectF infoRectF = info.rectF;
        rectF.set(infoRectF.left - mDp8, infoRectF.top - mDp6, infoRectF.right + mDp10,
                infoRectF.bottom + mDp6);

        LogUtils.d("dev-guid", "找课程挖洞圆角矩形rectF:" + rectF);

        canvas.drawRoundRect(rectF, mDp12, mDp12, paint);
    }
}
