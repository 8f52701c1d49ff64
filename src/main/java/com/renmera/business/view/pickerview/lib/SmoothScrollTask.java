/*
 * Eases the wheel's totalScrollY through a fixed offset over repeated timer runs. It posts message
 * 1000 to the view's handler after each step and 3000 when it finishes. Each run moves a tenth of
 * the remaining distance, and always at least one pixel.
 */
package com.renmera.business.view.pickerview.lib;

import java.util.TimerTask;

final class SmoothScrollTask extends TimerTask {

    final CoachWheelView loopView;
    int offset;
    int realTotalOffset;
    int realOffset;

    SmoothScrollTask(CoachWheelView loopView, int offset) {
        this.loopView = loopView;
        this.offset = offset;
        // MAX_VALUE means the first run has not yet copied offset into the remaining total.
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // An offset of 50 moves 5 and leaves 45, then moves 4 and leaves 41. Below 10 pixels, the
        // tenth truncates to 0, so the step becomes 1 toward zero.
        if ((realOffset = (int) ((float) realTotalOffset * 0.1F)) == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 1) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += realOffset;

            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                float top = (-loopView.initPosition) * itemHeight;
                float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                // Without looping, a step that reaches the first or last item's bound is undone,
                // and scrolling ends there.
                if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                    loopView.totalScrollY -= realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
            return;
        }
    }
}
