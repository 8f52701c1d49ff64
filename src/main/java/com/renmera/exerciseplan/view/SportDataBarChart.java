/*
 * Bar chart that draws through GradientRoundBarRenderer, giving it a list of colors and a corner
 * radius. setBarStyle stores both and reruns init, so a new renderer is built with the stored
 * values, then redraws.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.BarHighlighter;

import java.util.ArrayList;
import java.util.List;

public class SportDataBarChart extends BarChart {

    List<String> colors;
    float round = 20;

    /**
     * Never returns null; when no colors are set, it hands back a new empty list that is not
     * stored.
     */
    public List<String> getColors() {
        return colors == null ? new ArrayList<>() : colors;

    }

    /**
     * 设置bar样式
     *
     * @param position 0时圆角为20，否则为10
     */
    public void setBarStyle(List<String> colors, int position) {
        this.colors = colors;
        // Position 0 gets a radius of 20, any other position 10.
        if (position == 0) {
            round = 20;
        } else {
            round = 10;
        }
        // The renderer takes colors and round when it is built, so init must run again for the new
        // style to be used.
        init();
        invalidate();
    }

    public SportDataBarChart(Context context) {
        super(context);
    }

    public SportDataBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportDataBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new GradientRoundBarRenderer(this, mAnimator, mViewPortHandler, colors, round);
        setHighlighter(new BarHighlighter(this));
    }
}
