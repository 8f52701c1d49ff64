package com.renmera.privateCoach.adapter.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.OtherCoachListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The coach page's other coaches: each card with its rate, lessons, stores and lowest price. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailRecommendViewHolderTest {

    @Test
    public void aCardRecycledToACoachWithoutStoresShowsNoStoreLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<OtherCoachListBean.DataItem> coaches = new Gson().fromJson(
                "[{\"nick\":\"李教练\",\"lowestPrice\":29900,\"activityLabel\":[],\"serviceStoreList\":[{\"storeName\":\"望京店\"},{\"storeName\":\"国贸店\"}]},"
                        + "{\"nick\":\"赵教练\",\"lowestPrice\":19900,\"activityLabel\":[],\"serviceStoreList\":[]}]",
                new TypeToken<ArrayList<OtherCoachListBean.DataItem>>() { }.getType());
        CoachDetailRecommendViewHolder.RecommendAdapter adapter = new CoachDetailRecommendViewHolder.RecommendAdapter(activity, coaches);
        CoachDetailRecommendViewHolder.RecommendViewHolder card = adapter.onCreateViewHolder(list(activity), 0);
        adapter.onBindViewHolder(card, 0);
        TextView stores = card.itemView.findViewById(R.id.tv_nearly_shop);
        assertEquals("2家门店 丨 望京店", stores.getText().toString());

        adapter.onBindViewHolder(card, 1);
        assertEquals("赵教练", ((TextView) card.itemView.findViewById(R.id.tv_coach_name)).getText().toString());
        assertEquals("", stores.getText().toString());
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }
}
