/*
 * A ConstraintLayout drawn with rounded corners through RoundViewDelegate. onLayout passes the
 * delegate the new width and height after each layout. draw has the delegate prepare the canvas
 * before the background and children are drawn, then restores the canvas once they are done.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmera.commonui.view.RoundViewDelegate;

public class RoundConstraintLayout extends ConstraintLayout {
    private RoundViewDelegate mRoundViewDelegate;

    public RoundConstraintLayout(final Context context) {
        super(context);
        init();
    }

    public RoundConstraintLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundConstraintLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Each constructor calls init, and this guard keeps the delegate created only once.
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
    }

    /**
     * Forwards the corner radius to the delegate. The delegate must already exist, which all three
     * constructors ensure.
     */
    public void setRadius(int radius){
        mRoundViewDelegate.setRectAdius(radius);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = this.getWidth();
        int h = this.getHeight();
        // The delegate receives the final size after super.onLayout, so it always works from the
        // size that was just laid out.
        mRoundViewDelegate.roundRectSet(w, h);

    }

    @Override
    public void draw(Canvas canvas) {
        // Runs before super.draw so the delegate's canvas setup covers the background and every
        // child. The restore afterwards returns the canvas to its state before this draw.
        mRoundViewDelegate.canvasSetLayer(canvas);
        super.draw(canvas);
        canvas.restore();
    }

}
