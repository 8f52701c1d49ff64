package com.dranodor.paysdk.util;

import android.content.Context;

/**
 * Keeps the application context for the pay SDK; the first screen of the SDK sets it.
 */
public final class SdkInitializer {
    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
