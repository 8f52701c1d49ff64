/*
 * Draws a progress ring: a light grey full circle with a gradient arc on top, whose sweep in
 * degrees is currentValue. setValue animates currentValue from its present value to the target,
 * and each animation frame triggers a redraw, so onDraw always paints the latest interpolated
 * angle. Sizes and geometry are recomputed from the view's dimensions on every draw. onMeasure
 * falls back to a 300-pixel default when the parent does not fix the size.
 */
package com.renmera.fitness.main.punctual.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class DoughnutView extends View {

    private static final int DEFAULT_MIN_WIDTH = 300;
    private int[] doughnutColors = new int[]{Color.parseColor("#FFCB06"),Color.parseColor("#FF921B")};
    private Paint paint = new Paint();
    private int width, height;

    private float currentValue = 0f;
    private float doughnutWidth;

    private RectF rectF;

    public DoughnutView(Context context) {
        super(context);
    }

    public DoughnutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoughnutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void resetParams() {
        width = getWidth();
        height = getHeight();
    }

    private void initPaint() {
        paint.reset();
        paint.setAntiAlias(true);
    }

    /**
     * value is a sweep angle, so 360 fills the ring. Frames follow 1-(1-x)^3, which starts fast
     * and slows near the end: halfway through the 2000 ms, x=0.5 gives 0.875 of the distance.
     */
    public void setValue(float value) {
        ValueAnimator va = ValueAnimator.ofFloat(this.currentValue, value);
        va.setDuration(2000);
        va.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                float x1 = 1.0f - x;
                return 1.0f - x1 * x1 * x1;
            }
        });
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                DoughnutView.this.currentValue = (Float) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        va.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();
        initPaint();
        // min/2 is integer division done before scaling; for a 300x300 view the stroke is 150*0.15
        // = 22.5 px.
        doughnutWidth = Math.min(width, height) / 2 * 0.15f;
        paint.setStrokeWidth(doughnutWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#f2f2f2"));
        paint.setAntiAlias(true);
        // Centres a square on the longer side and insets it by half the stroke so the ring stays
        // inside the view. For 400x300 with a 22.5 px stroke, the rectangle is left 61.25, top
        // 11.25, right 338.75, bottom 288.75.
        rectF = new RectF(doughnutWidth / (float) 2 + (width > height ? (Math.abs(width - height)) / 2 : 0)
                , doughnutWidth / (float) 2 + (height > width ? (Math.abs(height - width)) / 2 : 0)
                , width - doughnutWidth / (float) 2 - (width > height ? (Math.abs(width - height)) / 2 : 0)
                , height - doughnutWidth / (float) 2 - (height > width ? (Math.abs(height - width)) / 2 : 0));
        canvas.drawArc(rectF, 0, 360, false, paint);

        initPaint();
        // Rotating by -90 degrees about the centre makes both the arc and the sweep gradient start
        // at twelve o'clock instead of three.
        canvas.rotate(-90, width / 2, height / 2);
        paint.setStrokeWidth(doughnutWidth);
        paint.setStyle(Paint.Style.STROKE);
        // SweepGradient needs at least two colours, so a single colour falls back to a plain
        // stroke colour.
        if (doughnutColors.length > 1) {
            paint.setShader(new SweepGradient(width / 2, height / 2, doughnutColors, null));
        } else {
            paint.setColor(doughnutColors[0]);
        }
        canvas.drawArc(rectF, 0, currentValue, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    /**
     * EXACTLY uses the given size, AT_MOST takes the smaller of 300 and the limit, and UNSPECIFIED
     * uses 300; for example, AT_MOST 200 yields 200.
     */
    private int measure(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(DEFAULT_MIN_WIDTH, specSize);
        }else {
            result = DEFAULT_MIN_WIDTH;
        }
        return result;
    }
}
