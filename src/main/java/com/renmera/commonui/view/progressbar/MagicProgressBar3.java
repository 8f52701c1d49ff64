package com.renmera.commonui.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A flat horizontal bar with round ends: the background track over the whole width and the fill
 * over percent (0 to 1) of it, moved smoothly by a {@link SmoothHandler}.
 */
public class MagicProgressBar3 extends View implements ISmoothTarget {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;
    private SmoothHandler smoothHandler;

    public MagicProgressBar3(Context context) {
        this(context, null);
    }

    public MagicProgressBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.rgb(0xFF, 0x57, 0x22));
        backgroundPaint.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().loopSmooth(percent);
    }

    @Override
    public void setSmoothPercent(float percent, long duration) {
        getSmoothHandler().loopSmooth(percent, duration);
    }

    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            smoothHandler = new SmoothHandler(new WeakReference<ISmoothTarget>(this));
        }
        return smoothHandler;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2f;
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (percent > 0) {
            rect.set(left, top, left + Math.max(height, width * percent), top + height);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }
}
