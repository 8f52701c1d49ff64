/*
 * Draws a semicircular progress gauge with a label and a value inside it. Callers pass a percent
 * and a value string through setPercent, which clamps and stores them and then requests a redraw.
 * onDraw paints the grey track, then the gradient arc covering the stored share of 180 degrees,
 * then the text. Every constructor builds the paints once in init, and the first draw builds the
 * arc rectangles and the gradient from the measured size, which are then reused.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * @Description 半圆进度圈
 */
public class HalfCircularProgress extends View {
    private Paint backCirclePaint, pragressPaint, textPaint, textRedBigPaint, textRedSmallPaint,
            textRedSmallCenterPaint;
    private LinearGradient linGrad;
    /**
     * Field initialisers run after the View superclass constructor, so getResources in dp2px
     * already works here; at density 3 this stroke is 21 px.
     */
    private float circleBorderWidth = dp2px(7); // 圈的宽度
    private float circlePadding = dp2px(2);
    private float textSize = dp2px(10);
    private float textRedSize = dp2px(20);
    private int percent = 0;
    private RectF arcRectF;
    private String arcColor = "#FF6040"; // 圈的颜色
    private String bakgroundColor = "#F5F5F5"; //  背景圈颜色
    // 起始角度和圈中间空白夹角
    private int sweepAngle = 180;
    private String number = "";

    public HalfCircularProgress(Context context) {
        super(context);
        init();
    }

    public HalfCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HalfCircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE); // 设置画笔为空心
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(Color.parseColor(bakgroundColor)); // 设置背景颜色
        backCirclePaint.setStrokeWidth(circleBorderWidth); // 设置画笔的宽度
        backCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        pragressPaint = new Paint();
        pragressPaint.setStyle(Paint.Style.STROKE); // 设置画笔为空心
        pragressPaint.setAntiAlias(true);
        pragressPaint.setColor(Color.parseColor(arcColor)); // 设置进度颜色
        pragressPaint.setStrokeWidth(circleBorderWidth); // 设置画笔的宽度
        pragressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textRedBigPaint = new Paint();
        textRedBigPaint.setAntiAlias(true);
        textRedBigPaint.setTextSize(textRedSize);
        textRedBigPaint.setColor(Color.parseColor("#FF6040"));
        textRedBigPaint.setTextAlign(Paint.Align.RIGHT);
        try {
            // A missing or unreadable font asset is caught below, and the number keeps the default
            // typeface.
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Bold.otf");
            if (face != null) {
                textRedBigPaint.setTypeface(face);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        textRedSmallPaint = new Paint();
        textRedSmallPaint.setAntiAlias(true);
        textRedSmallPaint.setTextSize(dp2px(10));
        textRedSmallPaint.setColor(Color.parseColor("#FF6040"));
        textRedSmallPaint.setTextAlign(Paint.Align.LEFT);

        textRedSmallCenterPaint = new Paint();
        textRedSmallCenterPaint.setAntiAlias(true);
        textRedSmallCenterPaint.setTextSize(dp2px(13));
        textRedSmallCenterPaint.setColor(Color.parseColor("#FF6040"));
        textRedSmallCenterPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides take the smaller available size, so the view is square; a 300 by 200 spec
        // measures to 200 by 200.
        int layout_width = Math.min(width, height);
        int layout_height = Math.min(width, height);
        setMeasuredDimension(layout_width, layout_height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
        drawText(canvas);
    }

    private RectF bgRectF;

    /**
     * Both arcs start at -180, the left end, and sweep clockwise; progress sweeps percent/100
     * times 180, so 50 gives 90 degrees ending at the top.
     */
    private void drawArc(Canvas canvas) {
        if (bgRectF == null) {
            // An inset of twice the padding, 4 dp, leaves room for the half of the 7 dp stroke,
            // 3.5 dp, that falls outside the path.
            bgRectF = new RectF(circlePadding * 2,
                    circlePadding * 2,
                    getMeasuredWidth() - circlePadding * 2,
                    getMeasuredHeight() - circlePadding * 2);
            // 设置进度条
            linGrad = new LinearGradient(0, 0,
                    getMeasuredWidth() * 2,
                    0,
                    Color.parseColor("#FF8F79"),
                    Color.parseColor("#FF6040"),
                    Shader.TileMode.REPEAT);
            // The gradient runs from x 0 to twice the width, so only its first half falls inside
            // the view.
            pragressPaint.setShader(linGrad);
        }
       // 画背景 start
        canvas.drawArc(bgRectF, -180, sweepAngle, false, backCirclePaint);
       // 画背景 end

        if (arcRectF == null) {
        //  设置进度条
            arcRectF = new RectF(circlePadding * 2,
                    circlePadding * 2,
                    getMeasuredWidth() - circlePadding * 2,
                    getMeasuredHeight() - circlePadding * 2);
        }
       // 画进度条 start
        canvas.drawArc(arcRectF, -180, (float) (percent / 100.0) * sweepAngle, false, pragressPaint);
      // 画进度条 end

    }

    private void drawText(Canvas canvas) {
        // Shifting the width right by one halves it, so with the centre-aligned paint the label
        // sits on the centre line, 28 dp down.
        canvas.drawText("我的战绩", getMeasuredWidth() >> 1, dp2px(28), textPaint);
        // A null value becomes an empty string, so the drawText calls below always receive a
        // string.
        if (TextUtils.isEmpty(number)) {
            number = "";
        }
        // The status text gets its own smaller centred paint. Any other value is drawn as a large
        // right-aligned number ending 1 dp left of centre, with a small left-aligned unit starting
        // 1 dp right of centre, which leaves a 2 dp gap.
        if ("已完成".equals(number)) {
            canvas.drawText(number, (getMeasuredWidth() >> 1) - dp2px(1), dp2px(45), textRedSmallCenterPaint);
        } else {
            canvas.drawText("天", (getMeasuredWidth() >> 1) + dp2px(1), dp2px(49), textRedSmallPaint);
            canvas.drawText(number, (getMeasuredWidth() >> 1) - dp2px(1), dp2px(50), textRedBigPaint);
        }
    }

    // 设置百分比
    public void setPercent(int percent, String number) {
        // Out-of-range input is clamped, so 130 is stored as 100 and -5 as 0; the value string is
        // stored without checks.
        if (percent < 0) {
            this.percent = 0;
        } else if (percent > 100) {
            this.percent = 100;
        } else {
            this.percent = percent;
        }
        this.number = number;
        invalidate();
    }

    /**
     * Converts dp to pixels using the display density; for example, 10 dp at density 2.5 is 25 px.
     */
    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
