/*
 * Weight-history line chart built entirely in code: a RelativeLayout holding a centered loading
 * text, a top-left unit label and an MPAndroidChart LineChart. init creates and styles all three,
 * with the chart and unit hidden and touch turned off. setBodyWeightData places the records at x =
 * 0, 1, 2 and so on and adds an extrapolated point before the first and after the last, so the
 * smoothed curve runs out past both edges. It then reveals the chart and unit and hides the
 * loading text. The x range and labels cover only the real records, while setBodyWeightUnit and
 * setBodyWeightScale adjust the unit text and the y range.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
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

/**
 * 用于展示体重记录的折线图view
 */
public class WeightPlanWeightChart extends RelativeLayout {
    private LineChart chart;
    private TextView loading, unit;
    /**
     * Stays empty until setBodyWeightUnit gets a non-empty value; while it is empty, value labels
     * use kg.
     */
    private String unitText = "";

    private int axisColor;
    /**
     * Shared by the unit label and both axes.
     */
    private int axisTextSize = 10;

    private XAxis xAxis;
    private YAxis yAxis;

    private Typeface typeFace;

    private int lineColor;
    private int markTextSize = 12;
    private int markTextColor;
    private int markCircleColor;
    /**
     * With a width of 2, the circle's hole radius is 7 - 2 = 5.
     */
    private int markCircleRadius = 7;
    private int markCircleWidth = 2;
    /**
     * 折线的宽度
     */
    private int lineWidth = 3;
    /**
     * 折线的平滑度
     */
    private float cubicIntensity = 0.2f;

    /**
     * The x axis runs 0.2 past the first and last record: with 4 records it shows -0.2 to 3.2, so
     * the extension points at -1 and 4 stay off screen while the curve still heads toward them at
     * the edges.
     */
    private float xAxisStartOffset = 0.2f;
    private float xAxisEndOffset = 0.2f;

    public WeightPlanWeightChart(Context context) {
        super(context);
        init();
    }

