/*
 * Activity lifecycle listener that turns activity events into automatic page and app logs. The
 * first created activity logs app start if the SDK option allows it, and destroying the main
 * activity logs app end. Creation and destruction update ActivityTrack so referrer pages can be
 * found. On resume and pause, an activity with a Logable annotation logs page enter or exit with
 * its id and with values read by reflection from the fields the annotation names. An activity
 * without the annotation logs a codeless event under its canonical class name. The main activity,
 * the web view activity and classes in filterList are skipped for page logs.
 */
package com.renmera.log.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmera.log.LeoLog;
import com.renmera.log.LeoLogSdk;
import com.renmera.log.annotation.Logable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AutoLogActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifeCallbacks";
    private final static Map<String, String> logableMapper = new HashMap<>();
    /**
     * Fully qualified class names of activities that get no automatic page enter or exit logs;
     * they are still tracked in ActivityTrack.
     */
    private final static List<String> filterList = new ArrayList<>();
    private static final boolean debug = false;

    static {
        logableMapper.put("com.qiyukf.unicorn.ui.activity.ServiceMessageActivity", "MessageCentre");
        filterList.add("com.renmera.business.act.LookPictureAct");
        filterList.add("com.yanzhenjie.permission.bridge.BridgeActivity");
        filterList.add("com.renmera.photoselector.activity.GalleryActivityForGlide");
        filterList.add("com.common.business.map.MapActivity");
        filterList.add("com.renmera.im.activity.ConversationActivity");
        filterList.add("com.renmera.exerciseplan.feature.coldstart.activity.NewWelfareActivity");
        filterList.add("com.renmera.customer.customreceive.CustomReceiveActivity");
        filterList.add("com.pingplusplus.android.PaymentActivity");
        filterList.add("com.renmera.fitness.wxapi.WXEntryActivity");
        filterList.add("com.renmera.sns.activity.CircleBrowseBigPicActivity");
        filterList.add("com.renmera.im.activity.ConversationActivity");
        filterList.add("com.renmera.exerciseplan.share.TodayMovementShareActivity");
    }

    /**
     * Cleared after the first onActivityCreated, so the app start log can happen at most once per
     * instance of this listener.
     */
    private boolean appStartFlag = true;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log("onActivityCreated---" + activity);
        if (!isUnnecessaryBuriedPage(activity)) {
            ActivityTrack.getInstance().onPageCreate(activity);
        }
        if (appStartFlag) {
            // The start flag is cleared even when the option is off, so turning the option on
            // later does not produce a start log.
            if (LeoLogSdk.getLogOption().isAutoAppLifeLog()) {
                LeoLog.logAppOn();
            }
            appStartFlag = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log("onActivityStarted---" + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log("onActivityResumed---" + activity);
        if (isUnnecessaryBuriedPage(activity)) {
            return;
        }
        if (filterList.contains(activity.getClass().getName())) {
            return;
        }
        Class<? extends Activity> clazz = activity.getClass();
        Logable logable = clazz.getAnnotation(Logable.class);
        if (logable != null) {
            // arg becomes its toString text, or an empty string when the field is missing or null.
            Object arg = getFieldValue(activity, clazz, logable.arg());
            String argText = "";
            if (arg != null) {
                argText = arg.toString();
            }
            // args is used only if the field holds a JSONObject; any other type is sent as null.
            Object args = getFieldValue(activity, clazz, logable.args());
            JSONObject argsJson = null;
            if (args instanceof JSONObject) {
                argsJson = (JSONObject) args;
            }
            LeoLog.logPageEnter(logable.id(), "0", argText, argsJson);
        } else {
            // Unannotated activities are logged by canonical class name and marked as codeless.
            LeoLog.pageEnter(clazz.getCanonicalName()).markCodelessLog().log();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log("onActivityPaused---" + activity);
        if (isUnnecessaryBuriedPage(activity)) {
            return;
        }
        if (filterList.contains(activity.getClass().getName())) {
            return;
        }
        Class<? extends Activity> clazz = activity.getClass();
        Logable logable = clazz.getAnnotation(Logable.class);
        if (logable != null) {
            Object arg = getFieldValue(activity, clazz, logable.arg());
            String argText = "";
            if (arg != null) {
                argText = arg.toString();
            }
            Object args = getFieldValue(activity, clazz, logable.args());
            JSONObject argsJson = null;
            if (args instanceof JSONObject) {
                argsJson = (JSONObject) args;
            }
            // Mirrors onActivityResumed with the same field lookup, so enter and exit for one page
            // carry the same id and arguments.
            LeoLog.logPageExit(logable.id(), "0", argText, argsJson);
        } else {
            LeoLog.pageExit(clazz.getCanonicalName()).markCodelessLog().log();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log("onActivityStopped---" + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        log("onActivityDestroyed---" + activity);
        // Called for every activity; pages that were never added are not found, so nothing changes
        // for them.
        ActivityTrack.getInstance().onPageDestroy(activity);
        if (isMainActivity(activity)) {
            // Not gated by the auto app life option, unlike the start log.
            LeoLog.logAppOff();
        }
    }

    /**
     * getDeclaredField looks only at fields declared on the activity's own class, not inherited
     * ones. A missing or inaccessible field returns null after the stack trace is printed.
     */
    private Object getFieldValue(Object target, Class<? extends Activity> clazz, String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private boolean isWebViewActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        return "com.renmera.webview.page.WebviewActivity".equals(activity.getClass().getName());
    }

    private boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        return "com.renmera.fitness.main.MainActivity".equals(activity.getClass().getName());
    }

    // 主页面和 WebView 页面不做自动页面埋点
    private boolean isUnnecessaryBuriedPage(Activity activity) {
        return isMainActivity(activity) || isWebViewActivity(activity);
    }

    private void log(String message) {
    }
}
