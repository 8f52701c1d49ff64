package com.renmera.webview.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.common.business.router.UrlRouter;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.webview.ObserveWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** An http link goes through UrlRouter to the web page screen ("/web/h5"), which loads it in its web view. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void httpLinkOpensTheWebPageScreenWhichLoadsThePage() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>会员权益</title></head><body>权益说明</body></html>"));
        String url = server.url("/h5/rights.html?lk_showClose=true").toString();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(new UrlRouter(caller).router(url));
        Intent started = shadowOf(caller).getNextStartedActivity();
        for (int i = 0; i < 200 && started == null; i++) {
            // the router's interceptors run off the main thread and start the screen from it
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(caller).getNextStartedActivity();
        }
        assertNotNull("the route /web/h5 reaches a screen", started);
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));

        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
        ObserveWebView webView = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf((android.webkit.WebView) webView.getView());
        assertEquals(url, shadow.getLastLoadedUrl());
        // the link's lk_showClose query shows the close button
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.iv_close).getVisibility());

        // the engine fetches the page and reports its title, which the screen's bar shows
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        shadow.getWebChromeClient().onReceivedTitle((android.webkit.WebView) webView.getView(), title.group(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会员权益", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("/h5/rights.html?lk_showClose=true", server.takeRequest().getPath());
    }

    @Test
    public void aNumberThePageStoresIsKeptAsText() throws Exception {
        WebviewActivity page = openPage();
        callFromPage(page, "{\"handlerName\":\"setLocalJsData\",\"data\":{\"h5AppName\":\"mall\","
                + "\"data\":{\"count\":3}},\"callbackId\":\"cb_1\"}");
        assertEquals("3", SharedPreferencesManager.getInstance().getString("mall.count"));
    }

    @Test
    public void aMapRequestWithoutCoordinatesIsIgnored() throws Exception {
        WebviewActivity page = openPage();
        callFromPage(page, "{\"handlerName\":\"openGeoLocation\",\"data\":{\"title\":\"门店\"},\"callbackId\":\"cb_2\"}");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aBarThatAllowsPullingDoesNotStartTheSpinner() throws Exception {
        WebviewActivity page = openPage();
        callFromPage(page, "{\"handlerName\":\"setNavigationBar\",\"data\":{\"title\":\"商城\",\"bounces\":true},\"callbackId\":\"cb_3\"}");
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = page.findViewById(R.id.loading);
        assertEquals("商城", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(pull.isEnabled());
        assertFalse(pull.isRefreshing());
    }

    private WebviewActivity openPage() {
        Intent intent = new Intent(app, WebviewActivity.class).putExtra("url", server.url("/h5/mall.html").toString());
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /** What the page's bridge script does: hands a message to the app's native port. */
    private void callFromPage(WebviewActivity page, String message) throws Exception {
        ObserveWebView webView = page.findViewById(R.id.webview);
        Object port = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("LefitJSBridgeNative");
        Method send = port.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(port, message);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
