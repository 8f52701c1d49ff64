package com.renmera.privateCoach.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.activity.CoachDetailActivity2;
import com.renmera.privateCoach.bean.FmBuyInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import okhttp3.mockwebserver.MockWebServer;

/** The monthly coaching cards on sale: price in yuan (the activity price first, the regular one struck through), a tap follows the card's buy link. */
@RunWith(RobolectricTestRunner.class)
public class CoachFmCardAdapterTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void cardsShowTheirPricesAndATapFollowsTheBuyLink() throws Exception {
        CoachTestSupport.start(server, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(list);
        CoachFmCardAdapter adapter = new CoachFmCardAdapter();
        list.setAdapter(adapter);
        adapter.setData(Arrays.asList(
                new FmBuyInfoBean.CoachCard("月卡", "29900", "19900", 2,
                        "lekefitness://app.renmera.com/privateCoach/privateCoachDetail?coachId=31"),
                new FmBuyInfoBean.CoachCard("季卡", "1325", null, 4, null)));
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getChildCount());

        View first = list.getChildAt(0);
        TextView name = first.findViewById(R.id.fm_card_name);
        assertEquals("月卡", name.getText().toString());
        CoachTestSupport.assertShown(activity, name);
        TextView price = first.findViewById(R.id.fm_card_price);
        assertEquals("199", price.getText().toString());
        CoachTestSupport.assertShown(activity, price);
        TextView sell = first.findViewById(R.id.fm_card_sell_price);
        assertEquals("￥299", sell.getText().toString());
        assertTrue("the regular price is struck through", (sell.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        CoachTestSupport.assertShown(activity, first.findViewById(R.id.fm_card_btn));

        View second = list.getChildAt(1);
        assertEquals("13.25", ((TextView) second.findViewById(R.id.fm_card_price)).getText().toString());
        assertEquals("no activity price: no struck-through price", View.GONE, second.findViewById(R.id.fm_card_sell_price).getVisibility());

        first.findViewById(R.id.fm_card_rootview).performClick();
        Intent started = RouterTestSupport.awaitStartedActivity(activity, 5000);
        assertNotNull("the card's buy link opens its screen", started);
        assertEquals(CoachDetailActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("31", started.getStringExtra("coachId"));
    }
}
