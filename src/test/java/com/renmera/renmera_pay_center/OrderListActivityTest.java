package com.renmera.renmera_pay_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The order list: its status tabs, and each tab's orders from the order service. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        // as the app does once the privacy policy is accepted
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheTabsAndTheOrdersOfTheService() throws Exception {
        String order = "{\"name\":\"私教课10节\",\"orderNo\":\"N1\",\"orderStatusDesc\":\"待支付\",\"status\":1,\"statusColor\":\"#FF6040\",\"tradeType\":1,"
                + "\"ctime\":1700000000,\"expires\":900,\"factPrice\":19900,\"orderPrice\":19900,\"goodsList\":[]}";
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[" + order + "],"
                    + "\"page\":{\"currentPage\":1,\"pageSize\":20,\"count\":1,\"pages\":1}}"));
        }
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();

        RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/com.lanvivia.jsonrpc.app.OrderAppService/queryList"));
        View list = null;
        for (int i = 0; i < 300 && (list == null || findByText(list, "私教课10节") == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            list = activity.findViewById(R.id.viewpager);
        }
        assertNotNull("the order's name in the list", findByText(list, "私教课10节"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.page_tab)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("待支付", ((TextView) tabs.getChildAt(1)).getText().toString());
    }
}
