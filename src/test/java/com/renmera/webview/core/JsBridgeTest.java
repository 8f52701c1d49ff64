package com.renmera.webview.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

/** A page calls a handler of the app through the bridge and gets its answer back. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void pageCallReachesTheHandlerAndTheAnswerGoesBackToItsCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        JsBridge bridge = new JsBridge(webView, "lefitjsbridge.js");
        AtomicReference<Object> received = new AtomicReference<>();
        bridge.registerHandler("getLogin", (data, callback) -> {
            received.set(data);
            callback.callback(java.util.Collections.singletonMap("login", false));
        });

        android.webkit.WebView system = (android.webkit.WebView) webView.getView();
        ShadowWebView shadow = shadowOf(system);
        Object port = shadow.getJavascriptInterface(JsBridge.NATIVE_INTERFACE);
        assertNotNull(port);
        Method send = port.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(port, "{\"handlerName\":\"getLogin\",\"data\":{\"from\":\"page\"},\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("page", ((JSONObject) received.get()).getString("from"));
        String script = shadow.getLastEvaluatedJavascript();
        assertTrue(script, script.contains("_handleMessageFromNative"));
        assertTrue(script, script.contains("cb_1") && script.contains("login"));
    }
}
