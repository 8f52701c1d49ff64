package com.renmera.commonui.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A speech bubble around its children: a rounded box with an arrow under its middle pointing down
 * at what it explains. The children sit inside the box (the arrow's height is kept free below).
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float radius;
    private final float arrowSize;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        arrowSize = 6 * density;
        paint.setColor(Color.argb(0xCC, 0, 0, 0));
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowSize);
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight() - arrowSize;
        box.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        path.moveTo(w / 2 - arrowSize, h);
        path.lineTo(w / 2, h + arrowSize);
        path.lineTo(w / 2 + arrowSize, h);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
