package com.renmera.sdk.common.app;

import android.content.Context;

import com.renmera.sdk.common.storage.AppManager;

/**
 * The app-wide context in one place: the application context and the activity stack.
 */
public class AppContext {

    public static Context getApplicationContext() {
        return AppContextHolder.getApplicationContext();
    }

    public static AppManager getAppManager() {
        return AppManager.getAppManager();
    }
}
