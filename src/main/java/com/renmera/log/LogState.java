/*
 * Process-wide session, log numbering and timing state, all held in static fields. Each on* method
 * either stamps the current time when an app, foreground, background or page phase starts, or
 * turns an earlier stamp into a duration in milliseconds when a phase ends. An end call therefore
 * reads what its matching start call left, and a start that never happened yields 0.
 */
package com.renmera.log;

import com.renmera.log.infoholder.DeviceInfoHolder;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.Md5Utils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class LogState {

    private static final String TAG = "LogState";

    /**
     * Starts as the load time in milliseconds as text until updateSession replaces it.
     */
    private static String sessionId = System.currentTimeMillis() + "";
    private static AtomicLong logId = new AtomicLong(1);

    public static String getSessionId() {
        return sessionId;
    }

    public static long getLogId() {
        // Returns the value and then increments it, so ids run 1, 2, 3 within a session.
        return logId.getAndIncrement();
    }

    public static void updateSession() {
        // The new session id is the MD5 of a random long, the current time and the LDID from
        // DeviceInfoHolder; numbering restarts at 1.
        sessionId = Md5Utils.MD5(new Random().nextLong() + "" + System.currentTimeMillis() + DeviceInfoHolder.getInstance().getLDID());
        logId.set(1);
    }

    public static class CurrentAppLife {
        /**
         * app启动时间
         */
        public static long appOnTime = 0;

        /**
         * app 存活时长
         */
        public static long appAliveDuration = 0;


    }

    /**
     * 应用前后台事件
     */
    public static class AppBackForeState {
        /**
         * 应用退后台时间
         */
        public static long appBackgroundTime = 0;

        /**
         * 应用回前台时间
         */
        public static long appForegroundTime = 0;

        /**
         * 应用退后台保持时长
         */
        public static long appBackgroundDuration = 0;

        /**
         * 退后台前应用前台时长
         */
        public static long appForegroundDuration = 0;

    }


    /**
     * 当前可见的主页面
     */
    public static class CurrentVisiblePage {
        /**
         * enter page event: page name
         */
        public static String pageName;
        /**
         * exit page event: refer page name
         */
        public static String referPageName;
        /**
         * exit page event: enter time
         */
        public static long enterTime;
        /**
         * exit page event: alive duration
         */
        public static long aliveDuration;
    }

    public static class EventCache {
        //元素点击前置事件（用于下一个元素埋点）
        public static String element_pre;
        //元素点击前置元素cm（用于向上找跟元素埋点）
        public static String elementscm_pre;

    }


    /**
     * app 启动
     */

    public static void onAppOn() {
        CurrentAppLife.appOnTime = System.currentTimeMillis();
    }

    /**
     * app 关闭
     */
    public static void onAppOff() {
        CurrentAppLife.appAliveDuration = getDuration(CurrentAppLife.appOnTime);
    }

    /**
     * 应用退后台（此时应用的前台时间已经停止，可以计算前台时长）
     */
    public static void onAppBackground() {
        AppBackForeState.appBackgroundTime = System.currentTimeMillis();
        // Example: foreground stamped at 1000 and background at 6000 gives a foreground duration
        // of 5000 ms. Before any onAppForeground the stamp is 0, so the duration is 0.
        AppBackForeState.appForegroundDuration = getDuration(AppBackForeState.appForegroundTime);
    }

    /**
     * 应用回前台（此时应用的后台时间已经停止，可以计算后台时长）
     */
    public static void onAppForeground() {
        AppBackForeState.appForegroundTime = System.currentTimeMillis();
        AppBackForeState.appBackgroundDuration = getDuration(AppBackForeState.appBackgroundTime);
    }

    /**
     * 进入页面
     */
    public static void onPageEnter(String pageName) {
        CurrentVisiblePage.enterTime = System.currentTimeMillis();
        CurrentVisiblePage.pageName = pageName;
        // Clears the previous page's duration so it is not reported for the new page.
        CurrentVisiblePage.aliveDuration = 0;
        LogUtils.d(TAG, "onPageEnter->pageName:" + CurrentVisiblePage.pageName + " referPageName:" + CurrentVisiblePage.referPageName);

    }


    /**
     * 退出页面
     *
     * @param referPageName 跳转页面，可为 null
     */
    public static void onPageExit(String referPageName) {
        CurrentVisiblePage.referPageName = referPageName;
        // A duration is set only when the passed name equals the current page name; a null or
        // different name leaves 0.
        if (referPageName != null && referPageName.equals(CurrentVisiblePage.pageName)) {
            CurrentVisiblePage.aliveDuration = getDuration(CurrentVisiblePage.enterTime);
        } else {
            CurrentVisiblePage.aliveDuration = 0;
        }
        LogUtils.d(TAG, "onPageExit->pageName:" + CurrentVisiblePage.pageName);
    }


    /**
     * 获取存活时长（毫秒）
     */
    private static long getDuration(long start) {
        // A start of 0 or less counts as never set and gives 0 rather than the time since the
        // epoch.
        return start > 0 ? System.currentTimeMillis() - start : 0;
    }


}
