/*
 * Highlight mask shape that draws, into the given bitmap, a rounded rectangle grown outward from
 * the target view's bounds by different amounts per side, with 5dp corners. A blur is added only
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

public class MovementDataRectRoundShape extends RectLightShape {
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

        LogUtils.d("MovementDataRectRoundShape", "viewPosInfo.rectF:" + viewPosInfo.rectF);
        // 向四周外扩高亮区域
        RectF r = new RectF();
        // Grows 16dp left, 12dp up, 30dp right and 12dp down. Example at density 1: (100, 100,
        // 200, 150) becomes (84, 88, 230, 162).
        r.set(viewPosInfo.rectF.left - DensityUtils.dip2px(16), viewPosInfo.rectF.top - DensityUtils.dip2px(12),
                viewPosInfo.rectF.right + DensityUtils.dip2px(30), viewPosInfo.rectF.bottom + DensityUtils.dip2px(12));
        canvas.drawRoundRect(r, DensityUtils.dip2px(5), DensityUtils.dip2px(5), paint);

    }
}
