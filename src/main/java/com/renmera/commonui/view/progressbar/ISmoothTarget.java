package com.renmera.commonui.view.progressbar;

import android.animation.ValueAnimator;

/**
 * A progress view whose percent (0 to 1) a {@link SmoothHandler} can move step by step.
 */
public interface ISmoothTarget {

    float getPercent();

    void setPercent(float percent);

    /** Moves to percent over the default time. */
    void setSmoothPercent(float percent);

    /** Moves to percent over duration ms. */
    void setSmoothPercent(float percent, long duration);

    /** Moves to percent over duration ms; views that animate themselves also report each step to listener. */
    default void setSmoothPercent(float percent, int duration, ValueAnimator.AnimatorUpdateListener listener) {
        setSmoothPercent(percent, (long) duration);
    }
}
