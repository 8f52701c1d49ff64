/*
 * Highlight mask shape that draws, into the given bitmap, a rounded rectangle matching the target
 * view's vertical extent but narrowed 13dp on each side, with 5dp corners. A blur is added only
 * when `blurRadius` is positive.
 */
package com.renmera.exerciseplan.feature.sporttab.spotlight;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import zhy.com.highlight.shape.RectLightShape;

public class BoothRectRoundShape extends RectLightShape {
    @Override
    protected void drawShape(Bitmap bm, zhy.com.highlight.HighLight.ViewPosInfo viewPosInfo) {
        //创建一个canvas
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置防抖动
        paint.setDither(true);
        //抗锯齿
        paint.setAntiAlias(true);
        if (blurRadius > 0) {
            // SOLID keeps the shape opaque inside and adds a blurred halo outside its edge.
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }

        LogUtils.d("BoothRectRoundShape", "viewPosInfo.rectF:" + viewPosInfo.rectF);
        // 左右各向内收 13dp
        RectF r = new RectF();
        // Example at density 2: a target spanning x from 0 to 300 px gives a highlight from 26 to
        // 274 px, with top and bottom unchanged.
        r.set(viewPosInfo.rectF.left + DensityUtils.dip2px(13), viewPosInfo.rectF.top,
                viewPosInfo.rectF.right - DensityUtils.dip2px(13), viewPosInfo.rectF.bottom);
        canvas.drawRoundRect(r, DensityUtils.dip2px(5), DensityUtils.dip2px(5), paint);

    }
}
