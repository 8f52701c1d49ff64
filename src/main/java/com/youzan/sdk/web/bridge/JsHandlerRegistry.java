package com.youzan.sdk.web.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the {@link JsHandler}s by the method name they subscribe to; subclasses dispatch the
 * page's calls to them.
 */
public abstract class JsHandlerRegistry {
    private final Map<String, JsHandler> handlers = new HashMap<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public void register(JsHandler handler) {
        handlers.put(handler.subscribe(), handler);
    }

    public JsHandler get(String method) {
        return method == null ? null : handlers.get(method);
    }

    /** @return whether the call was consumed */
    public abstract boolean dispatch(String method, String args);

    protected void runOnUi(Runnable task) {
        uiHandler.post(task);
    }
}
