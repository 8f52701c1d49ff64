package com.renmera.exerciseplan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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

    @Test
    public void thePlanChartLabelsItsPointsInTheUnitSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeightPlanWeightChart weightChart = new WeightPlanWeightChart(activity);
        weightChart.setBodyWeightUnit("斤");
        weightChart.setBodyWeightData(Arrays.asList(new WeightPlanWeightChart.WeightRecord(144f, "1.1"),
                new WeightPlanWeightChart.WeightRecord(142f, "1.2")));
        LineChart chart = (LineChart) weightChart.getChildAt(2);
        Entry point = new Entry(1f, 142f);
        assertEquals("142.0斤", chart.getData().getDataSetByIndex(0).getValueFormatter().getFormattedValue(142f, point, 0, null));
    }
}
