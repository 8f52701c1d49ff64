/*
 * Draws a square circular progress ring. A grey full circle forms the track, and over it a
 * round-capped arc starts at the top and sweeps clockwise in proportion to an integer percent from
 * 0 to 100. setPercent clamps the value and resets the arc color to the first palette entry, and
 * setProgressColor can pick another entry afterwards.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RingBar extends View {
    /**
     * These initializers call getResources() through dp2px. That works because field initializers
     * run after the View superconstructor has stored the context.
     */
    private float circleBorderWidth = dp2px(7);//背景圆环的线宽
    private float circlePadding = dp2px(10);//圆的内容控件的边宽
    private float textSize = dp2px(20);
    private Paint backCirclePaint;//背景圆环
    private Paint pragressPaint;//进度圆环
    private Paint linePaint;
    private Paint textPaint;
    //百分比
    private int percent = 0;
    private String[] colors = new String[]{"#FFB600", "#FB5C3B", "#01C8DB"};

    public RingBar(Context context) {
        super(context);
        init();
    }

    public RingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE);
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(Color.parseColor("#57576F"));
        backCirclePaint.setStrokeWidth(circleBorderWidth);

        pragressPaint = new Paint();
        pragressPaint.setStyle(Paint.Style.STROKE);
        pragressPaint.setAntiAlias(true);
        pragressPaint.setStrokeWidth(circleBorderWidth);
        pragressPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(5f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxLength = Math.min(width, height);
        setMeasuredDimension(maxLength, maxLength);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景圆环
        RectF rectF = new RectF(circlePadding*2, circlePadding*2,
                getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2);
        linePaint.setColor(Color.GREEN);
        canvas.drawArc(rectF, -90, 360, false, backCirclePaint);

        RectF rectF2 = new RectF(circlePadding*2, circlePadding*2,
                getMeasuredWidth() - circlePadding * 2, getMeasuredHeight() - circlePadding * 2);
        // Dividing as double keeps the fraction, so percent 25 sweeps 90 degrees clockwise from
        // -90, the top of the circle.
        canvas.drawArc(rectF2, -90, (float)((double)percent / 100.0) * 360, false, pragressPaint);
    }

    /**
     * 设置当前进度
     *
     * @param percent 当前进度
     */
    public void setPercent(int percent) {
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        // Every call resets the arc to colors[0], so setProgressColor has to be called after
        // setPercent to keep a different color.
        pragressPaint.setColor(Color.parseColor(colors[0]));
        this.percent = percent;
        invalidate();
    }

    public void setProgressColor(int index){
        // Indices 0 to 2 select that palette color, and anything above 2 falls back to colors[0].
        // A negative index passes this check and throws ArrayIndexOutOfBoundsException.
        if (index <= 2){
            pragressPaint.setColor(Color.parseColor(colors[index]));
            invalidate();
        } else {
            pragressPaint.setColor(Color.parseColor(colors[0]));
            invalidate();
        }

    }

    private float dp2px(float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, getResources().getDisplayMetrics());
    }
}
