/*
 * Holds shared constants for the webview module: a user-agent prefix, debug and core flags,
 * request codes for the crop flows, and the string keys for intent extras and URL query
 * parameters. The fields not marked final are global mutable state that any code can reassign at
 * runtime.
 */
package com.renmera.webview.config;

public class WebViewConfig {


    public static String WEBVIEW_UA_PRE = "DEMOH5";  // ua 内的参数前缀

    public static String PAY_OK_TO_H5URL = "payOkToH5url";   // 支付成功后需要跳转的 H5 地址字段

    /**
     * IS_X5_CORE starts out true and IS_DEBUG starts out false, but both can be reassigned.
     */
    public static boolean IS_DEBUG = false;
    public static boolean IS_X5_CORE = true;

    // 调用系统相册裁剪参数设置
    public static int PICK_PHOTO_CROP = 302;
    public static int CAMERA_PHOTO_CROP = 502;

    // bridge 调用 om 相册裁剪和正常的参数区分
    public static int CAMERA_CROP = 33333; // 相机二次裁剪风格
    public static int ALBUM_CROP = 11111; // 相册二次裁剪风格
    public static int CAMERA_NORMAL = 55555; // 相机一次上传风格
    public static int ALBUM_NORMAL = 22222; // 相册一次上传风格


    /**
     * Keys for intent extras read when a webview page is opened; the string values are what
     * callers and the page must agree on, so changing one breaks callers still using the old key.
     */
    public static final String EXTRA_WEBVIEW_URL = "url";
    public static final String EXTRA_WEBVIEW_TITLE = "title";
    public static final String EXTRA_WEBVIEW_SHOW_PROGRESS = "showProgress";
    public static final String EXTRA_WEBVIEW_SHOW_OPTION_MENU = "showOptionMenu";
    public static final String EXTRA_WEBVIEW_BACK_BEHAVIOR = "backBehavior";
    public static final String EXTRA_WEBVIEW_PULL_REFRESH = "pullRefresh";
    public static final String EXTRA_WEBVIEW_CAN_SHOW_CLOSE = "showClose";
    public static final String EXTRA_WEBVIEW_CAN_SHOW_SETTING = "showSetting";
    public static final String EXTRA_WEBVIEW_BACKGROUND_COLOR = "backgroundColor";
    public static final String EXTRA_WEBVIEW_FORBID_BACK = "forbidBack";
    public static final String EXTRA_WEBVIEW_CAN_PULL_DOWN = "canPullDown";    // H5页面是否可以下拉关闭
    public static final String EXTRA_WEBVIEW_PREFETCH_LOCATION = "prefetchLocation"; // 是否打开webview 后自动获取位置信息

    /**
     * Names of query parameters carried on page URLs, all sharing the lk_ prefix.
     */
    public static final String URL_PARAM_LK_BACK_BEHAVIOR = "lk_backBehavior";
    public static final String URL_PARAM_LK_DISPLAY_ON_SCREEN_TOP = "lk_displayOnScreenTop";
    public static final String URL_PARAM_LK_HIDE_NAVBAR_BOTTOM = "lk_hideNavBarBottom";
    public static final String URL_PARAM_LK_HIDE_RIGHT_OPTION_BUTTON = "lk_hideRightOptionButton";
    public static final String URL_PARAM_LK_ALPHA = "lk_alpha";
    public static final String URL_PARAM_LK_SHOW_CLOSE = "lk_showClose";

}
