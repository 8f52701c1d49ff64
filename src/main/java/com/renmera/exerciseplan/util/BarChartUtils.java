/*
 * Applies one fixed style to an MPAndroidChart BarChart: no description, legend or right axis, a
 * bottom x-axis in light grey, a left axis from zero with hidden labels and a dashed grid, and
 * zoom, scale and drag turned off. Callers pick the x-axis label spacing through type and the
 * left-axis ceiling through xEnabled and max.
 */
package com.renmera.exerciseplan.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.renmera.exerciseplan.R;

public class BarChartUtils {
    /**
     * Unit text for minute values.
     */
    public static final String UNIT = "分钟";
    //设置显示的样式
    public static void setBarChart(Context context, final BarChart barChart,int type, boolean xEnabled,long max) {
        barChart.getDescription().setEnabled(false);
        // Shown in place of the bars until data is set on the chart.
        barChart.setNoDataText("加载中...");
        barChart.getLegend().setEnabled(false);
        XAxis xAxis = barChart.getXAxis();
        //设置x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.exercise_color_bbbbbb));
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.exercise_color_bbbbbb));
        xAxis.setTextSize(10f);
        // type 0 allows a label at every x step; any other value keeps labels at least 4 steps
        // apart, e.g. indices 0, 4, 8.
        if (type == 0) {
            xAxis.setGranularity(1f);
        } else {
            xAxis.setGranularity(4f);
        }
        YAxis leftAxis = barChart.getAxisLeft();
        // Passing true forces exactly six evenly spaced grid lines between the axis minimum and
        // maximum.
        leftAxis.setLabelCount(6, true);
        leftAxis.setAxisMinimum(0f);
        // With xEnabled the ceiling is fixed at 10000000 × 20 = 200000000 and max is ignored;
        // otherwise the caller's max, widened from long to float, becomes the top of the axis.
        if (xEnabled){
            leftAxis.setAxisMaximum(Float.parseFloat("10000000") * 20f);
        }else {
            leftAxis.setAxisMaximum(max);
        }
        leftAxis.setDrawAxisLine(false);
        //不绘制 左边的 Y轴 坐标 和 比例线
        leftAxis.setDrawLabels(false);
        leftAxis.setGridColor(Color.parseColor("#DDDDDD"));
        // Dashes are 8 long with 4-long gaps and phase 1; the zero line stays drawn as the
        // baseline.
        leftAxis.enableGridDashedLine(8f, 4f, 1f);
        leftAxis.setDrawZeroLine(true);
        barChart.getAxisRight().setEnabled(false);
        // With zoom, scale and drag all off, the chart stays at its initial viewport.
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(false);
    }
}
