/*
 * Weight trend view that stacks a centred loading label, a unit label in the top-left and an
 * MPAndroidChart LineChart placed below it. init builds all three and sets up fixed axis styling,
 * with the chart and unit hidden. setBodyWeightData turns records into a smoothed curve with an
 * extra invented point at each end, then swaps loading for the chart. setBodyWeightUnit can be
 * called before or after the data, and setBodyWeightScale fixes the y range, which the chart
 * otherwise chooses itself.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BodyWeightChart extends RelativeLayout {

    /**
     * One plotted point: weight is the y value and date is the x-axis label, matched by list
     * index.
     */
    public static class WeightRecord {
        public float weight;
        public String date;

        public WeightRecord(float weight, String date) {
            this.weight = weight;
            this.date = date;
        }
    }

    private TextView loading;
    private TextView unit;
    private LineChart chart;

    private XAxis xAxis;
    private YAxis yAxis;

    private int axisColor;
    private int lineColor;
    private int markTextColor;
    private int markCircleColor;

    /**
     * Kept so a unit set before data arrives is still shown once the unit label becomes visible.
     */
    private String unitText = "";

    private int axisTextSize = 10;
    private int markTextSize = 12;
    private int markCircleRadius = 7;
    private int markCircleWidth = 2;
    private int lineWidth = 3;

    /**
     * Curve smoothing for CUBIC_BEZIER mode.
     */
    private float cubicIntensity = 0.2f;
    /**
     * How far the x axis extends beyond the first and last real record, in index units.
     */
    private float xAxisStartOffset = 0.2f;
    private float xAxisEndOffset = 0.2f;

    public BodyWeightChart(Context context) {
        super(context);
        init();
    }

    public BodyWeightChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BodyWeightChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        axisColor = getResources().getColor(R.color.exercise_bodyweight_chart_axis);
        lineColor = getResources().getColor(R.color.exercise_bodyweight_chart_line);
        markTextColor = getResources().getColor(R.color.exercise_bodyweight_chart_mark_text);
        markCircleColor = getResources().getColor(R.color.exercise_bodyweight_chart_mark_circle);

        Context context = getContext();

        loading = new TextView(context);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(loading, loadingParams);

        loading.setText(R.string.exercise_bodyweight_loading);
        loading.setTextColor(markTextColor);
        loading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);

        unit = new TextView(context);
        // RelativeLayout's BELOW rule needs a real id on the unit label.
        unit.setId(generateViewId());
        LayoutParams unitParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unitParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        unitParams.addRule(ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        unitParams.setMargins(DensityUtils.dip2px(5), 0, 0, 0);
        addView(unit, unitParams);

        unit.setText(unitText);
        unit.setTextColor(axisColor);
        // TextView.setTextSize takes sp, so this is 10 sp, while the axis setTextSize calls below
        // take the same number as dp.
        unit.setTextSize(axisTextSize);
        // Hidden until setBodyWeightData has data to show.
        unit.setVisibility(INVISIBLE);

        chart = new LineChart(context);
        LayoutParams chartParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        chartParams.addRule(BELOW, unit.getId());
        chartParams.setMargins(0, DensityUtils.dip2px(12), 0, 0);
        addView(chart, chartParams);

        chart.getDescription().setEnabled(false);
        // Touch, drag and scale are off, so the chart is a static picture.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setVisibility(INVISIBLE);

        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole indexes, one per record.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(axisColor);
        xAxis.setTextSize(axisTextSize);
        xAxis.setEnabled(true);

        yAxis = chart.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(axisColor);
        yAxis.setTextSize(axisTextSize);
        yAxis.setEnabled(true);

        chart.getAxisRight().setEnabled(false);
    }

    public void setBodyWeightUnit(String unitText) {
        // A null or empty unit is ignored and the previous text stays.
        if (!TextUtils.isEmpty(unitText)) {
            this.unitText = unitText;
            if (unit != null) {
                unit.setText(unitText);
            }
        }
    }

    public void setBodyWeightData(final List<WeightRecord> weightRecords) {
        // With no records nothing changes and the loading label stays visible.
        if (weightRecords == null || weightRecords.isEmpty()) return;

        final ArrayList<String> dates = new ArrayList<>();
        for (WeightRecord record : weightRecords) {
            dates.add(record.date);
        }

        ArrayList<Entry> entries = new ArrayList<>();
        if (weightRecords.size() > 1) {
            // Extra point at x = -1, extrapolated by half the first step so the curve enters with
            // a slope; weights 70 then 72 give 70 + (70 - 72)/2 = 69.
            entries.add(new Entry(-1, weightRecords.get(0).weight + (weightRecords.get(0).weight - weightRecords.get(1).weight) / 2f));
            for (int i = 0; i < weightRecords.size(); i++) {
                entries.add(new Entry(i, weightRecords.get(i).weight));
            }
            // Matching extra point at x = size; weights 72 then 74 at the end give 74 + (74 -
            // 72)/2 = 75.
            entries.add(new Entry(weightRecords.size(), weightRecords.get(weightRecords.size() - 1).weight + (weightRecords.get(weightRecords.size() - 1).weight - weightRecords.get(weightRecords.size() - 2).weight) / 2f));
        } else {
            // One record gives a flat line through three equal points at -1, 0 and 1.
            float weight = weightRecords.get(0).weight;
            entries.add(new Entry(-1, weight));
            entries.add(new Entry(0, weight));
            entries.add(new Entry(1, weight));
        }
        LineDataSet dataSet = new LineDataSet(entries, "Weight Records by Dates");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(cubicIntensity);
        dataSet.setDrawIcons(false);
        dataSet.setLineWidth(lineWidth);
        dataSet.setColor(lineColor);
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Value labels are blank for the two extra points, which sit outside 0..size-1.
                if (entry.getX() < 0 || entry.getX() >= weightRecords.size()) return "";
                // Real points show two decimals, for example 69.50, with an empty suffix.
                return String.format(Locale.getDefault(), "%.02f%s", entry.getY(), "");
            }
        });
        dataSet.setValueTextColor(markTextColor);
        dataSet.setValueTextSize(markTextSize);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(markCircleColor);
        dataSet.setCircleRadius(markCircleRadius);
        // Hole radius 7 - 2 = 5 leaves a ring 2 units wide around each point.
        dataSet.setCircleHoleRadius(markCircleRadius - markCircleWidth);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(getResources().getDrawable(R.drawable.fill_bodyweight_records));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        LineData data = new LineData(dataSets);
        chart.setData(data);

        // Showing the chart and unit only here keeps the loading text up until real data is set.
        loading.setVisibility(INVISIBLE);
        unit.setVisibility(VISIBLE);
        chart.setVisibility(VISIBLE);

        // With 5 records the axis spans -0.2 to 4.2, so the extra points at -1 and 5 lie beyond
        // the visible x range.
        xAxis.setAxisMinimum(-xAxisStartOffset);
        xAxis.setAxisMaximum(weightRecords.size() - 1 + xAxisEndOffset);
        // One label per record.
        xAxis.setLabelCount(dates.size());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels outside the real indexes are blank, and others round to the nearest index
                // to pick the date.
                if (value < 0 || value >= weightRecords.size()) return "";
                return dates.get(Math.round(value));
            }
        });
    }

    /**
     * Fixes the y-axis range and label step; without this call the chart picks its own range.
     */
    public void setBodyWeightScale(float min, float max, float granularity) {
        yAxis.setAxisMinimum(min);
        yAxis.setAxisMaximum(max);
        yAxis.setGranularity(granularity);
    }
}
