package com.common.business.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Cookies of the app's web views: set for a url, or all removed (on logout).
 */
public class WebViewCookieUtils {

    public static void synCookies(Context context, String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }

    public static void removeCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
