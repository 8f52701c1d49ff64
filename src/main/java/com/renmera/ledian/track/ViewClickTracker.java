package com.renmera.ledian.track;

import android.view.View;

/**
 * The click hook of {@link com.renmera.ledian.track.LeDianTracker} under the name some screens use.
 */
public class ViewClickTracker {

    public static void trackViewOnClick(View view) {
        com.renmera.ledian.track.LeDianTracker.trackViewOnClick(view);
    }
}
