package com.renmera.privateCoach.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renmera.business.bean.orderpay.PayModeBean;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The payment methods of the cashier list, one row each. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeAdapterTest {

    @Test
    public void methodsWithoutABalanceChannelAreListed() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // the order offers no balance payment, so no balance channel comes with it
        PayModeBean modes = new Gson().fromJson("{\"data\":{\"factPrice\":9900,\"usableBonusResp\":{\"usableAmount\":0},"
                + "\"list\":[{\"key\":\"wxpay\",\"value\":\"微信支付\"},{\"key\":\"alipay\",\"value\":\"支付宝\",\"describe\":\"推荐\"}]}}",
                PayModeBean.class);
        PayTypeAdapter adapter = new PayTypeAdapter(activity);
        adapter.setDataInfo(modes);
        adapter.update(modes.getData().getList());
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(adapter);
        ShadowLooper.idleMainLooper();

        assertEquals(2, list.getChildCount());
        assertEquals("微信支付", ((TextView) list.getChildAt(0).findViewById(R.id.tv_paytype)).getText().toString());
        assertEquals("支付宝", ((TextView) list.getChildAt(1).findViewById(R.id.tv_paytype)).getText().toString());
    }
}
