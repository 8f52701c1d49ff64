package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.BusPrividerBean;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Buying a course: the order screen as the course opens it, the course and price from loopback, the order placed, the pay route. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    private MockWebServer server;
    private final List<String> orderBodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/getCoachGoodsOrderDetailInfo")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"type\":0,\"goodsNo\":\"G100\",\"coachStageName\":\"王教练\","
                            + "\"goodsPic\":\"\",\"unit\":\"节\",\"coachCoupons\":[],\"platformCoupons\":[],\"goodsSkuInfoVOList\":[{\"id\":5,"
                            + "\"goodsName\":\"减脂塑形\",\"skuKey\":\"S1\",\"skuValue\":\"10节\",\"price\":39900,\"minNum\":1,\"maxNum\":20,"
                            + "\"recommendNum\":10,\"minNumCanBuy\":\"1节起购\",\"activityNumBeans\":[]}]}}");
                }
                if (path.endsWith("/createOrderComm")) {
                    orderBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"orderNo\":\"PO123\",\"orderStatus\":1,\"fqKey\":\"\"}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
        // ARouter logs the paths it is asked for that lead to no screen of this build
        ARouter.openLog();
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void theOrderShowsTheCourseAndPlacingItGoesToPay() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoachNavigationUtils.goToOrderDetail(caller, 31, "G100");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().visible().get();

        TextView course = activity.findViewById(R.id.tv_coursename);
        CoachTestSupport.waitFor(() -> "减脂塑形".equals(course.getText().toString()));
        assertEquals("减脂塑形", course.getText().toString());
        assertEquals("王教练", ((TextView) activity.findViewById(R.id.tv_coachname)).getText().toString());
        assertEquals("399", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(R.id.tv_class_num)).getText().toString());
        CoachTestSupport.assertShown(activity, course);
        TextView buy = activity.findViewById(R.id.tv_buy_coach);
        CoachTestSupport.assertShown(activity, buy);

        // the store picker hands back the chosen store
        Bundle store = new Bundle();
        store.putString("storeId", "88");
        store.putString("storeName", "望京店");
        EventBusManager.getInstance().post(new BusPrividerBean(BusPrividerBean.STORE_ID, store, "活动场地2"));

        buy.performClick();
        CoachTestSupport.waitFor(() -> !orderBodies.isEmpty());
        JSONObject order = new JSONObject(orderBodies.get(0));
        assertTrue(order.toString(), order.toString().contains("\"G100\""));
        assertTrue(order.toString(), order.toString().contains("\"storeAreaId\":88"));
        // /platform/payChannel, which the path replacer names /payCenter/payChannel: the pay centre's channel screen
        CoachTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.renmera.renmera_pay_center.SelectPayTypeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
