package com.renmera.sdk.common.config;

import android.content.Context;

import com.renmera.sdk.common.app.AppContextHolder;

/**
 * The SDK's settings: the debug switch (changed from the host settings screen) and the application context.
 */
public class SdkConfig {
    private volatile boolean debug;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public static Context getApplicationContext() {
        return AppContextHolder.getApplicationContext();
    }
}
