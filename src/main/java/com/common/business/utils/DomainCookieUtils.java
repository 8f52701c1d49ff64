package com.common.business.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Cookies shared by a whole domain: set with a Domain attribute, so the pages of every sub-domain
 * (h5, shop, ...) send them too.
 */
public class DomainCookieUtils {

    /** domain like ".fitness.example"; the cookie is set on its https site for the domain and path "/". */
    public static void synCookies(Context context, String domain, String cookie) {
        String site = "https://" + (domain.startsWith(".") ? domain.substring(1) : domain);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(site, cookie + "; Domain=" + domain + "; Path=/");
        cookieManager.flush();
    }

    public static void removeCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
