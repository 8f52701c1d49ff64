package com.renmera.exerciseplan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.renmera.exerciseplan.bean.SingleBodyFieldLogBean;
import com.renmera.exerciseplan.view.BodyWeightChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A body composition field's history drawn as the health record's line chart. */
@RunWith(RobolectricTestRunner.class)
public class ExercisePlanUiHelperTest {

    @Test
    public void theHistoryBecomesAPaddedCurveOnAScaleAFourthAboveItsPeak() {
        SingleBodyFieldLogBean bean = new Gson().fromJson("{\"code\":0,\"data\":{\"unit\":\"kg\",\"valueList\":["
                + "{\"value\":\"60\",\"date\":\"12.01\"},{\"value\":\"--\",\"date\":\"12.02\"},"
                + "{\"value\":\"66\",\"date\":\"12.03\"}]}}", SingleBodyFieldLogBean.class);
        BodyWeightChart view = new BodyWeightChart(RuntimeEnvironment.getApplication());

        ExercisePlanUiHelper.bindLineChart(bean.getData(), view);

        LineChart chart = null;
        TextView unit = null;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof LineChart) {
                chart = (LineChart) child;
            } else if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                unit = (TextView) child;
            }
        }
        assertNotNull(chart);
        assertEquals("kg", unit.getText().toString());
        // the unparseable value is dropped; the curve runs half a step past both ends
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(4, set.getEntryCount());
        Entry first = set.getEntryForIndex(0);
        assertEquals(-1f, first.getX(), 0f);
        assertEquals(57f, first.getY(), 0.001f);
        assertEquals(69f, set.getEntryForIndex(3).getY(), 0.001f);
        // padding points have no label, real ones two decimals
        assertEquals("", set.getValueFormatter().getFormattedValue(first.getY(), first, 0, null));
        Entry real = set.getEntryForIndex(2);
        assertEquals("66.00", set.getValueFormatter().getFormattedValue(real.getY(), real, 0, null));
        // the x labels are the dates of the kept values
        assertEquals("12.03", chart.getXAxis().getValueFormatter().getFormattedValue(1f, chart.getXAxis()));
        // the top of the y axis is 4/3 of the highest value, in four steps
        assertEquals(88f, chart.getAxisLeft().getAxisMaximum(), 0.001f);
        assertEquals(22f, chart.getAxisLeft().getGranularity(), 0.001f);
    }
}
