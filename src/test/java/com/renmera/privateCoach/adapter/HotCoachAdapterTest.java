package com.renmera.privateCoach.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The hot coach cards: name, classes taught and the coach's recommend reasons. */
@RunWith(RobolectricTestRunner.class)
public class HotCoachAdapterTest {

    @Test
    public void aReusedCardShowsTheReasonsOfItsNewCoach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        MenuAndCoachsBean.DataBean.RecommendCoachesDataBean first = gson.fromJson(
                "{\"stageName\":\"王教练\",\"totalClass\":12,\"labels\":[\"减脂\",\"塑形\"]}",
                MenuAndCoachsBean.DataBean.RecommendCoachesDataBean.class);
        MenuAndCoachsBean.DataBean.RecommendCoachesDataBean second = gson.fromJson(
                "{\"stageName\":\"李教练\",\"totalClass\":30,\"labels\":[\"增肌\",\"康复\",\"拉伸\"]}",
                MenuAndCoachsBean.DataBean.RecommendCoachesDataBean.class);
        HotCoachAdapter adapter = new HotCoachAdapter(activity, Arrays.asList(first, second));
        BaseRecycleAdapter.BaseViewHolder card = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(card, 0);
        // the card scrolls out and comes back for the second coach
        adapter.onBindViewHolder(card, 1);

        assertEquals("李教练", ((TextView) card.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.ll_reasons_two).getVisibility());
        assertEquals("增肌", ((TextView) card.itemView.findViewById(R.id.tv_reason1)).getText().toString());
        assertEquals("康复", ((TextView) card.itemView.findViewById(R.id.tv_reason2)).getText().toString());
    }
}
