/*
 * Adapts a JsBridge.Callback2 to IJSbridgeCallback, so code holding the interface can invoke the
 * bridge callback or get it back.
 */
package com.renmera.webview.f;

import android.content.Context;

import com.common.business.businessrouter.IJSbridgeCallback;
import com.renmera.webview.core.JsBridge;

public class JsCallbackWrapper implements IJSbridgeCallback {

    public JsCallbackWrapper(JsBridge.Callback2 callback){
        this.callback = callback;
    }

    JsBridge.Callback2 callback;

    @Override
    public Object getCallback() {
        return callback;
    }

    @Override
    public void callback(final Object callbackData){
        // A null callback makes this a no-op rather than an error.
        if(callback != null){
            callback.callback(callbackData);
        }
    }

    @Override
    public void init(Context context) {

    }
}
