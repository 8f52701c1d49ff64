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
import org.robolectric.annotation.Config;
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

    @Test
    public void aNonNumericTabIndexOpensTheFirstTab() {
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[]}"));
        }
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra("tab_index", "two");
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        assertEquals(0, activity.tab_index);
    }

    private static boolean shown(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] >= 0 && at[1] >= 0 && at[0] < view.getRootView().getWidth() && at[1] < view.getRootView().getHeight();
    }

    private static View rowOf(View view) {
        while (view != null && view.getId() != R.id.lay_order_item) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A paid order shows 更多 (its bar of pay buttons hidden); an unpaid one its pay and cancel buttons; 去支付 opens the cashier. */
    @Test
    @Config(qualifiers = "h800dp")
    public void paidOrdersShowMoreAndPayOpensTheCashier() throws Exception {
        String unpaid = "{\"name\":\"团课5次卡\",\"orderNo\":\"N2\",\"orderStatusDesc\":\"待支付\",\"status\":0,\"statusColor\":\"#FF6040\",\"tradeType\":1,"
                + "\"ctime\":" + (System.currentTimeMillis() / 1000) + ",\"expires\":900,\"factPrice\":9900,\"orderPrice\":9900,\"goodsList\":[]}";
        String paid = "{\"name\":\"月卡\",\"orderNo\":\"N3\",\"orderStatusDesc\":\"已完成\",\"status\":3,\"statusColor\":\"#999999\",\"tradeType\":1,"
                + "\"ctime\":1700000000,\"expires\":900,\"factPrice\":19900,\"orderPrice\":19900,\"OrderMoreUrl\":\"app://x/more\","
                + "\"goodsList\":[{\"bizType\":1,\"goodsName\":\"健身月卡\",\"buyNum\":1,\"goodsPrice\":19900}]}";
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[" + unpaid + "," + paid + "],"
                    + "\"page\":{\"currentPage\":1,\"pageSize\":20,\"count\":2,\"pages\":1}}"));
        }
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().visible().get();
        View list = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < 300 && findByText(list, "月卡") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        View paidRow = rowOf(findByText(list, "月卡"));
        View more = paidRow.findViewById(R.id.btn_order_more);
        int[] at = new int[2];
        more.getLocationInWindow(at);
        assertTrue("更多 of the paid order: " + more.getVisibility() + " " + more.isShown() + " " + more.getWidth() + "x" + more.getHeight() + " at " + at[0] + "," + at[1]
                + " window " + more.getRootView().getWidth() + "x" + more.getRootView().getHeight(), shown(more));
        assertEquals(View.GONE, paidRow.findViewById(R.id.lay_btns).getVisibility());
        View unpaidRow = rowOf(findByText(list, "团课5次卡"));
        assertTrue(shown(unpaidRow.findViewById(R.id.btn_pay_order)));
        assertTrue(shown(unpaidRow.findViewById(R.id.btn_cancel_order)));
        assertEquals(View.GONE, unpaidRow.findViewById(R.id.btn_order_more).getVisibility());

        unpaidRow.findViewById(R.id.btn_pay_order).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPayTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N2", next.getStringExtra(PayCenter.EXTRA_ORDER_NO));
    }

    /** A group-course order opens the cashier with its source as the text the cashier reads. */
    @Test
    public void theCashierGetsTheCallersSource() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.renmera.fitness.main.MainNavigator.goToSelectPayTypeActivity(host, "N2", 1);
        android.content.Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SelectPayTypeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getExtras().getString("source"));
    }

    /** The cashier asks for its pay channels, telling the server which pay apps are installed. */
    @Test
    public void cashierAsksForThePayChannelsWithTheInstalledApps() throws Exception {
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class);
        intent.putExtra(PayCenter.EXTRA_ORDER_NO, "N2");
        Robolectric.buildActivity(SelectPayTypeActivity.class, intent).setup();

        RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().contains("PaymentGatewayJsonrpc/paymode"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"hasAlipayApp\":true"));
        assertTrue(body, body.contains("\"hasWxApp\":false"));
        assertTrue(body, body.contains("\"orderNo\":\"N2\""));
    }
}
