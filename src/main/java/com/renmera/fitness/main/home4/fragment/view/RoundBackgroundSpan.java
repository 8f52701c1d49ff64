/*
 * Replacement span that reserves extra width beside the text, paints a rounded rectangle in
 * bgColor behind it, then draws the text in textColor.
 */
package com.renmera.fitness.main.home4.fragment.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * Draws the text on a rounded background.
 **/
public class RoundBackgroundSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public RoundBackgroundSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Returns the text width plus px2dip(16) of padding; fm is left unchanged, so line height
        // is not affected.
        return (int) paint.measureText(text, start, end) + DensityUtils.px2dip(16);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint's colour is saved here and restored at the end, since the same Paint draws the
        // rest of the text.
        int color = paint.getColor();
        paint.setColor(bgColor);
        RectF rect = new RectF(x, top + DensityUtils.px2dip(3), (int) paint.measureText(text, start, end) + DensityUtils.px2dip(16) + x, bottom - DensityUtils.px2dip(1));
        canvas.drawRoundRect(rect, DensityUtils.px2dip(9), DensityUtils.px2dip(9), paint);

        paint.setColor(textColor);
        // Text starts px2dip(8) in from the left edge of the background.
        canvas.drawText(text, start, end, x + DensityUtils.px2dip(8), y, paint);
        paint.setColor(color);
    }
}
