/*
 * Draws a square countdown dial: a filled disc, a ring over its edge, a progress arc starting at
 * twelve o'clock, and the remaining time as mm:ss text in the center. setDuration starts a linear
 * ValueAnimator from 0 to maxTime over duration milliseconds. Each frame stores the value in
 * current_value and invalidates, and onDraw turns that value into the arc sweep and the seconds
 * left. addTime changes maxTime and duration and restarts the animator at the same value, and the
 * finish listener is called once the value reaches maxTime.
 */
package com.renmera.commonui.view4;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.renmera.commonui.R;
import com.renmera.sdk.common.utils.ToastUtils;

public class TimeCircleView extends View {
    private Paint nPaint, mPaint;

    private int circle_color;
    private int path_color;
    private int ring_color;
    private int ring_width;
    private int text_size;
    private int text_color;

    /**
     * Sweep of the progress arc in degrees, recomputed on every draw.
     */
    private float angle_value;
    /**
     * Latest animated value, from 0 to maxTime; only the animator update listeners set it.
     */
    private int current_value;

    private int radius;

    private int duration;
    private ValueAnimator animator;
    private int height;
    private int width;

    /**
     * Total countdown length in milliseconds; stays 10000 until setDuration or addTime changes it.
     */
    private int maxTime = 10000;
    /**
     * Whole seconds left as of the last drawText call; addTime reads it, so it reflects the last
     * drawn frame.
     */
    private int currentTime;

    /**
     * When true the arc shows the time left and shrinks instead of growing.
     */
    private boolean isDesc = false;

    public TimeCircleView(Context context) {
        this(context, null);
    }

