/*
 * Stand-in for the Tracker hooks of the AppLog analytics SDK (com.bytedance.applog), which no registry serves.
 * The vendor's Gradle plugin inserts these calls into event handlers; here the hooks record nothing, and the ones
 * that wrap an Android call (loadUrl, loadData) make that call.
 */
package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import java.lang.reflect.Method;
import java.util.Map;

public final class Tracker {
    private Tracker() {
    }

    public static void onClick(View view) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void onFocusChange(View view, boolean hasFocus) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void onProgressChanged(Object client, Object view, int progress) {
    }

    public static void onHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onPause(Object fragment) {
    }

    public static void onResume(Object fragment) {
    }

    public static void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    /** For web views that are no android.webkit.WebView (X5, wrapped browsers): calls their own loadUrl. */
    public static void loadUrl(Object webView, String url) {
        invoke(webView, "loadUrl", new Class<?>[]{String.class}, url);
    }

    public static void loadUrl(Object webView, String url, Map<String, String> headers) {
        invoke(webView, "loadUrl", new Class<?>[]{String.class, Map.class}, url, headers);
    }

    public static void loadData(WebView webView, String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public static void loadData(Object webView, String data, String mimeType, String encoding) {
        invoke(webView, "loadData", new Class<?>[]{String.class, String.class, String.class}, data, mimeType, encoding);
    }

    private static void invoke(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = target.getClass().getMethod(name, types);
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name + " not callable on " + target.getClass().getName(), e);
        }
    }
}
