package com.renmera.exerciseplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ruler inside a {@link MyHorizontalScrollView}: one tick a unit, a long tick with its number every
 * ten. The value under the middle of the scroll view is the scroll offset over the tick spacing; the
 * listener hears it on every scroll.
 */
public class RuleView extends View {

    public interface OnChangedListener {
        void onSlide(float value);
    }

    private static final int MIN_MAX_VALUE = 100;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float spacing;
    private final int rulerHeight;
    private int maxValue = MIN_MAX_VALUE;
    private float defaultValue;
    private OnChangedListener onChangedListener;
    private MyHorizontalScrollView horizontalScrollView;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(10);
        rulerHeight = (int) dp(60);
        tickPaint.setColor(Color.parseColor("#A7AAB6"));
        tickPaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#2A2A2D"));
        textPaint.setTextSize(dp(12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    public void setHorizontalScrollView(MyHorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
    }

    /**
     * Starts the ruler at the value (the scroll view is moved there once laid out).
     */
    public void setDefaultScaleValue(float value) {
        defaultValue = Math.max(value, 0);
        maxValue = Math.max(MIN_MAX_VALUE, (int) Math.ceil(defaultValue) * 3);
        requestLayout();
        post(new Runnable() {
            @Override
            public void run() {
                if (horizontalScrollView != null) {
                    horizontalScrollView.scrollTo(Math.round(defaultValue * spacing), 0);
                }
                if (onChangedListener != null) {
                    onChangedListener.onSlide(defaultValue);
                }
            }
        });
    }

    /**
     * The scroll view moved to l: the value under its middle is l / spacing, kept within the ruler.
     */
    public void setScrollerChanaged(int l, int t, int oldl, int oldt) {
        float value = Math.max(0, Math.min(maxValue, l / spacing));
        if (onChangedListener != null) {
            onChangedListener.onSlide(value);
        }
    }

    /** Half the scroll view's width on each side, so 0 and the last value can reach the middle. */
    private int sidePadding() {
        return horizontalScrollView != null ? horizontalScrollView.getWidth() / 2 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (maxValue * spacing) + 2 * sidePadding();
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), resolveSize(rulerHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int start = sidePadding();
        float height = getHeight();
        for (int i = 0; i <= maxValue; i++) {
            float x = start + i * spacing;
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, major ? height * 0.5f : height * 0.3f, tickPaint);
            if (major) {
                canvas.drawText(String.valueOf(i), x, height * 0.85f, textPaint);
            }
        }
    }
}
