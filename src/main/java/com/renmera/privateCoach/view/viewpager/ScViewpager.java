/*
 * Settles which view gets a drag: this pager or its parent. On touch-down it claims the gesture;
 * on each move it compares horizontal and vertical travel since the previous event. Horizontal
 * travel keeps the parent from intercepting, and vertical travel lets the parent take over. A
 * non-zero limitSlideWidth caps how far left the finger may move from its touch-down point.
 */
package com.renmera.privateCoach.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.renmera.sdk.common.utils.LogUtils;

public class ScViewpager extends ViewPager {
    public ScViewpager(Context context) {
        super(context);
    }

    public ScViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int lastX = -1;
    int lastY = -1;
    private int limitSlideWidth = 0;

    int firstX = 0;
    int firstY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = x;
                firstY = y;
                lastX = x;
                lastY = y;
                // The gesture is claimed at once, before its direction is known, so the parent
                // cannot intercept it early.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:

                int dealtX = 0;
                int dealtY = 0;

                // Deltas are measured from the previous event only, not summed over the gesture.
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                LogUtils.d("999", "dealtX:=" + dealtX+","+ Math.abs(x - firstX));
                LogUtils.d("999", "dealtY:=" + dealtY);


                // Equal movement counts as horizontal.
                if (dealtX >= dealtY) {
                    // Example: with a limit of 100, touch-down at x 500 and the finger now at 350,
                    // 500 minus 350 is 150, which is over 100. The move returns false without
                    // reaching super and without updating lastX and lastY.
                    if (limitSlideWidth != 0 && (firstX - x) > limitSlideWidth) {
                        return false;
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
        }

        // Up, cancel and every other action pass through unchanged.
        return super.dispatchTouchEvent(ev);
    }

    public int getLimitSlideWidth() {
        return limitSlideWidth;
    }

    public void setLimitSlideWidth(int limitSlideWidth) {
        this.limitSlideWidth = limitSlideWidth;
    }
}
