/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, JitPack only, not on Maven Central):
 * finds the entry nearest an x value in the chart's data. No chart renderer is rebuilt.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class ChartHighlighter<T> {
    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /** The entry of the highlighted data set nearest the highlight's x, or null. */
    public static Entry entryFor(ChartData<?> data, Highlight h) {
        if (data == null || h == null || h.getDataSetIndex() < 0
                || h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        IDataSet<?> set = data.getDataSetByIndex(h.getDataSetIndex());
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - h.getX()) < Math.abs(best.getX() - h.getX())) {
                best = e;
            }
        }
        return best;
    }
}
