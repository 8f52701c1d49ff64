/*
 * Re-runs ListenerInjector over an activity's content view on every global layout, so views added
 * or shown after the activity resumed also get wrapped; ActivityTracker creates one per resume.
 */
package cn.zenbedex.runtime;

import android.view.View;

import cn.zenbedex.listener.ListenerInjector;
import cn.zenbedex.listener.ViewLayoutListener;

/**
 * Sets up listeners on activity layout changes.
 */
class ActivityLayoutListener extends ViewLayoutListener {
    final ActivityTracker tracker;

    ActivityLayoutListener(ActivityTracker tracker, View view) {
        super(view);
        this.tracker = tracker;
    }

    @Override
    public void onGlobalLayout() {
        ListenerInjector.inject(getView());
    }
}
