/*
 * Draws a circular progress ring on top of a ProgressBar. The view measures itself as a square.
 * Once setPercent has given a non-negative value, it draws a translucent full track and then an
 * opaque arc that starts at 12 o'clock and sweeps clockwise in proportion to the percent. Until
 * then nothing is drawn. The colour setters update the paints and redraw.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

public class VideoLKRingBar extends ProgressBar {


    /**
     * These hold the size cached on the first draw, and a zero pair means nothing has been cached
     * yet.
     */
    int measuredWidth;

    int measuredHeight;

    RectF rectF;

    /**
     * 进度条宽度
     */
    private float circleBorderWidth = dp2px(4);

    /**
     * 进度条和内容的距离
     */
    private float circlePadding = dp2px(3);

    /**
     * 进度
     */
    private int percent = -1;

    /**
     * The arc is opaque white, and the track is white at alpha 0x4c, about 30 percent.
     */
    private int progressColor = Color.parseColor("#ffffff");

    private int bgColor = Color.parseColor("#4cffffff");

    private Paint pragressPaint;

    private Paint backCirclePaint;


    public VideoLKRingBar(Context context) {
        super(context);
        init();
    }

    public VideoLKRingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLKRingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE);
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(bgColor);
        backCirclePaint.setStrokeWidth(circleBorderWidth);

        pragressPaint = new Paint();
        pragressPaint.setStyle(Paint.Style.STROKE);
        pragressPaint.setAntiAlias(true);
        pragressPaint.setColor(progressColor);
        pragressPaint.setStrokeWidth(circleBorderWidth);
        // Only the progress arc has round caps, so its ends are rounded while the full track has
        // no ends.
        pragressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        pragressPaint.setColor(progressColor);
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        backCirclePaint.setColor(bgColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller of the two spec sizes is used for both sides whatever the spec mode, so a
        // 200 by 120 spec measures 120 by 120.
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipping the draw before the first valid setPercent leaves the ring invisible, track
        // included.
        if (percent < 0) {
            return;
        }
        if (measuredWidth == 0 && measuredHeight == 0) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            // The ring is inset by twice the padding (6 dp) on every side, which leaves room for
            // half of the 4 dp stroke outside the arc's path.
            rectF = new RectF(circlePadding * 2, circlePadding * 2,
                    measuredWidth - circlePadding * 2, measuredHeight - circlePadding * 2);
        }
        canvas.drawArc(rectF, -90, 360, false, backCirclePaint);
        RectF rectF = new RectF(circlePadding * 2, circlePadding * 2,
                measuredWidth - circlePadding * 2, measuredHeight - circlePadding * 2);

        // The sweep is percent times 3.6 degrees, so 25 draws a quarter ring from 12 to 3 o'clock.
        // Values above 100 are not clamped.
        canvas.drawArc(rectF, -90, (float) (percent / 100.0) * 360, false, pragressPaint);
    }


    /**
     * 设置进度
     *
     * @param percent 0~100的进度
     */
    public void setPercent(int percent) {
        // A negative value is ignored and the previous percent stays in place.
        if (percent < 0) {
            return;
        }
        this.percent = percent;
        invalidate();
    }

    private float dp2px(float dpValue) {
        // This converts dp using the screen density, so the 4 dp stroke is 12 px at a density of
        // 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
