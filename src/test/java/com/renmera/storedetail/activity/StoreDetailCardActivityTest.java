package com.renmera.storedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailCardBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;

/** The store's card list (its cards come with the intent) and the store's activation page. */
@RunWith(RobolectricTestRunner.class)
// a tap logs through the log SDK, whose store is MMKV (native)
public class StoreDetailCardActivityTest {
    private static final String CARDS = "{\"code\":0,\"data\":{\"list\":["
            + "{\"goodsNo\":\"G77\",\"goodsName\":\"季卡\",\"goodsDesc\":\"90天不限次\",\"sellPrice\":99900,\"originalPrice\":129900},"
            + "{\"goodsNo\":\"G78\",\"goodsName\":\"次卡\",\"goodsDesc\":\"10次\",\"sellPrice\":50000,\"originalPrice\":50000}]}}";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app);
    }

    @After
    public void tearDown() {
        RouterTestSupport.stop();
    }

    private static void assertShown(View view) {
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("on the screen", view.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void cardsShowWithTheirPricesAndACardOpensItsPage() throws Exception {
        StoreDetailCardBean bean = new Gson().fromJson(CARDS, StoreDetailCardBean.class);
        Intent intent = new Intent(app, StoreDetailCardActivity.class)
                .putExtra(StoreDetailCardActivity.EXTRA_CARDS_BEAN, (Serializable) new ArrayList<>(bean.getData().getList()));
        StoreDetailCardActivity activity = Robolectric.buildActivity(StoreDetailCardActivity.class, intent).setup().visible().get();

        RecyclerView cards = activity.findViewById(R.id.rv_cards);
        assertEquals(2, cards.getChildCount());
        View first = cards.getChildAt(0);
        TextView name = first.findViewById(R.id.tv_card_type);
        assertEquals("季卡", name.getText().toString());
        assertShown(name);
        assertEquals("90天不限次", ((TextView) first.findViewById(R.id.tv_card_status)).getText().toString());
        assertEquals("999", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        // a card sold below its price shows that price struck through; one sold at its price shows none
        TextView origin = first.findViewById(R.id.tv_origin_price);
        assertShown(origin);
        assertEquals("¥1299", origin.getText().toString());
        assertTrue((origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.INVISIBLE, cards.getChildAt(1).findViewById(R.id.tv_origin_price).getVisibility());

        first.performClick();
        Intent page = RouterTestSupport.awaitStartedActivity(activity, 5000);
        assertNotNull("the card opens its page", page);
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("/mc/detail/G77"));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activationPageClosesOnBack() {
        StoreDetailActiveActivity activity = Robolectric.buildActivity(StoreDetailActiveActivity.class).setup().visible().get();
        View back = activity.findViewById(R.id.iv_store_detail_main_back);
        assertShown(back);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
