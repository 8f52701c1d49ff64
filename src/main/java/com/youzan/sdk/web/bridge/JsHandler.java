package com.youzan.sdk.web.bridge;

import android.view.View;

/**
 * Interface of Js handler
 */
public interface JsHandler {
    /**
     * Get identifier {@link String} of specific js handler
     *
     * @return identifier
     */
    String subscribe();

    /**
     * Call method to execute the logic inside the js handler
     *
     * @param view the caller of js handler
     * @param args arguments from js caller
     */
    void call(View view, String args);
}
