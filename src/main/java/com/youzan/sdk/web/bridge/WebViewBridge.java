package com.youzan.sdk.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * A {@link WebView} bridge facility to dispatch specific JS calling.
 */
public class WebViewBridge extends JsHandlerRegistry {
    private final WebView webView;

    public WebViewBridge(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean dispatch(String method, final String args) {
        // An unregistered "webReady", "getUserInfo" or "returnShareData" call is still reported as
        // consumed.
        JsHandler jsHandler = get(method);
        // found a registered handler
        if (jsHandler != null) {
            // only dispatch while the hosting activity is still alive
            Context context = webView.getContext();
            // Only a non-finishing Activity context gets the call. Any other context falls
            // through, and the call reports as not consumed even though a handler exists.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                // tricky logic for "getUserInfo" interface
                if ("getUserInfo".equals(method)) {
                    // The caller's args are ignored and the handler always gets this fixed
                    // payload.
                    final String callerArgs = "{\"need_login\":true}";
                    runOnUi(new UiDispatchTask(jsHandler, webView, callerArgs));
                } else {
                    final String callerArgs = args;
                    runOnUi(new UiDispatchTask(jsHandler, webView, callerArgs));
                }

                return true;
            }
        } else if ("webReady".equals(method) || "getUserInfo".equals(method)
                || "returnShareData".equals(method)) {
            // tricky logic, mark to consumed the request
            return true;
        }
        // not consumed
        return false;
    }
}
