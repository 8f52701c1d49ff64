package com.dranonix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * A horizontal ruler to pick a value (height, weight): a line every step, a longer one every five
 * steps and a labelled one every ten; the value under the middle of the view is the chosen one.
 * Dragging moves the ruler by whole steps between the minimum and the maximum and tells the
 * listener each new value.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private float selectorValue;
    private float minValue;
    private float maxValue = 100;
    private float perValue = 1;
    private int steps = 100;
    private int selectedStep;
    /** How far the ruler is dragged, in pixels from the minimum. */
    private float offset;
    private float lastX;

    private final float lineSpaceWidth;
    private final float lineMinHeight;
    private final float lineMidHeight;
    private final float lineMaxHeight;
    private final float textMarginTop;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineSpaceWidth = dp(8);
        lineMinHeight = dp(16);
        lineMidHeight = dp(24);
        lineMaxHeight = dp(34);
        textMarginTop = dp(14);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(dp(1));
        selectorPaint.setColor(Color.rgb(0x2E, 0xB8, 0x72));
        selectorPaint.setStrokeWidth(dp(3));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the range and the step, and puts {@code selectorValue} (kept within the range) under the middle. */
    public void setValue(float selectorValue, float minValue, float maxValue, float perValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.perValue = perValue;
        steps = Math.max(0, Math.round((maxValue - minValue) / perValue));
        selectedStep = Math.max(0, Math.min(steps, Math.round((selectorValue - minValue) / perValue)));
        this.selectorValue = valueAt(selectedStep);
        offset = selectedStep * lineSpaceWidth;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(steps * lineSpaceWidth, offset + lastX - event.getX()));
                lastX = event.getX();
                select(Math.round(offset / lineSpaceWidth));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = selectedStep * lineSpaceWidth;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(int step) {
        if (step == selectedStep) {
            return;
        }
        selectedStep = step;
        selectorValue = valueAt(step);
        if (listener != null) {
            listener.onValueChange(selectorValue);
        }
    }

    /** The value of a step, counted in decimals so that 65 + 3 x 0.1 is 65.3. */
    private float valueAt(int step) {
        return new BigDecimal(Float.toString(minValue))
                .add(new BigDecimal(Float.toString(perValue)).multiply(BigDecimal.valueOf(step)))
                .floatValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int first = Math.max(0, (int) ((offset - centerX) / lineSpaceWidth));
        int last = Math.min(steps, (int) ((offset + centerX) / lineSpaceWidth) + 1);
        for (int i = first; i <= last; i++) {
            float x = centerX - offset + i * lineSpaceWidth;
            float height = i % 10 == 0 ? lineMaxHeight : i % 5 == 0 ? lineMidHeight : lineMinHeight;
            canvas.drawLine(x, 0, x, height, linePaint);
            if (i % 10 == 0) {
                String label = new BigDecimal(Float.toString(valueAt(i))).stripTrailingZeros().toPlainString();
                canvas.drawText(label, x, lineMaxHeight + textMarginTop + textPaint.getTextSize() / 2, textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, lineMaxHeight + dp(4), selectorPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (lineMaxHeight + textMarginTop + textPaint.getTextSize() * 1.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
