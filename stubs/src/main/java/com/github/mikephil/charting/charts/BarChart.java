/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, JitPack only, not on Maven Central):
 * a bar chart; the x range leaves half a bar on each side. No chart renderer is rebuilt.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        setHighlighter(new BarHighlighter(this));
    }

    @Override
    protected void calcMinMax() {
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    /** The bar's rectangle on the chart's area (from zero to its value, one bar width wide). */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        if (mData == null || e == null) {
            outputRect.set(Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
            return;
        }
        float half = mData.getBarWidth() / 2f;
        float yMin = mAxisLeft.mAxisMinimum;
        float yMax = mAxisLeft.mAxisMaximum;
        MPPointF topLeft = valueToPixel(e.getX() - half, Math.max(e.getY(), 0), yMin, yMax);
        MPPointF bottomRight = valueToPixel(e.getX() + half, Math.min(e.getY(), 0), yMin, yMax);
        outputRect.set(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
    }
}
