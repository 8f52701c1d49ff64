package com.renmera.sdk.common.app;

import android.app.Application;
import android.content.Context;

import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.storage.AppManager;

/**
 * Holds the application context for code that has none at hand, and the SDK's debug flag.
 */
public class AppContextHolder {
    private static Context applicationContext;
    private static final SdkConfig SDK_CONFIG = new SdkConfig();

    /**
     * Set once at start; with an Application it also starts tracking the activity stack (AppManager).
     */
    public static void setAppContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext == app) {
            return;
        }
        applicationContext = app;
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(AppManager.getAppManager());
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static SdkConfig getSdkConfig() {
        return SDK_CONFIG;
    }

    public static boolean isDebug() {
        return SDK_CONFIG.isDebug();
    }
}
