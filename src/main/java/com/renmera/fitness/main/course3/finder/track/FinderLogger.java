/*
 * Sends course-finder tracking events to the app's log sinks. Each logTrack overload writes a
 * debug line and then forwards the event to ThirdLog. The useSLS overloads also send an
 * element-click record through LeoLog, tagged with page "FindCourseTab". The click and exposure
 * helpers hand off to ThirdLog or ViewExposureLogUtils, and the methods are static with no state
 * beyond the tag.
 */
package com.renmera.fitness.main.course3.finder.track;

import android.view.View;

import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONObject;

/**
 *  description : 找课 埋点日志工具类
 */
public final class FinderLogger {

    /**
     * Debug tag only; event names pass through unchanged.
     */
    private static final String TAG = "FinderLoggerUtil";

    /**
     * The private constructor keeps the static-only class from being instantiated elsewhere.
     */
    private FinderLogger() {
    }

    /**
     * 日志打印 代码埋点
     */
    public static void logTrack(String eventName, JSONObject properties) {
        LogUtils.d(TAG, eventName + ", properties = " + properties);
        ThirdLog.logTrack(eventName, properties);
    }

    /**
     * 日志打印 代码埋点 + SLS事件
     */
    public static void logTrack(String eventName, JSONObject properties, boolean useSLS) {
        // With useSLS false this behaves like the two-argument overload; the ThirdLog call happens
        // first whatever the flag.
        LogUtils.d(TAG, eventName + ", properties = " + properties + ", useSLS = " + useSLS);
        ThirdLog.logTrack(eventName, properties);
        if (useSLS) {
            // sls 日志
            LeoLog.elementClick(eventName).page("FindCourseTab").args(properties).log();
        }
    }

    /**
     * 日志打印 代码埋点
     */
    public static void logTrack(String eventName) {
        LogUtils.d(TAG, eventName);
        ThirdLog.logTrack(eventName);
    }

    /**
     * 日志打印 代码埋点 + SLS事件
     */
    public static void logTrack(String eventName, boolean useSLS) {
        LogUtils.d(TAG, eventName + ", useSLS = " + useSLS);
        ThirdLog.logTrack(eventName);
        // sls 日志
        if (useSLS) {
            // Same as the overload above but without args, since no properties are given.
            LeoLog.elementClick(eventName).page("FindCourseTab").log();
        }
    }

    /**
     * 曝光 代码埋点 + properties
     */
    public static void logExposure(View view, String eventName, JSONObject properties) {
        // Unlike the logTrack methods, this helper and exposureLog write no debug line and pass
        // straight through.
        ThirdLog.viewExposureTrack(view, eventName, properties);
    }

    /**
     * 资源位点击 日志记录
     */
    public static void clickLog(String resourceStateType, String resourceStatePutType,
                                String resourceStateModule, String resourceStateId, String resourceStateName,
                                int resourceStateRank, String resourceStateUrl) {
        LogUtils.d(TAG, "资源位点击：resource_state_type = " + resourceStateType + ", resource_state_put_type = " + resourceStatePutType
                + ", resource_state_module = " + resourceStateModule + ", resource_state_id = " + resourceStateId
                + ", resource_state_name = " + resourceStateName + ", resource_state_rank = " + resourceStateRank
                + ", resource_state_url = " + resourceStateUrl);
        // Arguments keep the parameter order; rank is the only int field.
        ViewExposureLogUtils.INSTANCE.clickLog(
                resourceStateType, resourceStatePutType, resourceStateModule, resourceStateId, resourceStateName, resourceStateRank, resourceStateUrl);
    }

    /**
     * 资源位曝光 日志记录
     */
    public static void exposureLog(View view, String resourceStateType, String resourceStatePutType,
                                   String resourceStateModule, String resourceStateId, String resourceStateName,
                                   int resourceStateRank, String resourceStateUrl) {
        ViewExposureLogUtils.INSTANCE.exposureLog(view,
                resourceStateType, resourceStatePutType, resourceStateModule, resourceStateId, resourceStateName, resourceStateRank, resourceStateUrl);
    }
}
