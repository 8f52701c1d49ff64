/*
 * Draws one red dot at the centre of the view, with the centre recomputed from the size in
 * onSizeChanged before drawing.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CircleSegmentView extends View{
    private float strokeWidth = dp2px(2);
    private float radius = dp2px(20);

    private float mCenterX;
    private float mCenterY;

    private Paint circlePaint;

    public CircleSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CircleSegmentView(Context context) {
        // The shorter constructors chain to the three-argument one, so init runs once.
        this(context, null);
    }

    public CircleSegmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(){
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // drawPoint uses the stroke width as the dot's size, so the dot is about 1 px wide,
        // rounded by the ROUND cap.
        circlePaint.setStrokeWidth(1f);
        //STROKE就是不颜色，就是空心的，FILL就是填充颜色，就是实心的，STROKE_FILL就是空心加实心叠加哦
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPoint(mCenterX, mCenterY, circlePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division before the float store: a width of 101 gives a centre of 50.
        mCenterX = w / 2;
        mCenterY = h / 2;

        Log.d("CircleSegmentView", "mCenterX:" + mCenterX);
        Log.d("CircleSegmentView", "mCenterY:" + mCenterY);
    }

    private int dp2px(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 2 dp at density 1.75 is 3.5,
        // plus 0.5 gives 4.
        return (int) (dipValue * scale + 0.5);
    }
}
