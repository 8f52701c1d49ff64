package com.renmera.sdk.common.utils;

import android.app.Activity;
import android.content.Context;

import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.AppManager;

/**
 * Picks the context a toast or view is shown with.
 */
public class ActivityContextUtils {

    /**
     * The activity on top when there is one that is not finishing, so that what is shown sits over
     * that screen; otherwise the application context.
     */
    public static Context biasActivityContext() {
        Activity top = AppManager.getAppManager().getTopActiveActivity();
        if (top != null && !top.isFinishing()) {
            return top;
        }
        return AppContextHolder.getApplicationContext();
    }
}
