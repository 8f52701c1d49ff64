/*
 * Entry points for opening web content: it builds intents for WebviewActivity, either from a
 * single URL or by copying every key of a JSON object into extras. It also creates WebviewFragment
 * instances and passes WebView release through to the helper package.
 */
package com.renmera.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmera.webview.page.WebviewActivity;
import com.renmera.webview.page.WebviewFragment;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;

import org.json.JSONObject;

public class WebviewHelper {
    public static void goToWebview(Context context, String url) {
        // A null context or a null or empty URL makes this a silent no-op, so no activity starts.
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void goToWebview(Context context, JSONObject obj) {
        if (context == null || obj == null) return;
        Intent intent = new Intent(context, WebviewActivity.class);
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only these four keys become boolean extras; every other key becomes a string via
            // optString, so a value of 5 arrives as "5".
            if (key.equals("pullRefresh") || key.equals("showProgress") || key.equals("prefetchLocation") || key.equals("showOptionMenu"))
                intent.putExtra(key, obj.optBoolean(key));
            else intent.putExtra(key, obj.optString(key));
        }
        context.startActivity(intent);
    }

    public static WebviewFragment getWebviewFragment(String url) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void releaseWebView(WebView webView) {
        // Calls the class of the same simple name in the helper package, not this method
        // recursively.
        com.renmera.webview.helper.WebviewHelper.releaseWebView(webView);
    }

}
