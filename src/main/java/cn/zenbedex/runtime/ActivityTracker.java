/*
 * Application-wide activity lifecycle callback: on resume it instruments an activity's content
 * view and adds a layout listener to repeat that, and on destroy it removes the listener and may
 * stop FraudSdk. It also counts started activities to log when the app enters or leaves the
 * foreground, and records the screen orientation at each start so that a destroy caused by
 * rotation can be told apart.
 */
package cn.zenbedex.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import cn.zenbedex.core.FraudSdk;
import cn.zenbedex.listener.ListenerInjector;
import cn.zenbedex.listener.ViewLayoutListener;
import cn.zenbedex.util.Logger;
import cn.zenbedex.util.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks activity lifecycle events.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();
    /**
     * Maps each resumed activity to the layout listener added for it, so onActivityDestroyed can
     * take out the same instance.
     */
    private final Map<Activity, ViewLayoutListener> layoutListeners = new HashMap<>();
    /**
     * Goes up on each start and down on each stop; 0 means no activity is started.
     */
    private int startedCount = 0;
    /**
     * 0 means no start has been seen yet, which is also the platform's undefined orientation
     * value, so no change is reported before then.
     */
    private int lastOrientation = 0;

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * For example, stored portrait (1) and current landscape (2) gives true; a stored 0 always
     * gives false.
     */
    private boolean isOrientationChanged() {
        final int current = ApplicationHolder.getApplication().getResources()
                .getConfiguration().orientation;
        return lastOrientation != 0 && lastOrientation != current;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove both drops the map entry and returns the listener to detach.
        activity.getWindow().getDecorView()
                .findViewById(android.R.id.content)
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(layoutListeners.remove(activity));
        // an orientation change destroys the activity without stopping the SDK
        if (isOrientationChanged()) {
            return;
        }
        // Only the activity whose local class name FraudSdk holds stops the SDK; destroying any
        // other activity leaves it running.
        if (FraudSdk.getActivityName() != null
                && FraudSdk.getActivityName().equals(activity.getLocalClassName())) {
            FraudSdk.stop(false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        View root = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        ActivityLayoutListener listener = new ActivityLayoutListener(this, root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        ListenerInjector.inject(root);
        layoutListeners.put(activity, listener);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Logged on the transition from zero to one started activity.
        if (startedCount == 0) {
            Logger.log(StringDecoder.decode(""));
        }
        startedCount++;
        // Updated on each start, so it holds the orientation in force when the most recent
        // activity started.
        lastOrientation = ApplicationHolder.getApplication().getResources()
                .getConfiguration().orientation;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        // Logged on the transition from one started activity back to zero.
        if (startedCount == 0) {
            Logger.log(StringDecoder.decode(""));
        }
    }
}
