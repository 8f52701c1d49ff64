/*
 * Runs one fling deceleration step per timer tick for the wheel view: it moves totalScrollY by a
 * hundredth of the current velocity and posts message 1000 to the view's handler. The velocity is
 * capped at 2000 in magnitude on the first run and shrinks by 20 each run. Once it is within 20 of
 * zero, the task cancels the scheduled work and posts 2000 instead.
 */
package com.renmera.business.view.pickerview.lib;

import java.util.TimerTask;

final class FlingTask extends TimerTask {

    final CoachWheelView loopView;
    final float velocityY;
    float currentVelocity;

    FlingTask(CoachWheelView loopView, float velocityY) {
        this.loopView = loopView;
        this.velocityY = velocityY;
        // MAX_VALUE marks that the first run has not yet chosen the starting velocity.
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        // Starting at 2000, the velocity steps down 1980, 1960 and so on, and ends here once it
        // reaches 20.
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // A velocity of 1500 gives 15, so a positive velocity lowers totalScrollY by 15 pixels
        // this run.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        loopView.totalScrollY -= i;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // Top and bottom are the scroll positions of the first and last item relative to
            // initPosition. When the new position is within a quarter item of one, that bound
            // becomes the position before this step.
            if (loopView.totalScrollY - itemHeight * 0.25 < top)
                top = loopView.totalScrollY + i;
            else if (loopView.totalScrollY + itemHeight * 0.25 > bottom)
                bottom = loopView.totalScrollY + i;

            // On reaching a bound, the position is clamped and the velocity is set to 40 pointing
            // back inside. The decrement below makes it 20, so the next run stops.
            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F)
            currentVelocity += 20F;
        else
            currentVelocity -= 20F;
        loopView.handler.sendEmptyMessage(1000);
    }
}
