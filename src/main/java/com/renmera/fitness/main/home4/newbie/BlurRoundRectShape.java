/*
 * Draws a highlight shape for the HighLight overlay. It fills a rectangle matching the target
 * view's bounds on the given bitmap, with zero corner radii so the corners stay square. When the
 * inherited blurRadius is positive, a SOLID blur mask softens the edge.
 */
package com.renmera.fitness.main.home4.newbie;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.shape.RectLightShape;

/**
 * @Description shape
 */

public class BlurRoundRectShape extends RectLightShape {

    @Override
    protected void drawShape(Bitmap bitmap, zhy.com.highlight.HighLight.ViewPosInfo viewPosInfo) {
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setAntiAlias(true);

        if (blurRadius > 0)
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));

        RectF rectF = new RectF();
        rectF.set(viewPosInfo.rectF.left, viewPosInfo.rectF.top, viewPosInfo.rectF.right, viewPosInfo.rectF.bottom);
        canvas.drawRoundRect(rectF, 0, 0, paint);
    }
}
