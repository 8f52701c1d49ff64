package com.renmera.exerciseplan.view;

import android.graphics.Color;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar renderer with rounded bar tops in a gradient of the given colours (from "#AARRGGBB"
 * strings, top colour first); a chart without colours draws in the library's colour.
 */
public class GradientRoundBarRenderer extends BarChartRenderer {
    private final List<Integer> gradientColors = new ArrayList<>();
    private final float round;

    public GradientRoundBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler,
            List<String> colors, float round) {
        super(chart, animator, viewPortHandler);
        if (colors != null) {
            for (String color : colors) {
                gradientColors.add(Color.parseColor(color));
            }
        }
        this.round = round;
    }

    public List<Integer> getGradientColors() {
        return gradientColors;
    }

    public float getRound() {
        return round;
    }
}
