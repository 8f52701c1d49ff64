/*
 * Circular progress ring: a full background circle with an arc over it whose sweep follows a 0 to
 * 100 percent value. Both are stroked at the same width inside one rectangle inset from the view
 * edges. Nothing is drawn until setPercent has given a non-negative value, and each accepted call
 * triggers a redraw.
 */
package com.renmera.photoselector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class LKRingBar extends View {
    //圆环宽度
    private float circleBorderWidth = dp2px(4);
    //圆环内边距
    private float circlePadding = dp2px(3);
    //圆环画笔
    private Paint backCirclePaint;
    //进度画笔
    private Paint pragressPaint;
    //进度
    private int percent = -1;
    //进度颜色值
    private int progressColor = Color.parseColor("#ffffff");
    //圆环背景颜色值
    private int bgColor = Color.parseColor("#4cffffff");
    //圆环背景的绘制区域
    RectF rectF;
    //控件宽度
    int measuredWidth;
    //控件高度
    int measuredHeight;

    public LKRingBar(Context context) {
        super(context);
        init();
    }

    public LKRingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LKRingBar(Context context, AttributeSet attrs, int defStyleAttr) {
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
        pragressPaint.setStrokeCap(Paint.Cap.ROUND);   // 把每段线的默认直角改成圆角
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
        // Uses only the sizes, ignores the spec modes, and takes the smaller side for both
        // dimensions, so a 200 by 120 offer yields a 120 by 120 square.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(measureWidth, measureHeight), Math.min(measureWidth, measureHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (percent < 0) return;

        // The size and rectF are captured once, on the first draw, and later draws reuse them.
        // Insetting by twice the padding on every side keeps the stroke, which is centred on the
        // rectangle's edge, inside the view.
        if (measuredWidth == 0 && measuredHeight == 0) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();

            rectF = new RectF(circlePadding * 2, circlePadding * 2, measuredWidth - circlePadding * 2, measuredHeight - circlePadding * 2);
        }

        //圆环背景
        canvas.drawArc(rectF, -90, 360, false, backCirclePaint);
        //动态进度（画弧）
        RectF pacing = new RectF(circlePadding * 2, circlePadding * 2, measuredWidth - circlePadding * 2, measuredHeight - circlePadding * 2);
        // Starts at -90 degrees, the top of the circle, and sweeps clockwise by percent/100 of
        // 360, so 25 gives 90 degrees, a quarter ring.
        canvas.drawArc(pacing, -90, (float) ((double) percent / 100) * 360, false, pragressPaint);
    }

    /**
     * 设置进度
     */
    public void setPercent(int percent) {
        // Negative values are ignored, so once a value is set the ring cannot be hidden again
        // through this method.
        if (percent < 0) return;
        this.percent = percent;
        invalidate();
    }

    /**
     * dp转px
     */
    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
