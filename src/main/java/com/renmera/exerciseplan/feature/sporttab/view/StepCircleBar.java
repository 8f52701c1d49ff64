package com.renmera.exerciseplan.feature.sporttab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * Horizontal step indicator. It draws nothing until setChartCount has been called. It then splits
 * the measured width into chartCount equal segments, each drawn as a dot at its left edge followed
 * by a bar, plus one end dot at the right edge. The selected segment's bar uses the main colour,
 * as do the dots on either side of it. Other dots use black20 and other bars use black5.
 * Everything is drawn in a band 2 × mSmallRadius tall at the top of the view.
 */
public class StepCircleBar extends View {
    public static final String TAG = "StepBar";
    /**
     * dp2px returns an int, so the halving is integer division, e.g. 15 px becomes 7, not 7.5.
     * This initializer runs after super(), so getContext is already available.
     */
    private float mSmallRadius = dp2px(5) / 2;
    /**
     * Stays false until setChartCount is called, so onDraw paints nothing before data arrives.
     */
    private boolean startDraw = false;
    private Paint mCirclePaint;
    private int chartCount;
    private int selectedPosition = 0;

    public StepCircleBar(Context context) {
        super(context);
        mCirclePaint = new Paint();
        init();
    }


    public StepCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint = new Paint();
        init();
    }


    public StepCircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCirclePaint = new Paint();
        init();
    }

    private void init() {
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startDraw) {
            for (int i = 0; i < chartCount; i++) {
                // Integer division, e.g. width 1000 and 3 segments give 333, and the dot positions
                // use multiples of this value.
                int lineWidth = getMeasuredWidth() / chartCount;
                LogUtils.e("StepBar", " lineWidth = " + lineWidth);
                if (i == 0) {
                    //draw circle
                    if (i == this.selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black20));
                    }
                    canvas.drawCircle(mSmallRadius, mSmallRadius, mSmallRadius, mCirclePaint);

                    //draw line
                    if (i == this.selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black5));
                    }
                    // The bar runs from mSmallRadius/2 to 3·mSmallRadius/2, centred on the dots'
                    // centre line, e.g. 3.5 to 10.5 when the radius is 7.
                    canvas.drawRect(mSmallRadius, mSmallRadius / 2, lineWidth, mSmallRadius * 3 / 2, mCirclePaint);

                    // With a single segment the end dot reuses the bar's current colour, main if
                    // selected and black5 otherwise.
                    if (chartCount == 1) {
                        canvas.drawCircle(getMeasuredWidth() - mSmallRadius, mSmallRadius, mSmallRadius, mCirclePaint);
                    }

                } else if (i == chartCount - 1) {
                    // Dot i sits between segments i-1 and i, so it is highlighted when either
                    // neighbour is selected.
                    if (i == this.selectedPosition || i == this.selectedPosition + 1) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black20));
                    }
                    canvas.drawCircle(lineWidth * i, mSmallRadius, mSmallRadius, mCirclePaint);

                    if (i == this.selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black5));
                    }
                    // The last bar stops one radius short of its segment end, and the end dot is
                    // centred at width minus radius.
                    canvas.drawRect(lineWidth * i, mSmallRadius / 2, lineWidth * (i + 1) - mSmallRadius, mSmallRadius * 3 / 2, mCirclePaint);

                    if (i == this.selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black20));
                    }
                    // The end dot is highlighted only when the last segment is selected.
                    canvas.drawCircle(getMeasuredWidth() - mSmallRadius, mSmallRadius, mSmallRadius, mCirclePaint);
                } else {
                    if (i == this.selectedPosition || i == this.selectedPosition + 1) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black20));
                    }
                    canvas.drawCircle(lineWidth * i, mSmallRadius, mSmallRadius, mCirclePaint);

                    if (i == this.selectedPosition) {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.color_main));
                    } else {
                        mCirclePaint.setColor(getContext().getResources().getColor(R.color.text_color_black5));
                    }
                    canvas.drawRect(lineWidth * i, mSmallRadius / 2, lineWidth * (i + 1), mSmallRadius * 3 / 2, mCirclePaint);
                }
            }
        }
    }

    private int dp2px(float dp) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 5 dp at density 2.75 gives 13.75 + 0.5, which
        // truncates to 14.
        return (int)((double)(dp * density) + 0.5D);
    }

    /**
     * A count of zero or less draws nothing, because the loop does not run. A position outside 0
     * to count-1 highlights no bar.
     */
    public void setChartCount(int chartCount, int position) {
        this.startDraw = true;
        this.chartCount = chartCount;
        this.selectedPosition = position;
        invalidate();
    }

}
