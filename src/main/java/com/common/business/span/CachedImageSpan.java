/*
 * Image span that keeps its drawable in a weak reference and asks ImageSpan for a new one only
 * after the old one is collected. getSize reports the drawable width and copies the paint's font
 * metrics, so the line keeps its text height. draw places the image relative to the line bottom,
 * adjusted by the font's ascent and descent.
 */
package com.common.business.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 缓存 Drawable 的 ImageSpan
 */
public class CachedImageSpan extends ImageSpan {

    private WeakReference<Drawable> mDrawableRef;

    public CachedImageSpan(Context context, Bitmap bitmap) {
        // ALIGN_BOTTOM is passed to ImageSpan, but the overridden draw computes its own vertical
        // offset.
        super(context, bitmap, ALIGN_BOTTOM);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // Copying the paint metrics keeps the image from enlarging the line height.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fontMetricsInt.ascent = fmPaint.ascent;
            fontMetricsInt.descent = fmPaint.descent;

            fontMetricsInt.top = fmPaint.top;
            fontMetricsInt.bottom = fmPaint.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable b = getCachedDrawable();
        canvas.save();

        int height = b.getIntrinsicHeight();//获取原始的图片资源需要Drawable

        int fontAscent = paint.getFontMetricsInt().ascent;//ascent 是线上距，为负值
        int fontDescent = paint.getFontMetricsInt().descent;//descent 是线下距，为正数

        // 以 bottom 为基准，按字体的 ascent/descent 调整图片的纵向位置
        int tranY = bottom - b.getBounds().bottom + (height-fontDescent+fontAscent)/2;
        // Example: bottom 100, bounds bottom 40, height 40, ascent -30, descent 8 gives
        // 100-40+(40-8-30)/2 = 61.
        canvas.translate(x, tranY);

        b.draw(canvas);
        canvas.restore();

    }

    /**
     * getDrawable is called again only when no drawable is held or the weak reference has been
     * cleared.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