    public WeightPlanWeightChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeightPlanWeightChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // createFromAsset throws when the font file is missing from assets, so construction fails
        // without it.
        typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.otf");
        axisColor = Color.parseColor("#BBBBBB");
        lineColor = getResources().getColor(R.color.exercise_bodyweight_chart_line);
        markTextColor = getResources().getColor(R.color.exercise_bodyweight_chart_mark_text);
        markCircleColor = getResources().getColor(R.color.exercise_bodyweight_chart_mark_circle);
        Context ctx = getContext();
        /* 加载中文本框 */
        loading = new TextView(ctx);
        // Centered in the view and shown until data arrives.
        LayoutParams loadingLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(loading, loadingLp);
        loading.setText(R.string.exercise_bodyweight_loading);
        loading.setTextColor(markTextColor);
        loading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        /* 计量单位文本框 */
        unit = new TextView(ctx);
        LayoutParams unitLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unitLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        unitLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        unitLp.setMargins(DensityUtils.dip2px(5), 0, 0, 0);
        addView(unit, unitLp);
        unit.setText(unitText);
        unit.setTextColor(axisColor);
        unit.setTextSize(axisTextSize);
        // Hidden until setBodyWeightData has records to show.
        unit.setVisibility(INVISIBLE);
        /* 折线图 */
        chart = new LineChart(ctx);
        LayoutParams chartLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        chartLp.addRule(RelativeLayout.BELOW, unit.getId());
        chartLp.setMargins(0, DensityUtils.dip2px(12), 0, 0);
        addView(chart, chartLp);
        /* 配置折线图 */
        Description desc = chart.getDescription();
        desc.setEnabled(false);
        // With touch off, dragging, scaling and tap highlighting are all unavailable, so the chart
        // is display only.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setVisibility(INVISIBLE);
        /* 折线图 x 轴 */
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole numbers, the only positions that map to records.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(axisColor);
        xAxis.setTextSize(axisTextSize);
        xAxis.setEnabled(true);
        /* 折线图 y 轴*/
        yAxis = chart.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawAxisLine(false);
        // Only horizontal grid lines are drawn; the x axis draws none.
        yAxis.setDrawGridLines(true);
        yAxis.setTextColor(axisColor);
        yAxis.setTextSize(axisTextSize);
        yAxis.setEnabled(true);
        /* 折线图字体 */
        xAxis.setTypeface(typeFace);
        yAxis.setTypeface(typeFace);
        chart.getLegend().setTypeface(typeFace);
        /* 禁用右边的 y 轴 */
        YAxis yAxisR = chart.getAxisRight();
        yAxisR.setEnabled(false);
    }

    /**
     * 设置体重单位
     */
    public void setBodyWeightUnit(String unit) {
        // Null or empty input is ignored and the previous unit kept. A valid unit also changes
        // value labels drawn from then on, because the formatter reads unitText.
        if (TextUtils.isEmpty(unit)) return;
        unitText = unit;
        if (this.unit != null) this.unit.setText(unitText);
    }

    /**
     * 设置体重数据
     */
    public void setBodyWeightData(final List<WeightRecord> data) {
        // Null or empty data returns early, leaving the chart hidden behind the loading text.
        if (data == null || data.isEmpty()) return;
        /* x 轴主标签 */
        final List<String> xLabels = new ArrayList<>();
        // Label i belongs to record i, which is drawn at x = i.
        for (WeightRecord record : data) xLabels.add(record.date);
        /* 构建两头的延伸节点 */
        final List<Entry> entries = new ArrayList<>();
        float y, y0, y1;
        // The extension points continue the end slope at half strength.
        float space = 0.5f;
        if (data.size() > 1) {
            y0 = data.get(0).weight;
            y1 = data.get(1).weight;
            // Example: first weights 70 then 71 give 70 + (70 - 71) * 0.5 = 69.5 at x = -1.
            y = y0 + (y0 - y1) * space;
            entries.add(new Entry(-1f, y));
            for (int i = 0; i < data.size(); i++) entries.add(new Entry(i, data.get(i).weight));
            y0 = data.get(data.size() - 1).weight;
            y1 = data.get(data.size() - 2).weight;
            // Example: last weights 72 then 73 give 73 + (73 - 72) * 0.5 = 73.5 at x = size.
            y = y0 + (y0 - y1) * space;
            entries.add(new Entry(data.size(), y));
        } else {
            // A single record has no slope, so it becomes a flat line at its weight from x = -1 to
            // 1.
            float weight = data.get(0).weight;
            entries.add(new Entry(-1f, weight));
            entries.add(new Entry(0f, weight));
            entries.add(new Entry(1f, weight));
        }
        LineDataSet dataSet = new LineDataSet(entries, "Weight Records by Dates");
        // Smoothed curve; cubicIntensity 0.2 sets how strongly the curve bends between points.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(cubicIntensity);
        dataSet.setDrawIcons(false);
        dataSet.setLineWidth(lineWidth);
        dataSet.setColor(lineColor);
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The extension nodes lie outside 0..size-1 and get no value label. Values show
                // one decimal with the unit set, kg when none was, e.g. 72 becomes "72.0kg".
                if (entry.getX() < 0 || entry.getX() >= data.size()) return "";
                // Locale.getDefault() picks the decimal mark, so some locales show 72,0kg.
                return String.format(Locale.getDefault(), "%.01f%s", entry.getY(), TextUtils.isEmpty(unitText) ? "kg" : unitText);
            }
        });
        dataSet.setValueTextColor(markTextColor);
        dataSet.setValueTextSize(markTextSize);
        dataSet.setDrawCircles(true);
        dataSet.setCircleColor(markCircleColor);
        dataSet.setCircleRadius(markCircleRadius);
        // The hole leaves a ring markCircleWidth wide around each point.
        dataSet.setCircleHoleRadius(markCircleRadius - markCircleWidth);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(getResources().getDrawable(R.drawable.fill_bodyweight_records));

        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);
        lineData.setValueTypeface(typeFace);
        // This sets the value color on every data set in lineData, replacing the markTextColor set
        // above, so value labels draw in this grey.
        lineData.setValueTextColor(Color.parseColor("#666666"));
        chart.setData(lineData);
        // Runs after setData; the gradient is sized to the chart height at the moment of this
        // call.
        setupGradient(chart);
        loading.setVisibility(INVISIBLE);
        unit.setVisibility(VISIBLE);
        chart.setVisibility(VISIBLE);
        // Extends the x range 0.2 either side of the records, as described for xAxisStartOffset.
        xAxis.setAxisMinimum(-xAxisStartOffset);
        xAxis.setAxisMaximum((data.size() - 1) + xAxisEndOffset);
        // One label per record, for example 7 labels for 7 records.
        xAxis.setLabelCount(xLabels.size());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Positions outside the records get empty labels; the rest round to the nearest
                // record index, so 2.0000001 maps to label 2.
                if (value < 0 || value >= data.size()) return "";
                return xLabels.get(Math.round(value));
            }
        });
    }

    /**
     * 设置折线图渐变色
     */
    private void setupGradient(LineChart chart) {
        // The shader goes on the paint the chart's renderer draws with, so what that paint draws
        // takes a top-to-bottom gradient, repeated past the height.
        Paint paint = chart.getRenderer().getPaintRender();
        int height = chart.getHeight();
        LinearGradient gradient = new LinearGradient(0, 0, 0, height,
                Color.parseColor("#FAD961"), Color.parseColor("#F76B1C"), Shader.TileMode.REPEAT);
        paint.setShader(gradient);
    }

    /**
     * 设置量程。分别设置最小值，最大值，分段间隔
     *
     * @param min         坐标轴的起始点
     * @param max         坐标轴的结束点
     * @param granularity y轴间隔多少
     */
    public void setBodyWeightScale(float min, float max, float granularity) {
        // Fixes the y range. Nothing here requests a redraw, so the change appears on the chart's
        // next draw, for example after setBodyWeightData.
        yAxis.setAxisMinimum(min);
        yAxis.setAxisMaximum(max);
        yAxis.setGranularity(granularity);
    }

    /**
     * 体重记录
     */
    public static class WeightRecord {
        /**
         * date becomes the x label and weight the y value; the constructor takes weight first.
         */
        public String date;
        public float weight;

        public WeightRecord(float weight, String date) {
            this.weight = weight;
            this.date = date;
        }
    }
}
