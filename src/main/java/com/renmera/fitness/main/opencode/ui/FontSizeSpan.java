/*
 * The span is measured and drawn with a copy of the given paint at a fixed pixel size, so its text
 * can differ in size from the rest of the line. getSize and draw use the same paint derivation, so
 * the measured width matches the drawn text.
 */
package com.renmera.fitness.main.opencode.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

//按指定字号绘制文字，并在行内垂直居中
public class FontSizeSpan extends ReplacementSpan {
    private float fontSizePx;

    public FontSizeSpan(float fontSizePx) {
        this.fontSizePx = fontSizePx;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start
            , int end, Paint.FontMetricsInt fm) {
        CharSequence subText = text.subSequence(start, end);
        Paint customPaint = getCustomTextPaint(paint);
        // The returned width uses the resized paint, and fm is left untouched, so the line height
        // still comes from the surrounding text.
        return (int) customPaint.measureText(subText.toString());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x
            , int top, int y, int bottom, @NonNull Paint paint) {
        CharSequence subText = text.subSequence(start, end);
        Paint customPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = customPaint.getFontMetricsInt();
        // The text box's centre, (ascent + descent) / 2 below the baseline, is moved to the line's
        // centre (top + bottom) / 2. For example, y=40, ascent=-20, descent=5, top=0, bottom=50
        // gives 65/2=32, and 32−25=7, so textY=33.
        int textY =  y - ((fontMetricsInt.ascent + y + y + fontMetricsInt.descent)/ 2 - ((bottom + top)/2));
        canvas.drawText(subText.toString(), x, textY, customPaint);
    }

    @NonNull
    private TextPaint getCustomTextPaint(Paint srcPaint) {
        // The paint is copied so the caller's paint keeps its own size.
        TextPaint paint = new TextPaint(srcPaint);
        paint.setTextSize(fontSizePx);
        return paint;
    }
}
