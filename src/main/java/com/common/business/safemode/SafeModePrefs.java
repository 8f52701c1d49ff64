/*
 * Wraps the 'safe_mode' SharedPreferences file behind a singleton with typed getters and setters.
 * appContext must be set first, otherwise getInstance throws. Each accessor fetches the
 * preferences object again, and each write uses commit, which writes to disk before returning. The
 * accessors are synchronized on the single instance, so on any thread a read after a write sees
 * the new value.
 */
package com.common.business.safemode;

import android.content.Context;
import android.content.SharedPreferences;

public class SafeModePrefs {
    /**
     * Static and shared by all callers; setting it again redirects later calls without rebuilding
     * the instance.
     */
    private static Context appContext;
    /**
     * Created once under the class lock; apart from the file name, the instance holds no state of
     * its own.
     */
    private static SafeModePrefs sInstance;

    /**
     * Name of the preferences file; it is an instance field, so every accessor reads it through
     * the singleton.
     */
    String PREFS_NAME = "safe_mode";

    private SafeModePrefs() {
    }

    /**
     * Must run before getInstance; SafeModeManager2.isFastCrash does so during startup.
     */
    public static void appContext(Context context) {
        SafeModePrefs.appContext = context;
    }


    /**
     * Throws when no context was provided, since every accessor dereferences appContext.
     */
    public static SafeModePrefs getInstance() {
        if (appContext == null) {
            throw new UnsupportedOperationException("cannot be instantiated");
        }
        if (sInstance == null) {
            synchronized (SafeModePrefs.class) {
                if (sInstance == null) {
                    sInstance = new SafeModePrefs();
                }
            }
        }
        return sInstance;
    }

    public SharedPreferences getSharePreference() {
        return appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in this preferences file, whoever wrote it.
     */
    public synchronized void clean() {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit(); // 提交
    }

    /**
     * 设置boolean参数值
     */
    public synchronized void setBoolean(String key, boolean value) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit(); // 提交
    }

    /**
     * 获取boolean参数值
     */
    public synchronized boolean getBoolean(String key) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    /**
     * 获取boolean参数值，请指定参数的默认值
     */
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 设置String参数值
     */
    public synchronized void setString(String key, String value) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit(); // 提交
    }


    /**
     * 设置int参数值
     */
    public synchronized void setInteger(String key, int value) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit(); // 提交
    }

    public synchronized void setLong(String key, long value) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit(); // 提交
    }

    /**
     * 获取String参数值
     */
    public synchronized String getString(String key) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    /**
     * 获取String参数值，请指定参数的默认值
     */
    public synchronized String getStringDefault(String key, String defaultValue) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * 获取int参数值
     */
    public synchronized int getInteger(String key) {
        // Returns -1 for a missing key. If the key holds a non-int value, getInt throws
        // ClassCastException; the value is then overwritten with -1 and read again, so the caller
        // gets -1 and later reads agree.
        int ret = -1;
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        try {
            ret = sp.getInt(key, -1);
        } catch (ClassCastException e) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, -1);
            editor.commit(); // 提交
            ret = sp.getInt(key, -1);
        }
        return ret;
    }

    /**
     * 获取int参数值
     */
    public synchronized int getInteger0(String key) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Unlike getInteger, a missing key gives 0 and a non-int value throws ClassCastException
        // to the caller.
        return sp.getInt(key, 0);
    }

    /**
     * 获取int参数值，请指定参数的默认值
     */
    public synchronized int getIntegerDefault(String key, int defaultValue) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public synchronized long getLong(String key) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // A missing key reads as 0; a value stored with another type throws ClassCastException.
        return sp.getLong(key, 0);
    }

    public synchronized void remove(String key) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing an absent key changes nothing but still commits.
        editor.remove(key);
        editor.commit();
    }

    public synchronized boolean contains(String key) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // True whatever type the stored value has, even if it differs from the getter about to be
        // used.
        return sp.contains(key);
    }
}
