package com.renmera.sdk.common.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The network SDK's persisted settings (user agent, app key, session id ...): a named SharedPreferences
 * store, opened by init.
 */
public class ConfigManager {
    private static final String STORE_NAME = "renmera_api_config";
    private static Context context;
    private static SharedPreferences store;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        store = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return context;
    }

    /** The stored value, or null when none is stored or init has not run. */
    public static String getValue(String key) {
        return store == null ? null : store.getString(key, null);
    }

    public static void setValue(String key, String value) {
        if (store != null) {
            store.edit().putString(key, value).apply();
        }
    }
}
