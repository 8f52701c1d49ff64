package com.renmera.fitness.main.sport;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 折叠栏状态监听：展开（EXPANDED）、完全折叠（COLLAPSED）或介于两者之间（DOWN）。
 * onStateChanged is told only when the state changes; offsetChanged is told every offset.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        DOWN
    }

    private State mCurrentState;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        offsetChanged(appBarLayout, verticalOffset);
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.DOWN;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);

    public void offsetChanged(AppBarLayout appBarLayout, int offset) {
    }
}
