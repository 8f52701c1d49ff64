package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout whose drawing, children included, is clipped to rounded corners of {@link #setRadius}.
 */
public class RoundConstraintLayout extends ConstraintLayout {

    private RoundViewDelegate mRoundViewDelegate;

    public RoundConstraintLayout(Context context) {
        super(context);
        init();
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
    }

    public void setRadius(int radius) {
        mRoundViewDelegate.setRectAdius(radius);
    }

    /** Rounds each corner by its own radius (pixels). */
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mRoundViewDelegate.setRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    public int getRadius() {
        return mRoundViewDelegate.getRadius();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mRoundViewDelegate.roundRectSet(getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        mRoundViewDelegate.canvasSetLayer(canvas);
        super.draw(canvas);
        canvas.restore();
    }
}
