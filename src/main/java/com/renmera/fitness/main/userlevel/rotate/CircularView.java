/*
 * Draws a stroked arc, white for the achieved part and 30% white for the rest, once drawArc has
 * given it a level. drawArc turns the level and a fractional step into a start angle and a
 * negative sweep, then invalidates. onDraw paints both arcs inside the rectangle fixed at the
 * first measure, and nothing is drawn before drawArc is called.
 */
package com.renmera.fitness.main.userlevel.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

public class CircularView extends View {

    static final String TAG = "CircularView";
    /**
     * Initial values only: onDraw draws nothing while startDraw is false, and drawArc overwrites
     * both before setting it.
     */
    private int startAngle = 105;
    private float prePartAngle = -24;
    private Paint mPaint;
    private RectF oval;
    private int titleValue;
    private boolean startDraw = false;

    public CircularView(Context context) {
        super(context);
        init();
    }

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (startDraw) {
            mPaint.setColor(Color.WHITE);
            // Canvas angles start at 3 o'clock and grow clockwise, so the negative sweep runs
            // counterclockwise from startAngle.
            canvas.drawArc(oval, startAngle, prePartAngle, false, mPaint);

            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color_white30));
            // 画出剩余角度
            if (titleValue < 10) {
                // Starts where the white arc ends, and its sweep −(prePartAngle+135) makes the two
                // sweeps add up to −135°, so together they span 135° counterclockwise from
                // startAngle. Example: prePartAngle −36 gives a grey sweep of −99.
                canvas.drawArc(oval, startAngle + prePartAngle, -(prePartAngle + 135), false, mPaint);
            }

        }
    }

    private void init() {
        if (mPaint == null) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStrokeWidth(DensityUtils.dip2px(3));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure sets the oval, so later size changes keep the first rectangle.
        if (oval == null) {
            oval = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * 传入角度,画出effectualAngle角度
     */
    public void drawArc(int titleValue, int level, float effectualAngle) {
        this.titleValue = titleValue;

        //根据传参为已经滚动到视图中心view画重叠弧
        float sAngle = (titleValue - 1) * 15;
        // Each level adds 15°: level 3 gives sAngle 30 and startAngle 120.
        this.startAngle = (int) (90 + sAngle);
        // 如果已经为10级,只反方向画已达成的弧
        if (titleValue == 10) {
            // At level 10, sAngle is 135, so the white arc alone spans the full −135° and onDraw
            // skips the grey arc.
            this.prePartAngle = 0 - sAngle;
        } else {
            // The white sweep covers the whole levels plus effectualAngle of one more 15° step,
            // with its sign ignored. Example: level 3 with effectualAngle 0.4 gives −(30 + 6) =
            // −36.
            this.prePartAngle = (float) 0 - (sAngle + Math.abs(effectualAngle) * 15);
        }
        LogUtils.e(TAG, "startAngle = " + startAngle);
        LogUtils.e(TAG, "prePartAngle = " + prePartAngle);

        // startDraw stays true from here on, and invalidate schedules onDraw.
        startDraw = true;
        invalidate();
    }
}
