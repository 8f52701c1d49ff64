/*
 * Static facade for analytics event hooks, gated by the shared sNeedWrite flag. The page, process
 * and init hooks only check arguments or store the context; writeEvent strips the value-event
 * marker keys from the caller's map and logs the event in debug builds, and WriteEventTask runs
 * writeEvent on an AsyncTask worker thread.
 */
package com.renmera.share.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;

public class UmengAnalyticsHelper {
    /**
     * Defaults to true; when false the page hooks, onKillProcess and writeEvent return at once,
     * while init, setDebugMode and setNeedWrite still run.
     */
    private static boolean sNeedWrite = true;
    private static final String TAG = "UmengAnalyticsHelper";
    private static Context sContext;
    public static final String KEY_IS_VALUE_EVENT = "is_value_event";//是否是eventValue的数值类型
    public static final String KEY_EVENT_VALUE = "event_value";//event产生的数值


    public static void setNeedWrite(boolean needWrite) {
        sNeedWrite = needWrite;
    }

    public static void umengAnalyticsInit(Context ctx, boolean aBoolean) {
        sContext = ctx;
    }

    public static void setDebugMode(boolean mode) {
    }

    public static void onKillProcess(Context mContext) {
        if (!sNeedWrite || mContext == null) {
            return;
        }
    }

    /**
     * The two-argument overloads pass border = true.
     */
    public static void onPageStart(Context mContext, String activity) {
        onPageStart(mContext, activity, true);
    }

    public static void onPageEnd(Context mContext, String activity) {
        onPageEnd(mContext, activity, true);
    }

    public static void onPageStart(Context mContext, String activity, boolean border) {
        if (!sNeedWrite || mContext == null) {
            return;
        }

        if (TextUtils.isEmpty(activity)) {
            return;
        }
    }

    public static void onPageEnd(Context mContext, String activity, boolean border) {
        if (!sNeedWrite || mContext == null) {
            return;
        }

        if (TextUtils.isEmpty(activity)) {
            return;
        }
    }

    /**
     * Mutates the caller's map by removing both marker keys. Example: {is_value_event=1,
     * event_value=5, k=v} is logged with value 5 and map {k=v}.
     */
    public static void writeEvent(String eventId, HashMap<String, String> hashMap) {
        if (!sNeedWrite) {
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (hashMap != null) {
            if (hashMap.containsKey(KEY_IS_VALUE_EVENT)) {
                hashMap.remove(KEY_IS_VALUE_EVENT);
                if (hashMap.containsKey(KEY_EVENT_VALUE)) {
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // value, and nothing here catches it.
                    int eventValue = Integer.parseInt(hashMap.get(KEY_EVENT_VALUE));
                    hashMap.remove(KEY_EVENT_VALUE);
                    if (LogUtils.DEBUG) {
                        LogUtils.i(TAG, "============onEventValue eventId = " + eventId + " map = " + hashMap.toString() + " value = " + eventValue);
                    }
                }
            } else {
                if (LogUtils.DEBUG) {
                    LogUtils.i(TAG, "============onEvent eventId = " + eventId + " map = " + hashMap.toString());
                }
            }
        }
    }


    /**
     * writeEvent then edits the given map on the worker thread, while the caller may still hold a
     * reference to it.
     */
    private static class WriteEventTask extends AsyncTask<Void, Void, Void> {

        String eventId;
        HashMap<String, String> map;

        public WriteEventTask(String eventId, HashMap<String, String> map) {
            this.eventId = eventId;
            this.map = map;
        }

        @Override
        protected Void doInBackground(Void... params) {
            writeEvent(eventId, map);
            return null;
        }
    }

}
