/*
 * Highlight mask shape that draws, into the given bitmap, a rounded rectangle 10dp larger than the
 * target view on every side, with 5dp corners. A blur is added only when `blurRadius` is positive.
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

public class MyCourseRectRoundShape extends RectLightShape {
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

        LogUtils.d("MyCourseRectRoundShape", "viewPosInfo.rectF:" + viewPosInfo.rectF);
        // 四周各外扩 10dp
        RectF r = new RectF();
        // Example at density 3: each edge moves 30 px outward, so a 100×50 px target yields a
        // 160×110 px highlight.
        r.set(viewPosInfo.rectF.left - DensityUtils.dip2px(10), viewPosInfo.rectF.top - DensityUtils.dip2px(10),
                viewPosInfo.rectF.right + DensityUtils.dip2px(10), viewPosInfo.rectF.bottom + DensityUtils.dip2px(10));
        canvas.drawRoundRect(r, DensityUtils.dip2px(5), DensityUtils.dip2px(5), paint);

    }
}
