/*
 * A ConstraintLayout that turns vertical finger drags on itself into nested-scroll events, so a
 * cooperating nested-scrolling parent can scroll while the drag happens on this view. A DOWN
 * starts a vertical touch nested scroll, each MOVE first offers the drag as a pre-scroll and then
 * passes the rest as unconsumed scroll, and UP or CANCEL stops it. The helper holds the parent
 * link, and the two reused arrays receive what the parent consumed and how far this view moved in
 * the window.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedConstraintLayout extends ConstraintLayout implements NestedScrollingChild2 {

    private static final int INVALID_POINTER = -1;
    private final int[] mScrollOffset;
    private final int[] mScrollConsumed;
    /**
     * Total distance this view has moved in the window during the current gesture; reset on DOWN.
     */
    private int mNestedYOffset;
    NestedScrollingChildHelper mChildHelper;
    /**
     * Last Y of the tracked pointer in view coordinates, corrected when the parent moves this
     * view.
     */
    private int mLastMotionY;

    /**
     * Pointer tracked for the gesture; DOWN always picks the pointer at index 0.
     */
    private int mActivePointerId = INVALID_POINTER;

    public NestedConstraintLayout(Context context) {
        this(context, null);
    }

    public NestedConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mScrollOffset = new int[2];
        this.mScrollConsumed = new int[2];
        this.mChildHelper = new NestedScrollingChildHelper(this);
        // Enabled here because the helper dispatches nothing while nested scrolling is off.
        this.mChildHelper.setNestedScrollingEnabled(true);
    }

    /**
     * Returns true for every event so this view keeps getting the rest of the gesture after DOWN.
     * Action codes 0 to 3 are DOWN, UP, MOVE and CANCEL; other actions, such as a second pointer
     * going down, fall through.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent vtev = MotionEvent.obtain(ev);
        vtev.offsetLocation(0.0F, (float)this.mNestedYOffset);
        switch(ev.getAction()) {
            case 0:
                this.mNestedYOffset = 0;
                this.mLastMotionY = (int)ev.getY();
                this.mActivePointerId = ev.getPointerId(0);
                // Axis 2 is vertical and type 0 is touch input.
                this.startNestedScroll(2, 0);
                break;
            case 1:
                this.stopNestedScroll(0);
                break;
            case 2:
                int activePointerIndex = ev.findPointerIndex(this.mActivePointerId);
                // If the tracked pointer is gone, the move is consumed without scrolling.
                if (activePointerIndex == -1) {
                    return true;
                }

                int y = (int)ev.getY(activePointerIndex);
                // Moving the finger up gives a positive delta. Example: last 500 and now 480 gives
                // 20; if the parent consumes 12 in the pre-scroll, 8 is passed on as unconsumed.
                int deltaY = this.mLastMotionY - y;
                this.mLastMotionY = y;
                if (this.dispatchNestedPreScroll(0, deltaY, this.mScrollConsumed, this.mScrollOffset, 0)) {
                    deltaY -= this.mScrollConsumed[1];
                    vtev.offsetLocation(0.0F, (float)this.mScrollOffset[1]);
                    this.mNestedYOffset += this.mScrollOffset[1];
                }

                if (this.dispatchNestedScroll(0, 0, 0, deltaY, this.mScrollOffset, 0)) {
                    // When the parent moves this view, later Y values shift by the same amount;
                    // adjusting the last Y keeps that shift from counting as a new drag.
                    this.mLastMotionY -= this.mScrollOffset[1];
                    vtev.offsetLocation(0.0F, (float)this.mScrollOffset[1]);
                    this.mNestedYOffset += this.mScrollOffset[1];
                }
                break;
            case 3:
                this.stopNestedScroll(0);
                break;
        }

        return true;
    }

    public boolean startNestedScroll(int axes, int type) {
        return this.mChildHelper.startNestedScroll(axes, type);
    }

    public void stopNestedScroll(int type) {
        this.mChildHelper.stopNestedScroll(type);
    }

    public boolean hasNestedScrollingParent(int type) {
        return this.mChildHelper.hasNestedScrollingParent(type);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return this.mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return this.mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

}
