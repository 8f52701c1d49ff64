/*
 * Finishes one open activity of the given class from the AppManager activity stack, searching from
 * the stack's bottom and matching by fully qualified class name.
 */
package com.renmera.exerciseplan.feature.weightrecord.util;

import android.app.Activity;

import com.renmera.sdk.common.storage.AppManager;

import java.util.Iterator;
import java.util.Stack;

public class ActivityFinisher {
    public static void finishActivity(Class<?> clazz) {
        AppManager appManager = AppManager.getAppManager();
        Stack<Activity> activityStack = appManager.getActivityStack();
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        Iterator<Activity> it = activityStack.iterator();
        if (it != null) {
            while (it.hasNext()) {
                Activity activity = it.next();
                // Activities already finishing are skipped, so repeated calls close one more
                // instance of the class each time; the return stops the search after the first
                // match.
                if (activity != null && !activity.isFinishing() &&
                        activity.getClass().getName().equals(clazz.getName())) {
                    activity.finish();
                    return;
                }
            }
        }
    }
}
