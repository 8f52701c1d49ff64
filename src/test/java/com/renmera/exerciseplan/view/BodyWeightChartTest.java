package com.renmera.exerciseplan.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The body weight chart: its unit label stands above the line chart. */
@RunWith(RobolectricTestRunner.class)
public class BodyWeightChartTest {

    @Test
    public void theChartStartsBelowTheUnitLabel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BodyWeightChart weightChart = new BodyWeightChart(activity);
        weightChart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        weightChart.layout(0, 0, 1000, 600);

        View unit = weightChart.getChildAt(1);
        View chart = weightChart.getChildAt(2);
        assertTrue(unit.getBottom() > 0);
        assertTrue(chart.getTop() >= unit.getBottom());
    }
}
