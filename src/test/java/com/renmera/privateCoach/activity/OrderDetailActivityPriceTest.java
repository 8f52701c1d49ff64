package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.utils.CoachNavigationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The order screen shows the amount the server computed, to the cent. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityPriceTest {
    private MockWebServer server;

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
                if (path.endsWith("/calculateCoachGoodsPrice")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"actualAmount\":\"19.99\",\"totalDiscounts\":\"0\"}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void theServersAmountIsShownToTheCent() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoachNavigationUtils.goToOrderDetail(caller, 31, "G100");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().visible().get();

        TextView total = activity.findViewById(R.id.tv_total_price);
        CoachTestSupport.waitFor(() -> total.getText().toString().startsWith("19.9"));
        assertEquals("19.99", total.getText().toString());
    }
}
