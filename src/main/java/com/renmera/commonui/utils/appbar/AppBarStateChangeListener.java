package com.renmera.commonui.utils.appbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells an AppBarLayout's state instead of its offsets: EXPANDED at offset 0, COLLAPSED when fully
 * scrolled away, IDLE in between; offsetChanged and onStateChanged run with each offset change.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        offsetChanged(appBarLayout, verticalOffset);
        if (verticalOffset == 0) {
            currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            currentState = State.COLLAPSED;
        } else {
            currentState = State.IDLE;
        }
        onStateChanged(appBarLayout, currentState, verticalOffset);
    }

    public State getCurrentState() {
        return currentState;
    }

    /** Every offset change, before its state is told. */
    public void offsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
