/*
 * Gives a LinearLayout rounded corners by delegating to RoundViewDelegate. Sizes reach the
 * delegate after each layout, and every draw is wrapped between the delegate's canvas setup and a
 * restore.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renmera.commonui.view.RoundViewDelegate;

public class RoundLinearLayout extends LinearLayout {
    private RoundViewDelegate mRoundViewDelegate;

    public RoundLinearLayout(final Context context) {
        super(context);
        init();
    }

    public RoundLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The null check makes init idempotent, so only one delegate exists per view.
        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, getContext());
        }
    }

    /**
     * Changes only the delegate's radius. The rect is recomputed from the view size on the next
     * layout.
     */
    public void setRadius(int radius){
        mRoundViewDelegate.setRectAdius(radius);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = this.getWidth();
        int h = this.getHeight();
        // Uses the size set by super.onLayout, so the rounded rect follows every resize.
        mRoundViewDelegate.roundRectSet(w, h);

    }

    @Override
    public void draw(Canvas canvas) {
        // The canvas setup comes first so children are drawn under it. The restore after
        // super.draw keeps the setup from leaking into later drawing by the parent.
        mRoundViewDelegate.canvasSetLayer(canvas);
        super.draw(canvas);
        canvas.restore();
    }

}
