package com.renmera.fitness;

import com.renmera.webview.log.OpenDoorConfig;

/**
 * Keys and values of the fitness app's own screens. The non-final fields are process-wide state
 * handed from one screen to the next (the router url of a start link, the JS bridge url, the open
 * door config fetched from the config center).
 */
public class AppConstants {

    /** Sex values sent to the server. */
    public static final int Man = 1;
    public static final int Women = 2;

    /** Time (ms) the splash ad was shown last; removed on each cold start. */
    public static final String KEY_SP_LAST_SPLASH_AD_OPEN = "key_sp_last_splash_ad_open";
    /** Image and jump url of the full screen ad, as the ad request stored them. */
    public static final String MAIN_PAGE_ADVERTISE_URL = "main_page_advertise_url";
    public static final String MAIN_PAGE_ADVERTISE_JUMPURL = "main_page_advertise_jumpurl";
    public static final String LEKE_ADVERTISEMENT_ID = "splash_advertisement";
    public static final String LEKE_ADVERTISEMENT_NAME = "开屏广告";

    /** Time (ms) the health check before opening the door passed last, and the bundle key of its store bean. */
    public static final String OPEN_DOOR_HEALTH_TIME = "open_door_health_time";
    public static final String OPEN_DOOR_HEALTH_BEAN = "open_door_health_bean";

    /** Url a start link (deep link) carried; MainActivity routes it once and clears it. */
    public static String EXTRA_ROUTER_URL = "";
    /** Url the JS bridge asked to open after going back to the main screen. */
    public static String WEBVIEW_JSBRIDGE_ROUTER_URL = "";
    /** The open door config of the config center; null until it has been fetched. */
    public static OpenDoorConfig openDoorConfig;
}
