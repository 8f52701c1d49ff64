/*
 * Draws a span of text at a fixed pixel size, independent of the surrounding text size, and
 * centres it vertically on the line. getSize and draw both use the same resized copy of the paint,
 * so the measured width matches what is drawn.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

//自定义获取文本的TextSpan，让其获得指定大小
public class FontSizeSpan extends ReplacementSpan {
    private float fontSizePx;

    public FontSizeSpan(float fontSizePx) {
        this.fontSizePx = fontSizePx;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        // Only the width is reported and fm is left untouched, so the line height still comes from
        // the surrounding text.
        return (int) getCustomTextPaint(paint).measureText(charSequence.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        Paint textPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Shifts the baseline so the glyph centre meets the line centre, e.g. top 0, bottom 40, y
        // 30, ascent -20, descent 5 gives 45/2 - 40/2 = 2, so transY = 28.
        int transY = y - ((fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(charSequence.toString(), x, transY, textPaint);
    }

    private TextPaint getCustomTextPaint(Paint paint) {
        // A copy is made so the caller's paint keeps its own size for the rest of the line.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(fontSizePx);
        return textPaint;
    }
}
