/*
 * Wraps one SharedPreferences file, named after the package, in a lazily created singleton.
 * appContext() must be called before getInstance(), and each accessor fetches the file again from
 * that context, so all access goes through one process-wide context. Every method is synchronized
 * on the instance, and each write commits immediately.
 */
package com.renmera.sdk.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    static final String TAG = "SharedPreferencesManager";

    /**
     * getInstance() refuses to run while this is null, and every accessor reads it again on each
     * call.
     */
    private static Context appContext;
    private static SharedPreferencesManager sInstance;

    /**
     * Evaluated when the singleton is constructed, so the file name comes from the context set
     * before the first getInstance(); a later appContext() call changes the context but not this
     * name.
     */
    String PREFS_NAME = appContext.getPackageName();

    private SharedPreferencesManager(){

    }

    /**
     * Only replaces the stored context and leaves any existing instance in place.
     */
    public static void appContext(Context context) {
        SharedPreferencesManager.appContext = context;
    }

    /**
     * Double-checked creation under the class lock; after the first call, every call returns the
     * same instance.
     */
    public static SharedPreferencesManager getInstance() {
        if (appContext == null) {
            throw new UnsupportedOperationException("cannot be instantiated");
        }
        if (sInstance == null) {
            synchronized (SharedPreferencesManager.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesManager();
                }
            }
        }
        return sInstance;
    }

    public SharedPreferences getSharePreference() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 清除数据
     */
    public synchronized void clean() {
        // commit() writes synchronously, so the file is empty when this method returns.
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.clear();
        editor.commit();
    }

    public synchronized void setBoolean(String key, boolean value) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public synchronized boolean getBoolean(String key) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false.
        return shared.getBoolean(key, false);
    }

    public synchronized boolean getBoolean(String key, boolean devValue) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return shared.getBoolean(key, devValue);
    }

    public synchronized void setString(String key, String value) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public synchronized void setInteger(String key, int value) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存Long
     */
    public synchronized void setLong(String key, long value) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public synchronized String getString(String key) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as the empty string.
        String value = shared.getString(key, "");
        return value;
    }

    public synchronized String getStringDefault(String key, String value) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return shared.getString(key, value);
    }

    public synchronized int getInteger(String key) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int value;
        try {
            // A missing key reads as -1.
            value = shared.getInt(key, -1);
        } catch (ClassCastException e) {
            SharedPreferences.Editor edit = shared.edit();
            edit.putInt(key, -1);
            edit.commit();
            value = shared.getInt(key, -1);
        }
        return value;
    }

    public synchronized int getInteger0(String key) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Unlike getInteger, a value of another type here makes getInt throw ClassCastException to
        // the caller; a missing key gives 0.
        return shared.getInt(key, 0);
    }

    public synchronized int getIntegerDefault(String key, int devValue) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return shared.getInt(key, devValue);
    }

    public synchronized long getLong(String key) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return shared.getLong(key, 0);
    }

    public synchronized void remove(String key) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.remove(key);
        editor.commit();
    }

    public synchronized boolean contains(String key) {
        SharedPreferences shared = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return shared.contains(key);
    }
}
