/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, JitPack only, not on Maven Central):
 * a data set's entries and value style. No chart renderer is rebuilt.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    String getLabel();

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter f);

    boolean isDrawValuesEnabled();

    void setValueTextSize(float size);

    void setValueTextColor(int color);
}
