/*
 * Draws a horizontal pill-shaped progress bar whose fill runs from the left edge to percent of the
 * padded width, using either one solid fill color or a diagonal gradient between a start color and
 * an end color. Values come from XML attributes in init and from the setters, which store the
 * value and call invalidate so that onDraw repaints. The smooth setters pass their targets to a
 * lazily created SmoothHandler, which holds the view only through a weak reference. drawProgress
 * reuses one RectF and restores its saved canvas in a finally block.
 */
package com.renmera.exerciseplan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.commonui.view.interpolator.CubicBezierInterpolator;
import com.renmera.commonui.view.progressbar.ISmoothTarget;
import com.renmera.commonui.view.progressbar.SmoothHandler;
import com.renmera.exerciseplan.R;

import java.lang.ref.WeakReference;

public class PlanMagicProgressBar extends View implements ISmoothTarget {


    private int fillColor;

    /**
     * Zero is the default and means that neither the background track nor the target segment is
     * drawn.
     */
    private int backgroundColor;

    private int startColor;

    private int endColor;

    private int targetColor;

    private Paint fillPaint;

    private Paint backgroundPaint;

    private Paint targetPercentPaint;

    private Paint linePaint;

    private float percent;

    /**
     * This is the right end of a segment drawn in targetColor. The segment shows only when this
     * value is greater than percent and a background color is set.
     */
    private float targetPercent;

    private boolean isFlat;

    private SmoothHandler smoothHandler;
    private boolean drawLine = false;

    public PlanMagicProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public PlanMagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlanMagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PlanMagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (context == null)
            return;

