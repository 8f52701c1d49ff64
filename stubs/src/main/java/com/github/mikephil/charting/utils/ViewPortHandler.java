/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, JitPack only, not on Maven Central):
 * the chart's content area (the view's size less its offsets). No chart renderer is rebuilt.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    public void setChartDimens(float width, float height, float offsetTop, float offsetRight) {
        mContentRect.set(0, offsetTop, width - offsetRight, height);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
