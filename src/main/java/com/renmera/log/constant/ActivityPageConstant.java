/*
 * Holds the fully qualified class names of the WebviewActivity and MainActivity pages as public
 * static string constants, inside the marked Activity page section.
 */
package com.renmera.log.constant;

/**
 * Activity页面事件常量
 */
public class ActivityPageConstant {

    // ---------------- Activity页面 ↓↓↓------------------------------------------------------------------------------------

    public static final String WEBVIEW_ACTIVITY_NAME = "com.renmera.webview.page.WebviewActivity";
    public static final String MAIN_ACTIVITY_NAME = "com.renmera.fitness.main.MainActivity";



    // ---------------- Activity页面 ↑↑↑------------------------------------------------------------------------------------
}
