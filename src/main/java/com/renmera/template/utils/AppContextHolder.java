package com.renmera.template.utils;

import android.content.Context;

/**
 * The name the template screens read the application context under; the context SdkConfig keeps.
 */
public class AppContextHolder {

    public static Context getApplicationContext() {
        return SdkConfig.getApplicationContext();
    }
}
