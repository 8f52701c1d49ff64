/*
 * Reports offline-package hit events: logEvent takes a string map, and an AsyncTask builds a JSON
 * record off the main thread and hands it to the business logger under element "OfflinePackage".
 * Missing keys become empty strings, so a partial map still yields a full record. The task keeps a
 * reference to the caller's map and reads it later on the worker thread, so the map must not be
 * changed after the call.
 */
package com.renmera.webview.helper;

import android.os.AsyncTask;

import com.renmera.log.LeoLog;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class HybridAnalytics {
    private static final String TAG = "AnalyticsHybrid";
    
    public static final String KEY_HOST = "host";
    public static final String KEY_URL = "url";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_DATE = "date";

    public static final String KEY_IS_HIT = "isHit";
    public static final String KEY_IS_ISTHIRDPART = "isThirdPart";
    public static final String KEY_HYBRID_MODULE_NAME = "moduleName";
    public static final String KEY_HYBRID_MODULE_VERSION = "hybridVersion";

    /**
     * Null or empty maps are dropped before any task is created.
     */
    public static void logEvent(HashMap<String,String> map) {
        if(map == null || map.isEmpty()){
            return;
        }
        new ReportTask(map).execute();
    }

    private static class ReportTask extends AsyncTask<Void,Void,Void> {

        HashMap<String,String> map;
        public ReportTask(HashMap<String,String> map){
            this.map = map;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Calendar c = Calendar.getInstance();
            String url = map.containsKey(KEY_HYBRID_MODULE_NAME) ? map.get(KEY_HYBRID_MODULE_NAME) : "";
            String hybridVersion = map.containsKey(KEY_HYBRID_MODULE_VERSION) ? map.get(KEY_HYBRID_MODULE_VERSION) : "";
            String host = map.containsKey(KEY_HOST) ? map.get(KEY_HOST) : ""; // 域名
            String urlParam = map.containsKey(KEY_URL) ? map.get(KEY_URL) : "";

            HashMap<String, String> event = new HashMap<String, String>();
            if (map.containsKey(KEY_IS_HIT)) {
                event.put("isHit", map.get("isHit")); // 是否命中
            }
            if (map.containsKey(KEY_IS_ISTHIRDPART)) {
                event.put("isThirdPart", map.get("isThirdPart")); // 是否第三方
            }

            try {
                // 上报数据：url、host、命中结果、当前时间、模块名称和版本
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_URL, urlParam);
                jsonObject.put(KEY_HOST, host);
                // isHit is written only when present, so its absence means the record has no isHit
                // field, not a default value.
                if (map.containsKey(KEY_IS_HIT)) {
                    jsonObject.put("isHit", map.get("isHit"));
                }

                // Calendar.MONTH is zero-based, so adding 1 gives 1–12; for example, March reads 2
                // and is reported as 3.
                jsonObject.put("year", c.get(Calendar.YEAR));
                jsonObject.put("month", c.get(Calendar.MONTH) + 1);
                jsonObject.put("day", c.get(Calendar.DAY_OF_MONTH));
                // Taken from the same Calendar instance, so it agrees with year, month and day.
                jsonObject.put("date", c.getTimeInMillis());

                // The input key hybridVersion is reported as moduleVersion.
                jsonObject.put("moduleName", url);
                jsonObject.put("moduleVersion", hybridVersion);

                LeoLog.business().element("OfflinePackage").args(jsonObject).log();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
