/*
 * Static helpers that answer questions about the running app: its package name, the current
 * process name, and which of three apps it is, found by comparing package names with fixed
 * strings. It also keeps a background flag in shared preferences. The setter and getter share the
 * APP_IN_BACKGROUND key, so the getter returns what the last setter call stored.
 */
package com.renmera.im.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.renmera.im.config.ImConfig;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

/**
 * App相关的工具类
 */
public class AppUtils {


    public static String getApplicationId(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        return ai.packageName;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the one whose pid matches this process; null is returned
        // when none does.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 是否是用户的app
     */
    public static boolean isUserApp(Context activity) {
        return "com.renmera.fitness".equals(activity.getApplicationInfo().packageName);
    }

    /**
     * 是否是教练的app
     */
    public static boolean isCoachApp(Context activity) {
        return "com.renmera.coach".equals(activity.getApplicationInfo().packageName);
    }

    /**
     * 是否是商家版App
     */
    public static boolean isMerchant() {
        try {
            // Checks the top activity tracked by AppManager instead of a passed Context; any
            // exception, such as there being no top activity, yields false.
            return "com.lanvivia.merchant".equals(AppManager.getAppManager().getTopActiveActivity().getApplicationInfo().packageName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取app是否在后台
     */
    public static boolean getAppIfInBackground() {
        return SharedPreferencesManager.getInstance().getBoolean(ImConfig.APP_IN_BACKGROUND);
    }

    /**
     * 设置app是否在后台
     */
    public static void setAppIfInBackground(boolean isBackground) {
        SharedPreferencesManager.getInstance().setBoolean(ImConfig.APP_IN_BACKGROUND, isBackground);
    }

}
