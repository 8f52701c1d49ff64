/*
 * Turns chart x-axis values into date labels by rounding each value to an index into the dates
 * list given at construction.
 */
package com.renmera.exerciseplan.util;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

/**
 * 柱状图X轴数字转换成日期
 */

public class AxisDateFormatter implements IAxisValueFormatter {

    private BarLineChartBase<?> chart;
    private ArrayList<String> dates;
    private int type;// 0 周，1 月

    public AxisDateFormatter(int type, BarLineChartBase<?> chart, ArrayList<String> dates) {
        this.type = type;
        this.chart = chart;
        this.dates = dates;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Math.round sends 2.4 to index 2 and 2.5 to 3; negative values and indexes at or past the
        // list size return "" so the axis shows no text there.
        if (value < 0 || Math.round(value) >= dates.size()) {
            return "";
        }

        if (type == 0) {//周
            return dates.get(Math.round(value));
        } else {//月
            return dates.get(Math.round(value));
        }
    }
}
