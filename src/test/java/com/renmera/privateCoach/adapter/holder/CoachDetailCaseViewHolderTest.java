package com.renmera.privateCoach.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.model.CoachInfoItem;
import com.renmera.privateCoach.bean.CoachDetailBean2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The coach page's student cases: the count links to all cases, each card shows up to two body changes. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailCaseViewHolderTest {
    private static final String CASE = "{\"caseNum\":7,\"fitTime\":\"3个月\",\"url\":\"https://example.com/case/7\","
            + "\"dataChangList\":[{\"key\":\"体脂\",\"changeValue\":\"-5%\"},{\"key\":\"肌肉\",\"changeValue\":\"+2kg\"}]}";

    @Test
    public void aHolderRecycledBetweenCoachesShowsTheCountOnlyForTheCoachWithCases() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoachDetailCaseViewHolder holder = new CoachDetailCaseViewHolder(
                CoachDetailCaseViewHolder.CaseLayoutCreator.onLayout(activity, new FrameLayout(activity)));
        CoachDetailBean2.DataBean without = new Gson().fromJson("{}", CoachDetailBean2.DataBean.class);
        CoachDetailBean2.DataBean with = new Gson().fromJson("{\"studentCaseImg\":[" + CASE + "]}", CoachDetailBean2.DataBean.class);

        holder.onBindViewHolder(activity, new CoachInfoItem(without, null), 31, "88");
        holder.onBindViewHolder(activity, new CoachInfoItem(with, null), 31, "88");
        TextView total = holder.itemView.findViewById(R.id.tv_total_case);
        assertEquals("全部1条", total.getText().toString());
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_total_case).getVisibility());

        holder.onBindViewHolder(activity, new CoachInfoItem(without, null), 31, "88");
        assertNull("no cases: the old case list goes", holder.getRe_case_list().getAdapter());
    }

    @Test
    public void aCardRecycledToACaseWithoutChangesShowsNoChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CoachDetailBean2.StudentCaseImgBean> cases = new Gson().fromJson(
                "[" + CASE + ",{\"caseNum\":8,\"fitTime\":\"1个月\",\"dataChangList\":[]}]",
                new TypeToken<ArrayList<CoachDetailBean2.StudentCaseImgBean>>() { }.getType());
        CoachDetailCaseViewHolder.CaseAdapter adapter = new CoachDetailCaseViewHolder.CaseAdapter(activity, cases, 31, "88");
        CoachDetailCaseViewHolder.CaseViewHolder card = adapter.onCreateViewHolder(list(activity), 0);
        adapter.onBindViewHolder(card, 0);
        assertEquals("肌肉+2kg", ((TextView) card.itemView.findViewById(R.id.tv_build_muscle_num)).getText().toString());

        adapter.onBindViewHolder(card, 1);
        assertNotEquals(View.VISIBLE, card.itemView.findViewById(R.id.tv_lose_fat_num).getVisibility());
        assertNotEquals(View.VISIBLE, card.itemView.findViewById(R.id.iv_lose_fat).getVisibility());
        assertNotEquals(View.VISIBLE, card.itemView.findViewById(R.id.tv_build_muscle_num).getVisibility());
        assertNotEquals(View.VISIBLE, card.itemView.findViewById(R.id.iv_build_muscle).getVisibility());
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }
}