    public TimeCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeCircleView);

        circle_color = typedArray.getColor(R.styleable.TimeCircleView_circleColor, Color.BLUE);

        ring_color = typedArray.getInteger(R.styleable.TimeCircleView_ringColor, 0);

        // Dimensions fall back to raw pixel defaults, 80 for the ring and 12 for the text, when
        // the attribute is absent.
        ring_width = (int) typedArray.getDimension(R.styleable.TimeCircleView_circleWidth, 80);

        text_color = typedArray.getColor(R.styleable.TimeCircleView_textColor, Color.BLACK);

        text_size = (int) typedArray.getDimension(R.styleable.TimeCircleView_textSize, 12);

        path_color = typedArray.getColor(R.styleable.TimeCircleView_circlePath, Color.RED);

        typedArray.recycle();

        InitPaint();
    }

    private void InitPaint() {
        mPaint = new Paint();
        mPaint.setColor(ring_color);
        mPaint.setAntiAlias(true);
        nPaint = new Paint();
        nPaint.setAntiAlias(true);
        nPaint.setColor(circle_color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        int widthNeed = widthMeasureSpec;
        int heightNeed = heightMeasureSpec;

        // Only the spec sizes are used, never the mode; they are clamped to the screen and the
        // smaller side becomes both dimensions, so a 1080 by 600 spec measures 600 by 600.
        widthNeed = MeasureSpec.getSize(widthNeed);
        heightNeed = MeasureSpec.getSize(heightNeed);

        widthNeed = Math.min(widthNeed, screenWidth);
        heightNeed = Math.min(heightNeed, screenHeight);

        int a = Math.min(widthNeed, heightNeed);

        setMeasuredDimension(a, a);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int i = getWidth();

        // Half a ring width is kept outside the stroke: with width 600 and ring_width 80, radius
        // is 220 and the center is 600 - 220 - 80 = 300, so the stroke spans 180 to 260 from the
        // center.
        int radius = (i - 2 * ring_width) / 2;
        int centerXy = i - radius - ring_width;

        // The disc and arc are drawn before the text so the label sits on top.
        drawInner(canvas, radius, centerXy);

        drawText(canvas, centerXy);
    }

    private void drawInner(Canvas canvas, int radius, int a) {
        canvas.drawCircle(a, a, radius, nPaint);
        // The ring is stroked on the disc's own radius, so half the stroke covers the disc's edge.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ring_width);
        mPaint.setColor(ring_color);
        canvas.drawCircle(a, a, radius, mPaint);

        RectF rectF = new RectF(a - radius, a - radius, a + radius, a + radius);

        // With maxTime 10000 and current_value 2500 the sweep is 90 degrees, or 270 when isDesc is
        // set.
        if (isDesc) {
            angle_value = ((maxTime - current_value) * 360f / maxTime) * 1.0f;
        } else {
            angle_value = (current_value * 360f / maxTime) * 1.0f;
        }
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(path_color);
        // A start angle of -90 begins at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(rectF, -90, angle_value, false, mPaint);
    }


    public void setDuration(int duration, final int maxTime) {
        this.maxTime = maxTime;
        this.duration = duration;
        // A running animator is cancelled and given the new range; its update listener stays
        // attached, so only the first call creates one.
        if (animator != null) {
            animator.cancel();
            animator.setIntValues(0, maxTime);
        } else {
            animator = ValueAnimator.ofInt(0, maxTime);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    current_value = (int) animation.getAnimatedValue();
                    // TimeCircleView.this is needed because the maxTime parameter shadows the
                    // field.
                    if (current_value >= TimeCircleView.this.maxTime) {
                        if (finishListenter != null) {
                            finishListenter.onFinish();
                        }
                    }
                    invalidate();
                }
            });
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.setDuration(duration);
        // start() plays from value 0, so calling setDuration again restarts the countdown.
        animator.start();
    }

    private void drawText(Canvas canvas, int a) {
        String text = "";
        // remaining seconds
        currentTime = (maxTime - current_value) / 1000;
        // Milliseconds are truncated to whole seconds, so 9999 ms left shows 00:09; 75 s gives
        // 01:15, and from 600 s on the minute is no longer zero-padded, so 605 s gives 10:05.
        if (currentTime < 10) {
            text = "00:0" + currentTime;
        } else if (currentTime >= 10 && currentTime < 60) {
            text = "00:" + currentTime;
        } else if (currentTime >= 60 && currentTime < 600) {
            int senconds = currentTime % 60;
            int minute = currentTime / 60;
            if (senconds < 10) {
                text = "0" + minute + ":" + "0" + senconds;
            } else {
                text = "0" + minute + ":" + senconds;
            }
        } else {
            int senconds = currentTime % 60;
            int minute = currentTime / 60;
            if (senconds < 10) {
                text = minute + ":" + "0" + senconds;
            } else {
                text = minute + ":" + senconds;
            }
        }
        // mPaint still carries the ring's STROKE style and width, so it is switched to an
        // unstroked fill before drawing text.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(text_color);
        mPaint.setTextSize(text_size);
        mPaint.setStrokeWidth(0);
        mPaint.clearShadowLayer();
        Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // Centers the font's top-to-bottom box on a; with top -40 and bottom 10 the baseline lands
        // 15 px below the center.
        int baseline = a - (fontMetricsInt.bottom + fontMetricsInt.top) / 2;
        canvas.drawText(text, a, baseline, mPaint);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * 加时   value单位毫秒
     */
    public void addTime(int value) {
        // These capture the new totals before the fields change and decide below between
        // restarting and finishing.
        int maxtime = maxTime + value;
        int currenttime = duration + value;

        // This reduces to value <= -currentTime * 1000: with 6 whole seconds left, a cut of 6000
        // ms or more is refused with a toast and nothing changes.
        if (maxTime + value <= maxTime - currentTime * 1000) {
            ToastUtils.showLong("不可以再减了哦");
            return;
        }
        // A new total of 990000 ms or more is refused the same way.
        if (maxTime + value >= 990*1000) {
            ToastUtils.showLong("不可以再加了哦");
            return;
        }
        this.maxTime = maxTime + value;
        duration = duration + value;
        // Both new totals must be positive to restart; otherwise the animator is cancelled and the
        // finish listener fires at once.
        if (maxtime > 0 && currenttime > 0) {
            if (animator != null) {
                animator.cancel();
            }
            // The old animator is cancelled and replaced rather than given a new range.
            animator = ValueAnimator.ofInt(0, maxTime);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    current_value = (int) animation.getAnimatedValue();
                    if (current_value >= maxTime) {
                        if (finishListenter != null) {
                            finishListenter.onFinish();
                        }
                    }
                    invalidate();
                }
            });
            animator.setInterpolator(new LinearInterpolator());
            // With current_value 4000, duration 30000 and maxTime 15000 the play time is 8000 ms;
            // the long cast keeps the product from overflowing int.
            animator.setDuration(duration);
            // current_value is scaled from the value range to play time, so the animation resumes
            // at the same animated value.
            animator.setCurrentPlayTime((long) current_value * duration / maxTime);
            animator.start();
        } else {
            if (animator != null) {
                animator.cancel();
            }
            if (finishListenter != null) {
                finishListenter.onFinish();
            }
        }
    }


    /**
     * Cancelling leaves current_value at its last value, so the dial stays as last drawn and no
     * finish callback is made.
     */
    public void stopAni() {
        if (animator != null) {
            animator.cancel();
        }

    }


    /**
     * Optional; every call site checks it for null.
     */
    private OnFinishListener finishListenter;

    public void setFinishListenter(OnFinishListener finishListenter) {
        this.finishListenter = finishListenter;
    }
}
