package com.renmera.privateCoach.adapter.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.FmBuyInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A monthly coaching card: its main price, and the regular price struck through when there is one. */
@RunWith(RobolectricTestRunner.class)
public class CoachFmCardHolderTest {

    @Test
    public void aCardWithOnlyAnActivityPriceShowsItOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoachFmCardHolder holder = new CoachFmCardHolder(CoachFmCardHolder.Companion.onCreateView(new FrameLayout(activity)));
        holder.onBindView(new FmBuyInfoBean.CoachCard("月卡", null, "19900", 2, null), false);
        assertEquals("199", ((TextView) holder.itemView.findViewById(R.id.fm_card_price)).getText().toString());
        assertEquals("no regular price: no second price", View.GONE, holder.itemView.findViewById(R.id.fm_card_sell_price).getVisibility());
    }
}
