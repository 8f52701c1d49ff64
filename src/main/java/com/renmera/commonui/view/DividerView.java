/*
 * Draws one dashed line through the middle of the view, either horizontal or vertical. The
 * constructor reads the dash sizes, colour and orientation from XML attributes into a stroke Paint
 * and the orientation field, and onDraw uses both on every draw.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renmera.commonui.R;

public class DividerView extends View {

    /**
     * Left at the int default of 0; the constructor uses it as the orientation fallback, so views
     * without the attribute draw horizontally.
     */
    public static int ORIENTATION_HORIZONTAL;

    public static int ORIENTATION_VERTICAL = 1;

    private Paint mPaint;
    private int orientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet set) {

        super(context, set);

        int dashGap = 0;
        int dashLength = 0;
        int dashThickness = 0;
        int color = Color.BLACK;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                set,
                R.styleable.DividerView,
                0, 0);
        try {
            // Fallbacks are raw pixels, not dp: 5 px gap, 5 px dash, 3 px thickness.
            dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5);
            dashLength = a.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5);
            dashThickness = a.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3);
            color = a.getColor(R.styleable.DividerView_divider_line_color, Color.BLACK);
            orientation = a.getInt(R.styleable.DividerView_divider_orientation, ORIENTATION_HORIZONTAL);

        } finally {
            a.recycle();
        }


        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dashThickness);
        // The intervals alternate on and off lengths, so the stroke repeats dashLength drawn then
        // dashGap blank.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashGap},
                0)); //0 is the phase
    }

    public void setBgColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Any other orientation value takes the vertical branch; the line is centred on the thin
        // axis, so a 10 px tall view draws at y = 5.
        if (orientation == ORIENTATION_HORIZONTAL) {
            float y = getHeight() * 0.5f;
            canvas.drawLine(0, y, getWidth(), y, mPaint);

        } else {
            float x = getWidth() * 0.5f;
            canvas.drawLine(x, 0, x, getHeight(), mPaint);

        }
    }
}
