package com.renmera.ledian.tracker;

import android.view.View;

/**
 * The click hook of {@link com.renmera.ledian.track.LeDianTracker} under the name some screens use.
 */
public class LeDianTracker {

    public static void trackViewOnClick(View view) {
        com.renmera.ledian.track.LeDianTracker.trackViewOnClick(view);
    }
}
