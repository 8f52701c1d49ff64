package com.renmera.privateCoach.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.TrainingCaseDetailBean.TrainingCaseBean.CaseItemListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A plan's groups: rounds (groupType 2) are numbered from the first round, whose name alone is shown. */
@RunWith(RobolectricTestRunner.class)
public class TrainPlanGroupAdapterTest {

    @Test
    public void aLaterRoundBoundFirstStillCountsFromTheFirstRound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CaseItemListBean> groups = new Gson().fromJson(
                "[{\"itemName\":\"热身\",\"groupType\":1},{\"itemName\":\"循环\",\"groupType\":2},{\"itemName\":\"循环\",\"groupType\":2}]",
                new TypeToken<ArrayList<CaseItemListBean>>() { }.getType());
        TrainPlanGroupAdapter adapter = new TrainPlanGroupAdapter(activity, groups, 1, false);
        // the last round is bound first, as when the list opens scrolled down
        TrainPlanGroupAdapter.TrainPlanGroupVH holder = adapter.onCreateViewHolder(list(activity), 0);
        adapter.onBindViewHolder(holder, 2);
        assertEquals("·第2组", ((TextView) holder.itemView.findViewById(R.id.tv_group_round)).getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_group_name).getVisibility());
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }
}
