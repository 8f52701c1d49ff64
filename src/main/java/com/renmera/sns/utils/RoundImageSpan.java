package com.renmera.sns.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * A topic's icon drawn in front of its title: the picture scaled to the text's height, with round
 * corners, centred on the line.
 */
public class RoundImageSpan extends ReplacementSpan {

    private final Bitmap bitmap;
    private final float radius;

    public RoundImageSpan(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.radius = DensityUtils.dip2px(2);
    }

    private float scale(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        return bitmap.getHeight() == 0 ? 0 : h / bitmap.getHeight();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(bitmap.getWidth() * scale(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float s = scale(paint);
        float w = bitmap.getWidth() * s;
        float h = bitmap.getHeight() * s;
        float t = top + (bottom - top - h) / 2f;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setScale(s, s);
        m.postTranslate(x, t);
        shader.setLocalMatrix(m);
        p.setShader(shader);
        canvas.drawRoundRect(new RectF(x, t, x + w, t + h), radius, radius, p);
    }
}
