package com.renmera.commonui.view.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A progress ring: a grey track around the largest circle that fits, and over it, clockwise from
 * the top, an arc of percent (0 to 1) of the circle shading from the start to the end colour. The
 * ring is 1/10 of the circle's diameter wide.
 */
public class MagicProgressCircle extends View implements ISmoothTarget {

    private static final int START_COLOR = Color.rgb(0xFF, 0xA2, 0x4C);
    private static final int END_COLOR = Color.rgb(0xFF, 0x57, 0x22);
    private static final int TRACK_COLOR = Color.rgb(0xEE, 0xEE, 0xEE);

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Matrix rotate = new Matrix();
    private float percent;
    private SmoothHandler smoothHandler;

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(TRACK_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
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

    @Override
    public void setSmoothPercent(float percent, int duration, ValueAnimator.AnimatorUpdateListener listener) {
        getSmoothHandler().animateFromZero(percent, duration, listener);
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
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float stroke = diameter / 10f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = (diameter - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        trackPaint.setStrokeWidth(stroke);
        canvas.drawOval(oval, trackPaint);
        if (percent > 0) {
            SweepGradient gradient = new SweepGradient(cx, cy, START_COLOR, END_COLOR);
            rotate.setRotate(-90, cx, cy);
            gradient.setLocalMatrix(rotate);
            arcPaint.setShader(gradient);
            arcPaint.setStrokeWidth(stroke);
            canvas.drawArc(oval, -90, 360 * percent, false, arcPaint);
        }
    }
}
