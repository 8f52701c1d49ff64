/*
 * String helpers for URLs: UTF-8 form encoding and decoding, appending one query parameter, and
 * reading one query parameter with Android's Uri.
 */
package com.renmera.sdk.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Utility class for handling urls
 */
public class UrlUtils {

    public static String strEncode(String str) {
        try {
            // This is form encoding: spaces become + and reserved characters are percent-escaped.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String strDecode(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Malformed escapes such as a lone % throw IllegalArgumentException, and in that case
            // the input is returned unchanged.
            str = URLDecoder.decode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // DO NOTHING
        } catch (IllegalArgumentException e) {
            // DO Nothing
        }
        return str;
    }

    public static String appendParams(String baseUrl, String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            String param = key + "=" + value;
            // For hash-routed URLs, only the part after the last ?# is checked for an existing
            // query. For example, base?#/page has none there, so the result is base?#/page?k=v,
            // while base/p?a=1 gets &k=v appended. The key and value are not encoded.
            String targetUrl = baseUrl.contains("?#") ? baseUrl.substring(baseUrl.lastIndexOf("?#") + 2) : baseUrl;
            if (targetUrl.contains("?")) {
                if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
                    baseUrl = baseUrl + "&" + param;
                } else {
                    baseUrl = baseUrl + param;
                }
            } else {
                baseUrl = baseUrl + "?" + param;
            }
        }
        return baseUrl;
    }

    public static String getUrlParam(String url, String param) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri != null && uri.getQueryParameterNames() != null && uri.getQueryParameterNames().size() > 0) {
            // Returns null, not an empty string, when the URL has a query but lacks this
            // parameter.
            return uri.getQueryParameter(param);
        } else {
            return "";
        }
    }
}
