package com.common.business.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * Cookies of the app's WebViews for one host: the pages of that host get them.
 */
public class WebViewCookieUtils {

    /** Sets a cookie such as "sso_token=abc" for the pages of the given host. */
    public static void synCookies(Context context, String host, String cookie) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(cookie)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url(host), cookie);
        cookieManager.flush();
    }

    /** Removes every WebView cookie. */
    public static void removeCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    static String url(String host) {
        String name = host.startsWith(".") ? host.substring(1) : host;
        return name.contains("://") ? name : "https://" + name;
    }
}
