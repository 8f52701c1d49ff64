package com.renmera.renmera_pay_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

/** The cashier shows a pending order that has no channel list, and a pay result without extras counts as failed. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aPendingOrderWithoutChannelsShowsItsPrice() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"orderStatus\":0,\"factPrice\":19900,"
                + "\"usableBonusResp\":{\"usableAmount\":0},\"url\":\"app://x/done\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class)
                .putExtra(PayCenter.EXTRA_ORDER_NO, "N2");
        SelectPayTypeActivity activity = Robolectric.buildActivity(SelectPayTypeActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.tv_order_price);
        for (int i = 0; i < 300 && price.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("199", price.getText().toString());
        assertTrue("the cashier leaves its loading state", price.isShown());
    }

    @Test
    public void aResultWithoutExtrasIsReportedAsFailed() {
        PayCenterActivity activity = Robolectric.buildActivity(PayCenterActivity.class).setup().get();
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals("fail", org.robolectric.Shadows.shadowOf(activity).getResultIntent().getStringExtra("pay_result"));
    }
}
