/*
 * Holds one eagerly created configuration instance with a debug flag, which stays true until
 * setDebug changes it, and the application context. init and setDebug return that instance for
 * chaining. getApplicationContext falls back to reflection when init was never called.
 */
package com.renmera.template.utils;

import android.content.Context;
import android.util.Log;

/**
 * SDK 全局配置（单例）
 */
public class SdkConfig {
    private static final String TAG = "SdkConfig";
    private boolean isDebug = true;
    private Context mContext;

    private static SdkConfig sdkConfig = new SdkConfig();

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public SdkConfig init(Context context) {
        // A second init only logs; the context is still replaced.
        if (mContext != null) {
            Log.d(TAG, "has inited in Application,no need init twice");
        }
        this.mContext = context.getApplicationContext();
        return sdkConfig;
    }

    public SdkConfig setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return sdkConfig;
    }

    public static Context getApplicationContext() {
        if (sdkConfig.mContext == null) {
            sdkConfig.mContext = AppReflection.getApplicationByReflect();
        }
        return sdkConfig.mContext;
    }


    public static boolean isDebug() {
        return sdkConfig.isDebug;
    }


}
