/*
 * Draws a horizontal step bar of two or three colored segments, with a circle at each node and at
 * both ends. Nothing is drawn until setChartCount stores the count and color list and requests a
 * redraw. onDraw then splits the measured width into equal segments and paints each segment and
 * its starting circle in that segment's color.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

class StepBar extends View {
    private Paint mCirclePaint;
    /**
     * Radius of every node circle and also its center y, so the circles touch the top edge; 5dp is
     * 15px at density 3.
     */
    private float mSmallRadius = dp2px(5);
    private List<String> colors;
    private int chartCount;
    /**
     * Keeps the view blank before the first setChartCount; a count other than 2 or 3 also draws
     * nothing.
     */
    private boolean startDraw = false;
    public static final String TAG = "StepBar";

    public StepBar(Context context) {
        super(context);
        init();
    }

    public StepBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startDraw) {
            if (chartCount == 3) {


                float floatX = dp2px(5);
                int lineWidth = getMeasuredWidth() / 3;
                LogUtils.e(TAG, " lineWidth = " + lineWidth);
                mCirclePaint.setColor(Color.parseColor(colors.get(0).trim()));
                canvas.drawCircle(floatX, mSmallRadius, mSmallRadius, mCirclePaint);
                // The bar runs from 2.5dp to 7.5dp in y, a 5dp strip through the circle centers;
                // at density 3 that is 8 to 23 px around a center of 15.
                canvas.drawRect(floatX, dp2px(2.5f), lineWidth, dp2px(7.5f), mCirclePaint);
                mCirclePaint.setColor(Color.parseColor(colors.get(1).trim()));
                canvas.drawCircle(lineWidth, mSmallRadius, mSmallRadius, mCirclePaint);
                canvas.drawRect(lineWidth, dp2px(2.5f), lineWidth * 2, dp2px(7.5f), mCirclePaint);
                mCirclePaint.setColor(Color.parseColor(colors.get(2).trim()));
                canvas.drawCircle(lineWidth * 2, mSmallRadius, mSmallRadius, mCirclePaint);
                // The last segment stops one radius short of the width so the end cap fits; with a
                // 900px width and a 15px radius the circles sit at x = 15, 300, 600 and 885.
                canvas.drawRect(lineWidth * 2, dp2px(2.5f), lineWidth * 3 - mSmallRadius, dp2px(7.5f), mCirclePaint);
                canvas.drawCircle(getMeasuredWidth() - mSmallRadius, mSmallRadius, mSmallRadius, mCirclePaint);
            } else if (chartCount == 2) {
                mCirclePaint.setColor(Color.parseColor(colors.get(0).trim()));
                float floatX = dp2px(5);
                int lineWidth = getMeasuredWidth() / 2;
                LogUtils.e(TAG, " lineWidth = " + lineWidth);
                canvas.drawCircle(floatX, mSmallRadius, mSmallRadius, mCirclePaint);
                canvas.drawRect(floatX, dp2px(2.5f), lineWidth, dp2px(7.5f), mCirclePaint);
                mCirclePaint.setColor(Color.parseColor(colors.get(1).trim()));
                canvas.drawCircle(lineWidth, mSmallRadius, mSmallRadius, mCirclePaint);
                canvas.drawRect(lineWidth, dp2px(2.5f), lineWidth * 2, dp2px(7.5f), mCirclePaint);
                canvas.drawCircle(getMeasuredWidth() - mSmallRadius, mSmallRadius, mSmallRadius, mCirclePaint);
            }
        }
    }


    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * Stores the caller's list itself, which must hold at least count parseable color strings
     * whenever onDraw runs.
     */
    public void setChartCount(int count, List<String> color) {
        startDraw = true;
        chartCount = count;
        colors = color;
        invalidate();
    }

}
