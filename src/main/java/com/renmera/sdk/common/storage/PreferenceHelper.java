package com.renmera.sdk.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmera.sdk.common.app.AppContextHolder;
import com.tencent.mmkv.MMKV;

/**
 * Key-value settings of the app (the "renmera_prefs" store), with the app's MMKV instance for callers
 * that keep their own data in MMKV.
 */
public class PreferenceHelper {
    private static final String PREFS_NAME = "renmera_prefs";
    private static Context appContext;
    private static volatile PreferenceHelper instance;
    private MMKV mmkv;

    private PreferenceHelper() {
    }

    public static void appContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = appContext != null ? appContext : AppContextHolder.getApplicationContext();
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized MMKV getMmkvInstance() {
        if (mmkv == null) {
            MMKV.initialize(appContext != null ? appContext : AppContextHolder.getApplicationContext());
            mmkv = MMKV.defaultMMKV();
        }
        return mmkv;
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public String getStringDefault(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void setInteger(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public int getInteger(String key) {
        return prefs().getInt(key, -1);
    }

    public int getInteger0(String key) {
        return prefs().getInt(key, 0);
    }

    public int getInteger(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
