package com.youzan.sdk.web.bridge;

import android.view.View;

/** Runs a JS handler on the UI thread with the page's arguments. */
class UiDispatchTask implements Runnable {
    private final JsHandler handler;
    private final View view;
    private final String args;

    UiDispatchTask(JsHandler handler, View view, String args) {
        this.handler = handler;
        this.view = view;
        this.args = args;
    }

    @Override
    public void run() {
        handler.call(view, args);
    }
}
