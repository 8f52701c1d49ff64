package com.renmera.fitness.main.home3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One dot of a pager's indicator: a bar filled with its current colour (the selected or the
 * unselected one).
 */
public class IndecatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndecatorView(Context context) {
        super(context);
    }

    public void setCurrentColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
