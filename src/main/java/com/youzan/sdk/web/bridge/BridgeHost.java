package com.youzan.sdk.web.bridge;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Interface that defines a host for a JS bridge, such as a WebView.
 */
public interface BridgeHost {
    /**
     * Get a activity
     *
     * @return enclosing activity
     */
    Activity getActivity();

    /**
     * Get a WebView
     *
     * @return the web view
     */
    WebView getWebView();
}
