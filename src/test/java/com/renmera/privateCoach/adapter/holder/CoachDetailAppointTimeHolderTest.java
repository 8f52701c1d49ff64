package com.renmera.privateCoach.adapter.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.model.AppointTimeItem;
import com.renmera.privateCoach.bean.CoachDetailBean2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coach page's free times: up to three days' tracks and a "查看更多" link, or the empty view. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailAppointTimeHolderTest {

    @Test
    public void aRowRecycledFromNoTimesToTimesShowsTheMoreLinkAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoachDetailAppointTimeHolder holder = new CoachDetailAppointTimeHolder(
                CoachDetailAppointTimeHolder.Companion.onLayout(activity, new FrameLayout(activity)));
        holder.onBindViewHolder(activity, new AppointTimeItem(null, null));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ll_cdat_none).getVisibility());

        CoachDetailBean2.DataBean.AppointStorageBean storage = new Gson().fromJson(
                "{\"freeTimes\":[{\"dateString\":\"2026-12-16\",\"timeList\":[{\"status\":0},{\"status\":1},{\"status\":1},{\"status\":0}]}]}",
                CoachDetailBean2.DataBean.AppointStorageBean.class);
        holder.onBindViewHolder(activity, new AppointTimeItem(storage, null));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.cl_cdat_content).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_cdat_more).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_cdat_more).getVisibility());
    }
}
