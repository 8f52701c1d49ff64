package com.youzan.sdk.web.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.youzan.sdk.util.UrlValidator;

/**
 * Helper facility to inject javascript bridge to a {@link WebView}
 */
public class JsBridgeInjector {
    private static final String READY_SCRIPT = "javascript:var isReadyForYouZanJSBridge=true;";

    /**
     * Static, so one value is shared by every WebView in the process.
     */
    private static String currentUrl;
    private static String cachedBridgeScript;

    public static void resetUrl() {
        currentUrl = null;
    }

    /**
     * Inject js bridge to {@code <tt>view</tt>}
     *
     * @param view target {@link WebView}
     * @param bridgeUrl target url to be controlled with bridge
     * @param indexUrl whether to remember <tt>bridgeUrl</tt> so it is not injected again
     */
    public static void injectBridge(WebView view, String bridgeUrl, boolean indexUrl) {
        // The same url is not injected twice in a row, and an invalid url injects nothing.
        if (!TextUtils.equals(bridgeUrl, currentUrl) && UrlValidator.isValid(bridgeUrl)) {
            // With indexUrl false nothing is remembered, so the same url injects again next time.
            currentUrl = !indexUrl ? null : bridgeUrl;
            // Built once and reused for all later injections.
            if (cachedBridgeScript == null) {
                AndroidJsBridge jsBridge = new AndroidJsBridge();
                cachedBridgeScript = jsBridge.getBridgeScript();
            }

            com.bytedance.applog.tracker.Tracker.loadUrl(view, cachedBridgeScript);
            // Issued after the bridge script, so the flag is never set before it.
            com.bytedance.applog.tracker.Tracker.loadUrl(view, READY_SCRIPT);
        }
    }
}
