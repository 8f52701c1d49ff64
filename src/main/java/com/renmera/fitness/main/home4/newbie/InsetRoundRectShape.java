/*
 * Draws a highlight hole for the HighLight overlay that is narrower than the target view. The
 * rectangle is inset 13dp on the left and right, keeps the view's top and bottom, and has 5dp
 * rounded corners. A SOLID blur is added when the inherited blurRadius is positive, and the
 * computed rectangle is written to the debug log.
 */
package com.renmera.fitness.main.home4.newbie;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import zhy.com.highlight.shape.RectLightShape;

/**
 * @Description shape
 */

public class InsetRoundRectShape extends RectLightShape {

    @Override
    protected void drawShape(Bitmap bitmap, zhy.com.highlight.HighLight.ViewPosInfo viewPosInfo) {
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);

        if (blurRadius > 0)
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));

        RectF rectF = new RectF();
        // For a view spanning 0 to 1080px, if dip2px(13) returns 39, the hole spans 39 to 1041.
        rectF.set(viewPosInfo.rectF.left + DensityUtils.dip2px(13), viewPosInfo.rectF.top, viewPosInfo.rectF.right - DensityUtils.dip2px(13), viewPosInfo.rectF.bottom);
        LogUtils.d("skdskd", "线上店挖洞圆角矩形rectF:" + rectF);
        canvas.drawRoundRect(rectF, DensityUtils.dip2px(5), DensityUtils.dip2px(5), paint);


    }
}
