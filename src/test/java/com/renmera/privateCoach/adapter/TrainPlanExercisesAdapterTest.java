package com.renmera.privateCoach.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.TrainingCaseDetailBean.TrainingCaseBean.CaseItemListBean.GroupListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A plan group's exercise rows: each row shows the group's first exercise target. */
@RunWith(RobolectricTestRunner.class)
public class TrainPlanExercisesAdapterTest {

    @Test
    public void aGroupWithoutExerciseTargetsIsBoundAsAnUntouchedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<GroupListBean> groups = new Gson().fromJson("[{\"exercisesTargetList\":[]}]",
                new TypeToken<List<GroupListBean>>() { }.getType());
        TrainPlanExercisesAdapter adapter = new TrainPlanExercisesAdapter(activity, R.layout.coach_item_class_detail_exercises_center, groups);
        TrainPlanExercisesAdapter.TrainPlanExercisesVH holder = adapter.onCreateViewHolder(list(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertNotNull(holder.itemView.findViewById(R.id.iv_exercises_image));
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }
}
