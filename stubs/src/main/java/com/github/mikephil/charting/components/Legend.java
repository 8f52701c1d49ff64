/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, JitPack only, not on Maven Central):
 * the chart's legend. No chart renderer is rebuilt.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
