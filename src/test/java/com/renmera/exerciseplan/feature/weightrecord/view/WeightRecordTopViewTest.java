package com.renmera.exerciseplan.feature.weightrecord.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weight record header: a running plan whose details did not come still shows its title and button. */
@RunWith(RobolectricTestRunner.class)
public class WeightRecordTopViewTest {

    @Test
    public void aRunningPlanWithoutItsDetailsStillShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeightRecordTopView top = new WeightRecordTopView(activity);
        WeightPageData data = new WeightPageData();
        data.weightPlanStatus = 1;
        top.setData(data);
        assertEquals("调整计划", ((TextView) top.findViewById(R.id.button)).getText().toString());
    }
}
