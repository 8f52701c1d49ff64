/*
 * Draws a span of text as a tag: a rounded-corner rectangle in bgColor with the text inside in
 * textColor.
 */
package com.renmera.storedetail.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.renmera.sdk.common.utils.DensityUtils;

public class TagSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public TagSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text width plus DensityUtils.px2dip(16), so the text, drawn px2dip(8)
        // in from x, has equal space on both sides.
        return (int) paint.measureText(text, start, end) +  DensityUtils.px2dip(16);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the text, so its color is saved here and restored
        // at the end.
        int pColor = paint.getColor();
        //圆角矩形背景
        paint.setColor(bgColor);

        // The rectangle is inset px2dip(3) from the line top and px2dip(1) from its bottom, and
        // its width matches what getSize returns.
        RectF rect = new RectF(x, top + DensityUtils.px2dip(3), (int) paint.measureText(text, start, end)+ DensityUtils.px2dip(16) + x,
                bottom - DensityUtils.px2dip(1) );
        canvas.drawRoundRect(rect, DensityUtils.px2dip(9),DensityUtils.px2dip(9),  paint);
        paint.setColor(textColor);
    canvas.drawText(text, start, end, x + DensityUtils.px2dip(8), y, paint);

        //恢复颜色
        paint.setColor(pColor);
    }
    }
