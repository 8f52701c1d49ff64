/*
 * Image span that centres its drawable vertically in the line. getSize rewrites the font metrics
 * so the line is as tall as the image, shifted upward by a quarter of the font height. draw
 * centres the image between the line's top and bottom.
 */
package com.common.business.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片居中的imageSpan
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(final Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text,
                       final int start, final int end,
                       final Paint.FontMetricsInt fontMetricsInt) {
        final Drawable drawable = getDrawable();
        final Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            final int fontHeight = fmPaint.bottom - fmPaint.top;
            final int drHeight = rect.bottom - rect.top;
            // Example: font top -40, bottom 10 gives fontHeight 50 and centerY 12; with image
            // height 60, ascent becomes -42 and descent 18, spanning 60.
            final int centerY = fontHeight / 4;
            final int top = drHeight / 2 - centerY;
            final int bottom = drHeight / 2 + centerY;
            fontMetricsInt.top = -bottom;
            fontMetricsInt.ascent = -bottom;
            fontMetricsInt.bottom = top;
            fontMetricsInt.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(final Canvas canvas,
                     final CharSequence text,
                     final int start, final int end,
                     final float x,
                     final int top, final int y, final int bottom,
                     final Paint paint) {
        final Drawable drawable = getDrawable();
        canvas.save();
        // Example: top 0, bottom 60, image bounds bottom 40 gives (60-40)/2+0 = 10.
        final int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
