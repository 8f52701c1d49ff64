/*
 * Turns a detected fling into wheel motion: the gesture detector calls onFling, which passes only
 * the vertical velocity to the wheel's scrollBy and returns true so the event counts as consumed.
 */
package com.renmera.business.view.pickerview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CoachWheelView loopView;

    FlingGestureListener(CoachWheelView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
