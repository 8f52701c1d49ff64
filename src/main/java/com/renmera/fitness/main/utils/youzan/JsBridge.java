package com.renmera.fitness.main.utils.youzan;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The page-to-app bridge of the Youzan shop screen, whose browser is a system WebView: the same
 * protocol as the web view part's bridge (script asset injected when a page has loaded, messages
 * {handlerName, data, callbackId} in through "LefitJSBridgeNative", answers
 * {responseId, responseData} out to window.lefitJSBridge._handleMessageFromNative).
 */
public class JsBridge extends WebViewClient {

    private static final String TAG = "YouzanJsBridge";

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

    public JsBridge(WebView webView, String scriptAsset) {
        mWebView = webView;
        mScriptAsset = scriptAsset;
        webView.addJavascriptInterface(new NativePort(), "LefitJSBridgeNative");
    }

    public void registerHandler(String handlerName, Handler2 handler) {
        mHandlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try (InputStream in = mWebView.getContext().getAssets().open(mScriptAsset)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            view.loadUrl("javascript:" + out.toString("UTF-8"));
        } catch (IOException e) {
            LogUtils.e(TAG, "bridge script " + mScriptAsset + " not found");
        }
    }

    void handleMessage(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            LogUtils.e(TAG, "not a bridge message: " + json);
            return;
        }
        Handler2 handler = mHandlers.get(message.optString("handlerName"));
        if (handler == null) {
            LogUtils.e(TAG, "no handler for " + message.optString("handlerName"));
            return;
        }
        final String callbackId = message.optString("callbackId");
        handler.request(message.isNull("data") ? null : message.opt("data"), new Callback2() {
            @Override
            public void callback(Object responseData) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData == null ? JSONObject.NULL
                            : responseData instanceof JSONObject || responseData instanceof String
                            || responseData instanceof Number || responseData instanceof Boolean
                            ? responseData : new JSONTokener(JSON.toJSONString(responseData)).nextValue());
                } catch (JSONException e) {
                    return;
                }
                final String script = "window.lefitJSBridge && window.lefitJSBridge._handleMessageFromNative("
                        + JSONObject.quote(response.toString()) + ")";
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.evaluateJavascript(script, null);
                    }
                });
            }
        });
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
