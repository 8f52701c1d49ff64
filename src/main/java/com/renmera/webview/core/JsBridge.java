package com.renmera.webview.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The bridge between a web page's JavaScript and the app. A WebViewClient: once a page has loaded
 * it injects the bridge script named at construction (from the assets), which gives the page
 * lefitJSBridge.callHandler(name, data, callback) and registerHandler(name, handler). The page's
 * calls reach the handlers registered here by name (on the main thread, with the data as parsed
 * JSON); a handler's answer goes back to the page's callback. callHandler calls the page's
 * handlers. Messages are JSON: from the page through the JavaScript interface "LefitJSBridgeNative",
 * to the page through evaluateJavascript.
 */
public class JsBridge extends WebViewClient {

    private static final String TAG = "JsBridge";
    static final String NATIVE_INTERFACE = "LefitJSBridgeNative";

    /** Hands a handler's answer back to the page. */
    public interface Callback2 {
        void callback(Object data);
    }

    /** A handler the page calls by name. */
    public interface Handler2 {
        void request(Object data, Callback2 callback);
    }

    private final WebView mWebView;
    private final String mScriptAsset;
    private final Map<String, Handler2> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mLogging;

    public JsBridge(WebView webView, String scriptAsset) {
        mWebView = webView;
        mScriptAsset = scriptAsset;
        webView.addJavascriptInterface(new NativePort(), NATIVE_INTERFACE);
    }

    public void enableLogging() {
        mLogging = true;
    }

    public void registerHandler(String handlerName, Handler2 handler) {
        mHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null);
    }

    /** Calls the page's handler of that name with the data (a map, bean, JSON or plain value). */
    public void callHandler(String handlerName, Object data) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", toJson(data));
        } catch (JSONException e) {
            return;
        }
        send(message);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String script = readScript();
        if (script != null) {
            view.loadUrl("javascript:" + script);
        }
    }

    private String readScript() {
        try (InputStream in = mWebView.getContext().getAssets().open(mScriptAsset)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e(TAG, "bridge script " + mScriptAsset + " not found");
            return null;
        }
    }

    /** A message from the page: {handlerName, data, callbackId}. */
    void handleMessage(String json) {
        if (mLogging) {
            LogUtils.d(TAG, "from page: " + json);
        }
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            LogUtils.e(TAG, "not a bridge message: " + json);
            return;
        }
        String handlerName = message.optString("handlerName");
        Handler2 handler = mHandlers.get(handlerName);
        if (handler == null) {
            LogUtils.e(TAG, "no handler for " + handlerName);
            return;
        }
        Object data = message.isNull("data") ? null : message.opt("data");
        final String callbackId = message.optString("callbackId");
        handler.request(data, new Callback2() {
            @Override
            public void callback(Object responseData) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", toJson(responseData));
                } catch (JSONException e) {
                    return;
                }
                send(response);
            }
        });
    }

    private void send(JSONObject message) {
        if (mLogging) {
            LogUtils.d(TAG, "to page: " + message);
        }
        final String script = "window.lefitJSBridge && window.lefitJSBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ")";
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    static Object toJson(Object data) {
        if (data == null) {
            return JSONObject.NULL;
        }
        if (data instanceof JSONObject || data instanceof JSONArray || data instanceof String
                || data instanceof Number || data instanceof Boolean) {
            return data;
        }
        if (data instanceof Map) {
            return new JSONObject((Map<?, ?>) data);
        }
        if (data instanceof Collection) {
            return new JSONArray((Collection<?>) data);
        }
        try {
            return new JSONTokener(com.alibaba.fastjson.JSON.toJSONString(data)).nextValue();
        } catch (JSONException e) {
            return String.valueOf(data);
        }
    }

    /** The page's way in; its calls arrive on the bridge thread and are handled on the main one. */
    private class NativePort {
        @JavascriptInterface
        public void send(final String json) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }
}