        TypedArray ta = null;
        try {
            // The TypedArray is recycled in the finally block even if a read throws. Start, end
            // and target colors fall back to color_main when their attribute is absent.
            ta = context.obtainStyledAttributes(attrs, R.styleable.MagicProgressBar);
            percent = ta.getFloat(R.styleable.MagicProgressBar_mpb_percent, 0.0f);
            fillColor = ta.getColor(R.styleable.MagicProgressBar_mpb_fill_color, 0);
            backgroundColor = ta.getColor(R.styleable.MagicProgressBar_mpb_background_color, 0);
            startColor = ta.getColor(R.styleable.MagicProgressBar_mpb_start_color, getResources().getColor(R.color.color_main));
            endColor = ta.getColor(R.styleable.MagicProgressBar_mpb_end_color,  getResources().getColor(R.color.color_main));
            targetColor = ta.getColor(R.styleable.MagicProgressBar_mpb_target_color,  getResources().getColor(R.color.color_main));
            isFlat = ta.getBoolean(R.styleable.MagicProgressBar_mpb_flat, false);
            drawLine = ta.getBoolean(R.styleable.MagicProgressBar_mpb_draw_line, false);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        targetPercentPaint = new Paint();
        targetPercentPaint.setColor(targetColor);
        targetPercentPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.white_15));
        linePaint.setAntiAlias(true);
    }

    /**
     * Each setter compares with the current value first and only invalidates on a real change, so
     * repeating a value costs no redraw.
     */
    public void setFillColor(int fillColor) {
        if (this.fillColor != fillColor) {
            this.fillColor = fillColor;
            this.fillPaint.setColor(fillColor);
            invalidate();
        }
    }

    public void setStartColor(int startColor){
        if(this.startColor != startColor) {
            this.startColor = startColor;
            invalidate();
        }
    }

    public void setEndColor(int endColor){
        if(this.endColor != endColor) {
            this.endColor = endColor;
            invalidate();
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            this.backgroundPaint.setColor(backgroundColor);
            invalidate();
        }
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    public void setPercent(float percent) {
        // Using the same value as the target makes targetPercent equal to percent, so the target
        // segment, which needs targetPercent > percent, disappears.
        setPercent(percent, percent);
    }

    /**
     * Both values are clamped to 0..1: 1.4 becomes 1.0 and -0.2 becomes 0.0. The target is stored
     * only together with a changed percent. A call whose clamped percent equals the current one
     * leaves targetPercent and the drawing as they were.
     */
    public void setPercent(float percent,float targetPercent) {
        percent = Math.max(0.0f, Math.min(1.0f, percent));
        targetPercent = Math.max(0.0f, Math.min(1.0f, targetPercent));

        if (this.percent != percent) {
            this.percent = percent;
            this.targetPercent = targetPercent;
            invalidate();
        }
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().loopSmooth(percent);
    }

    @Override
    public void setSmoothPercent(float endPercent, int duration, final ValueAnimator.AnimatorUpdateListener listener) {

        // The animation always starts from 0, not from the current percent. Each animated value is
        // forwarded to the smooth handler, and the caller's listener, if given, receives the same
        // updates.
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, endPercent);
        animator.setDuration(duration);
        animator.setInterpolator(new CubicBezierInterpolator(0.42f, 0.0f, 0.14f, 1.00f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getSmoothHandler().loopSmooth((Float) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        animator.start();
    }

    @Override
    public void setSmoothPercent(float percent, long interval) {
        getSmoothHandler().loopSmooth(percent, interval);
    }

    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            // The handler gets only a weak reference, so the handler itself does not keep the view
            // reachable.
            smoothHandler = new SmoothHandler(new WeakReference<ISmoothTarget>(this));
        }
        return smoothHandler;
    }

    public void setFlat(boolean isFlat) {
        if (this.isFlat != isFlat) {
            this.isFlat = isFlat;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float currentPercent = percent;
        // A non-zero fill color is passed as both gradient ends, which gives a uniform fill. A
        // fill color of 0 selects the start/end gradient.
        if (fillColor != 0) {
            drawProgress(canvas, currentPercent, isFlat, fillColor, fillColor);
        } else {
            drawProgress(canvas, currentPercent, isFlat, startColor, endColor);
        }
    }

    /**
     * This rectangle is reused on every draw to avoid allocating. drawProgress resets all four
     * edges and then moves left and right for each piece it draws.
     */
    private final RectF rectF = new RectF();

    private void drawProgress(Canvas canvas, float percent, boolean isFlat, int startColor, int endColor) {
        canvas.save();
        // Everything below uses content coordinates that exclude the padding. This save pairs with
        // the restore in finally, which also undoes the later clips, including on the early
        // returns.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        final int viewHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        final int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

        final float progress = percent * viewWidth;
        // arc is the corner radius, half the content height, so the ends are semicircles. For
        // example, height 20 gives arc 10, and percent 0.5 of width 200 gives progress 100.
        final float arc = viewHeight / 2f;

        rectF.left = 0f;
        rectF.top = 0f;
        rectF.right = viewWidth;
        rectF.bottom = viewHeight;

        // Four ticks, 2 px wide and 30 px tall from the bottom, split the width into fifths: width
        // 200 gives x = 40, 80, 120 and 160. They are drawn first, so the background and fill
        // paint over them.
        if(drawLine){
            int index = viewWidth / 5;
            for(int i = 1;i < 5;i++) {
                linePaint.setStrokeWidth(2);
                canvas.drawLine(index * i, viewHeight - 30, index * i, viewHeight, linePaint);
            }
        }
        if (backgroundColor != 0) {
            // Draw background
            canvas.drawRoundRect(rectF, arc, arc, backgroundPaint);
            if (targetPercent > percent) {

                // The segment is a plain rectangle starting at arc, so the track's rounded left
                // end stays visible. left is reset to 0 afterwards for the fill.
                rectF.right = viewWidth * targetPercent;
                rectF.left = arc;
                canvas.drawRect(rectF,targetPercentPaint);
                rectF.left = 0;
            }
        }

        try {
            // The gradient uses the start and end colors passed in
            LinearGradient linearGradient = new LinearGradient(0, 0, viewWidth, viewHeight, startColor, endColor, Shader.TileMode.REPEAT);
            // The shader spans the whole content box, so the color at the fill's end depends on
            // how far along the track it reaches.
            fillPaint.setShader(linearGradient);
            // Nothing is filled when progress is not positive; the !(> 0) form
            // also stops on NaN.
            if (!(progress > 0)) {
                return;
            }

            // Equality happens at percent 1.0, where the fill is the full pill.
            if (progress == viewWidth) {
                // Full progress
                rectF.right = progress;
                canvas.drawRoundRect(rectF, arc, arc, fillPaint);
                return;
            }

            if (!isFlat) {
                // A fill wider than one circle (2 * arc) is an ordinary rounded rect. A shorter
                // fill clips a circle-wide pill to the progress, so progress 10 with arc 10 shows
                // just the left half-disc.
                float doubleArc = 2 * arc;
                if (progress > doubleArc) {
                    rectF.right = progress;
                    canvas.drawRoundRect(rectF, arc, arc, fillPaint);
                    return;
                }
                rectF.right = progress;
                canvas.clipRect(rectF);
                rectF.right = doubleArc;
                canvas.drawRoundRect(rectF, arc, arc, fillPaint);
                return;
            }


            // Flat mode builds the fill from up to three pieces. The first is the left cap, a
            // circle-wide pill clipped to min(progress, arc). The nested save/restore drops that
            // clip before the next pieces.
            canvas.save();
            rectF.right = progress > arc ? arc : progress;
            canvas.clipRect(rectF);
            rectF.right = 2 * arc;
            canvas.drawRoundRect(rectF, arc, arc, fillPaint);
            canvas.restore();

            if (progress <= arc) {
                return;
            }

            float rightArcStart = viewWidth - arc;
            // The middle rectangle runs from arc to min(progress, width - arc), so the fill keeps
            // a flat right edge until it enters the last arc.
            float rightRectRight = (progress > rightArcStart ? rightArcStart : progress);

            // Draw center rect
            rectF.left = arc;
            rectF.right = rightRectRight;
            canvas.drawRect(rectF, fillPaint);

            if (progress <= rightArcStart) {
                return;
            }

            // The last piece uses the circle in the final 2 * arc of the width, draws its right
            // half-disc and clips it to progress. With width 200, arc 10 and progress 194, the
            // clip covers 170..194 and the cap shows from 190 to 194.
            rectF.left = rightArcStart - arc;
            rectF.right = progress;
            canvas.clipRect(rectF);
            rectF.right = viewWidth;
            // Draw right arc
            canvas.drawArc(rectF, -90, 180, true, fillPaint);
        } finally {
            canvas.restore();
        }
    }
}
