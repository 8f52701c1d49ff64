/*
 * Keeps the first non-null application passed in, so other classes such as ActivityTracker can
 * read app resources from anywhere.
 */
package cn.zenbedex.runtime;

import android.app.Application;

/**
 * Singleton holding the client application.
 */
public class ApplicationHolder {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        // initial null check
        if (ApplicationHolder.application == null) {
            ApplicationHolder.application = application;
        }
    }
}
