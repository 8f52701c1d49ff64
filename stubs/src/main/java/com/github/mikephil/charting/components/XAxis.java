/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, JitPack only, not on Maven Central):
 * the x axis. No chart renderer is rebuilt.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }
}
