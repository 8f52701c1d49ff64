/*
 * Reports the wheel's current item index to its item-selected listener whenever it is run.
 */
package com.renmera.business.view.pickerview.lib;

final class SelectedNotifier implements Runnable {

    final CoachWheelView loopView;

    SelectedNotifier(CoachWheelView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.coachOnItemSelectedListener.onItemSelected(loopView.getCurrentItem());
    }
}
