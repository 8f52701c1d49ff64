package com.renmera.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.model.EventData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmera.business.R;
import com.renmera.business.main.Bean.LegalRightResponseBean;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The rights popup: lists its coupons with their price and threshold; using one closes it and reports the rights clicked. */
@RunWith(RobolectricTestRunner.class)
public class LegalRightDialogTest {

    private final List<EventData> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventData event) {
        events.add(event);
    }

    @Test
    public void listsTheCouponsAndUsingOneClosesAndReports() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LegalRightResponseBean.CouponData> coupons = new Gson().fromJson("["
                + "{\"id\":\"c1\",\"couponName\":\"满100减15\",\"surplusDay\":7,\"couponType\":\"1\",\"couponUsedValue\":\"1500\",\"couponUsedCondition\":10000,\"accumulation\":\"0\",\"putoff\":\"1\",\"appJumpLink\":\"\"},"
                + "{\"id\":\"c2\",\"couponName\":\"私教8折\",\"surplusDay\":3,\"couponType\":\"6\",\"couponUsedValue\":\"0.8\",\"couponUsedCondition\":0,\"accumulation\":\"1\",\"putoff\":\"0\",\"appJumpLink\":\"\"}]",
                new TypeToken<List<LegalRightResponseBean.CouponData>>() { }.getType());
        LegalRightDialog dialog = new LegalRightDialog(activity);
        dialog.setListData(coupons);
        dialog.setBg("FF6040");
        dialog.setClickData("r1", "新人权益");
        dialog.showSuspend();
        ShadowLooper.idleMainLooper();

        RecyclerView list = dialog.findViewById(R.id.rlv_dialog_legalright);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("¥15", text(first, R.id.txt_item_legalright_price));
        assertEquals("满100使用", text(first, R.id.txt_item_legalright_mk));
        assertEquals("有效期7天", text(first, R.id.txt_item_legalright_duration));
        assertEquals("8折", text(list.getChildAt(1), R.id.txt_item_legalright_price));
        assertEquals("无门槛", text(list.getChildAt(1), R.id.txt_item_legalright_mk));

        EventBusManager.getInstance().register(this);
        first.findViewById(R.id.btn_item_legalright_userightnow).performClick();
        EventBusManager.getInstance().unregister(this);
        assertFalse(dialog.isShowing());
        assertEquals(1, events.size());
        assertEquals("r1", events.get(0).hashMap.get("id"));
    }

    @Test
    public void theCloseControlClosesAndTellsTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LegalRightDialog dialog = new LegalRightDialog(activity);
        boolean[] closed = {false};
        dialog.showSuspend();
        dialog.setCustomeClickListener(new LegalRightDialog.LegalRightDialogListener() {
            @Override
            public void closeClick() {
                closed[0] = true;
            }
        });
        dialog.findViewById(R.id.dialog_base_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue("the caller's close handling runs", closed[0]);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
