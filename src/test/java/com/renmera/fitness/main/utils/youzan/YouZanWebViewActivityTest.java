package com.renmera.fitness.main.utils.youzan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.renmera.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The shop screen loads its url, and the page closes it through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class YouZanWebViewActivityTest {

    @Test
    public void loadsTheUrlAndThePageClosesTheScreenThroughTheBridge() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouZanWebViewActivity.class)
                .putExtra("url", "https://shop.example/goods/1");
        YouZanWebViewActivity activity = Robolectric.buildActivity(YouZanWebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.you_zan_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("https://shop.example/goods/1"));

        Object port = shadow.getJavascriptInterface("LefitJSBridgeNative");
        java.lang.reflect.Method send = port.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(port, "{\"handlerName\":\"pageClose\",\"data\":{},\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAlertOfThePageIsAnsweredSoItsScriptGoesOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouZanWebViewActivity.class)
                .putExtra("url", "https://shop.example/goods/1");
        YouZanWebViewActivity activity = Robolectric.buildActivity(YouZanWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.you_zan_webview);
        boolean[] answered = {false};
        JsResult alert = new JsResult(result -> answered[0] = true);
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, "https://shop.example/goods/1", "已加入购物车", alert);
        assertTrue(answered[0]);
    }
}
