/*
 * Stand-in for the BubbleView library's BubbleTextView (com.github.library.bubbleview, not
 * served): a text view drawn on a rounded bubble with a small arrow under it, in one fixed colour.
 * The library's attributes for the arrow's side and size, the corner radius and the colour are
 * not read.
 */
package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView {

    private static final int BUBBLE_COLOR = Color.parseColor("#FF5A20");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path arrow = new Path();

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(BUBBLE_COLOR);
        setTextColor(Color.WHITE);
        float density = context.getResources().getDisplayMetrics().density;
        int arrowHeight = Math.round(6 * density);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + arrowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float arrowHeight = 6 * density;
        float radius = 4 * density;
        rect.set(0, 0, getWidth(), getHeight() - arrowHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float centre = getWidth() / 2f;
        arrow.reset();
        arrow.moveTo(centre - arrowHeight, rect.bottom);
        arrow.lineTo(centre + arrowHeight, rect.bottom);
        arrow.lineTo(centre, getHeight());
        arrow.close();
        canvas.drawPath(arrow, paint);
        super.onDraw(canvas);
    }
}
