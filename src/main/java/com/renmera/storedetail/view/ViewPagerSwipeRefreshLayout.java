/*
 * Lets a pull-to-refresh layout hold a horizontally swiping child. Once a gesture moves further
 * sideways than vertically, past the touch slop, it stops intercepting for the rest of that
 * gesture and the child gets the events. Otherwise SwipeRefreshLayout decides as usual.
 */
package com.renmera.storedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ViewPagerSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Minimum movement in pixels before a move counts as a drag, scaled for the screen.
     */
    private final int mTouchSlop;
    private float startY;
    private float startX;
    /**
     * True for the rest of a gesture once it has been judged horizontal; reset on DOWN, UP and
     * CANCEL.
     */
    private boolean mIsVpDragger;
    private boolean canChildScrollUp = false;

    public ViewPagerSwipeRefreshLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ViewPagerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                 startY = ev.getY();
                 startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Example with a slop of 8: moving 20 sideways and 5 down gives 20 > 8 and 20 > 5,
                // so the gesture goes to the child; moving only 6 sideways leaves it with the
                // refresh layout.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
