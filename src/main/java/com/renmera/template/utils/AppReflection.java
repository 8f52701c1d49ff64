package com.renmera.template.utils;

import android.app.Application;
import android.content.Context;

/**
 * The running application, read from the framework's ActivityThread when nothing has handed it in.
 */
class AppReflection {

    static Context getApplicationByReflect() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the application is not running yet", e);
        }
    }
}
