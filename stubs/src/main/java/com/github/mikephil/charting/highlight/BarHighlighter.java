/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, JitPack only, not on Maven Central):
 * the highlighter of a bar chart. No chart renderer is rebuilt.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

public class BarHighlighter extends ChartHighlighter<BarDataProvider> {
    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }
}
