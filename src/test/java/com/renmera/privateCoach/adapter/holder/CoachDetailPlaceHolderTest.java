package com.renmera.privateCoach.adapter.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.model.CoachPlaceItem;
import com.renmera.privateCoach.bean.CoachDetailInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** The coach page's store row: the first store with its distance, "全部N个" opens the store list. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailPlaceHolderTest {

    @Test
    public void aRowRecycledToACoachWithoutStoresKeepsNeitherTheDistanceNorTheOldTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoachDetailPlaceHolder holder = new CoachDetailPlaceHolder(CoachDetailPlaceHolder.Companion.onLayout(activity, new FrameLayout(activity)));
        CoachDetailInfoBean coach = new Gson().fromJson("{\"serviceStoreList\":[{\"storeName\":\"望京店\",\"distance\":1200}]}", CoachDetailInfoBean.class);
        AtomicInteger taps = new AtomicInteger();
        holder.onBindViewHolder(activity, new CoachPlaceItem(coach, (viewId, any, type) -> taps.incrementAndGet()));
        TextView distance = holder.itemView.findViewById(R.id.tv_cdp_place_distant);
        assertEquals("1.2km", distance.getText().toString());

        holder.onBindViewHolder(activity, new CoachPlaceItem(null, null));
        assertEquals("全部0个", ((TextView) holder.itemView.findViewById(R.id.tv_cdp_place_all)).getText().toString());
        assertEquals("", distance.getText().toString());
        holder.itemView.findViewById(R.id.tv_cdp_place_all).performClick();
        holder.itemView.findViewById(R.id.iv_cdp_place_all).performClick();
        assertEquals("no store list of the previous coach opens", 0, taps.get());
    }
}
