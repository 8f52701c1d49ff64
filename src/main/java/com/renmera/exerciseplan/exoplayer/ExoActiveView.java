/*
 * Contract for views that take over, give up and report on a shared player.
 */
package com.renmera.exerciseplan.exoplayer;

import android.view.ViewGroup;

public interface ExoActiveView {
    void onActive();

    void inActive();

    boolean isPlaying();

    ViewGroup getOwner();
}
