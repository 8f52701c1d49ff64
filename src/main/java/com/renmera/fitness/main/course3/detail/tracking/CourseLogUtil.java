/*
 * Static helpers that send analytics events to ThirdLog and ViewExposureLogUtils. The plain event
 * and exposure methods pass the caller's properties through, most of them also writing a debug
 * line under one tag. The resource-slot methods either hand the seven slot fields to
 * ViewExposureLogUtils as separate arguments, or, in the WithBusiness variants, pack them with a
 * schedule id into a JSONObject via buildJsonObject and send that as the properties of a named
 * event.
 */
package com.renmera.fitness.main.course3.detail.tracking;

import android.text.TextUtils;
import android.view.View;

import com.renmera.log.ThirdLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CourseLogUtil {

    /**
     * Every debug line written here uses this tag, so filtering the log on it shows all course
     * tracking output.
     */
    private static final String TAG = "CourseLoggerUtil";

    /**
     * Private so the class is used only through its static methods.
     */
    private CourseLogUtil() {

    }

    /**
     * 用于某个“事件”的埋点，比如某个按钮的点击
     *
     * @param eventName 事件名称
     */
    public static void logTrack(final String eventName) {
        LogUtils.d(TAG, eventName);
        ThirdLog.logTrack(eventName);
    }

    /**
     * 用于带属性的“事件”的埋点
     *
     * @param eventName  事件名称
     * @param properties 事件属性
     */
    public static void logTrack(final String eventName, final JSONObject properties) {
        // The properties are printed through string concatenation, so a null object shows as
        // "null" in the debug line.
        LogUtils.d(TAG, eventName + ", properties = " + properties);
        ThirdLog.logTrack(eventName, properties);
    }

    /**
     * 用于带属性的曝光埋点
     *
     * @param itemView   曝光的 view
     * @param eventName  事件名称
     * @param properties 事件属性
     */
    public static void logExposure(final View itemView, final String eventName, final JSONObject properties) {
        LogUtils.d(TAG, eventName + ", properties = " + properties);
        // The exposure is tied to itemView, so the view passed must be the one whose exposure is
        // being counted.
        ThirdLog.viewExposureTrack(itemView, eventName, properties);
    }

    /**
     * 用于进行“资源位”的点击事件埋点
     */
    public static void clickLog(String resource_state_type, String resource_state_put_type, String resource_state_module, String resource_state_id, String resource_state_name, int resource_state_rank, String resource_state_url) {
        // Writes all seven slot fields into a single debug line before forwarding the click.
        LogUtils.d(TAG, "资源位点击：resource_state_type = " + resource_state_type + ", resource_state_put_type = " + resource_state_put_type
                + ", resource_state_module = " + resource_state_module + ", resource_state_id = " + resource_state_id + ", resource_state_name = " + resource_state_name + ", resource_state_rank = " + resource_state_rank + ", resource_state_url = " + resource_state_url);
        ViewExposureLogUtils.INSTANCE.clickLog(resource_state_type, resource_state_put_type, resource_state_module, resource_state_id, resource_state_name, resource_state_rank, resource_state_url);
    }

    /**
     * 用于进行“资源位”的曝光事件埋点
     */
    public static void exposureLog(View itemView, String resource_state_type, String resource_state_put_type, String resource_state_module, String resource_state_id, String resource_state_name, int resource_state_rank, String resource_state_url) {
        // Unlike clickLog, no debug line is written before forwarding the exposure.
        ViewExposureLogUtils.INSTANCE.exposureLog(itemView, resource_state_type, resource_state_put_type, resource_state_module, resource_state_id, resource_state_name, resource_state_rank, resource_state_url);
    }

    /**
     * 用于进行“资源位”的点击事件埋点 带业务的日志
     */
    public static void clickLogWithBusiness(String eventName, String resource_state_type, String resource_state_put_type, String resource_state_module, String resource_state_id, String resource_state_name, int resource_state_rank, String resource_state_url, String scheduleId) {
        // The slot fields travel as properties of the given event name instead of going through
        // ViewExposureLogUtils; no debug line is written.
        ThirdLog.logTrack(eventName, buildJsonObject(resource_state_type, resource_state_put_type, resource_state_module, resource_state_id, resource_state_name, resource_state_rank, resource_state_url, scheduleId));
    }

    /**
     * 用于进行“资源位”的曝光事件埋点 带业务的日志
     */
    public static void exposureLogWithBusiness(View itemView, String eventName, String resource_state_type, String resource_state_put_type, String resource_state_module, String resource_state_id, String resource_state_name, int resource_state_rank, String resource_state_url, String scheduleId) {
        // Same properties as clickLogWithBusiness, but sent as a view exposure tied to itemView.
        ThirdLog.viewExposureTrack(itemView, eventName, buildJsonObject(resource_state_type, resource_state_put_type, resource_state_module, resource_state_id, resource_state_name, resource_state_rank, resource_state_url, scheduleId));
    }

    /**
     * Type, put type and rank are always written; module, id, name, url and schedule id are added
     * only when non-empty, so for example an empty module and scheduleId "42" give type, put type,
     * rank and schedule_id keys only. The schedule id is stored under "schedule_id", not under its
     * parameter name. Putting a null type or put type leaves that key out, since a JSONObject put
     * with a null value removes the mapping.
     */
    private static JSONObject buildJsonObject(String resource_state_type, String resource_state_put_type, String resource_state_module, String resource_state_id, String resource_state_name, int resource_state_rank, String resource_state_url, String scheduleId) {
        JSONObject object = new JSONObject();
        try {
            object.put("resource_state_type", resource_state_type);
            object.put("resource_state_put_type", resource_state_put_type);
            if (!TextUtils.isEmpty(resource_state_module)) {
                object.put("resource_state_module", resource_state_module);
            }
            if (!TextUtils.isEmpty(resource_state_id)) {
                object.put("resource_state_id", resource_state_id);
            }
            if (!TextUtils.isEmpty(resource_state_name)) {
                object.put("resource_state_name", resource_state_name);
            }
            object.put("resource_state_rank", resource_state_rank);

            if (!TextUtils.isEmpty(resource_state_url)) {
                object.put("resource_state_url", resource_state_url);
            }
            if (!TextUtils.isEmpty(scheduleId)) {
                object.put("schedule_id", scheduleId);
            }
        } catch (JSONException e) {
            // On failure the partly filled object is still returned, so callers always receive a
            // non-null JSONObject.
            e.printStackTrace();
        }
        return object;
    }
}
