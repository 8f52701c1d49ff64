package com.renmera.exerciseplan.view;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * The rounded gradient bar renderer under the name the sport bar chart (SportBarChart) uses.
 */
public class SportBarRenderer extends GradientRoundBarRenderer {
    public SportBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler,
            List<String> colors, float round) {
        super(chart, animator, viewPortHandler, colors, round);
    }
}
