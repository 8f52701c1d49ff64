/*
 * Replaces a span of text with a pill: a rounded rectangle in bgColor with the text drawn over it
 * in textColor at a fixed small size, padded 7 dp on each side.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.renmera.sdk.common.utils.DensityUtils;

public class RoundBackgroundSpan extends ReplacementSpan {
    private int textSizeSp = 10;
    private int bgColor;
    private int textColor;


    public RoundBackgroundSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The text size is set here as well as in draw so the measured width matches what draw
        // paints. For example, text measuring 40 px plus 14 dp converted to 42 px gives an 82 px
        // advance.
        paint.setTextSize(DensityUtils.dip2px(textSizeSp));
        return (int) paint.measureText(text, start, end) + DensityUtils.dip2px(14);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        int color = paint.getColor();
        paint.setColor(bgColor);
        paint.setTextSize(DensityUtils.dip2px(textSizeSp));
        // The rectangle starts 2 dp below the line top and spans the same width that getSize
        // reported. The large 30 dp radii round its short ends.
        RectF rect = new RectF(x, top+ DensityUtils.dip2px(2), x + (int) paint.measureText(text, start, end) + DensityUtils.dip2px(14), bottom);
        int w = DensityUtils.dip2px(30); // 圆角横向半径
        int h = DensityUtils.dip2px(30); // 圆角纵向半径
        canvas.drawRoundRect(rect, w, h, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + DensityUtils.dip2px(7), y, paint);
        // Restores the caller's paint color so later text on the line is not tinted.
        paint.setColor(color);
    }
}
