package com.common.business.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * Cookies for a whole domain: a cookie set for ".fitness.example" goes to every host under it.
 */
public class DomainCookieUtils {

    /** Sets a cookie such as "sso_token=abc" for the domain and all its sub-domains. */
    public static void synCookies(Context context, String domain, String cookie) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(cookie)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(WebViewCookieUtils.url(domain), cookie + "; Domain=" + domain + "; Path=/");
        cookieManager.flush();
    }

    /** Removes the domain cookies (the store is shared with the WebViews, so all cookies). */
    public static void removeCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
