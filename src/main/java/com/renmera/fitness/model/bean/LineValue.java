package com.renmera.fitness.model.bean;

import java.io.Serializable;

/**
 * One point of a line chart (view.LineView, LineGraphicView): its value and the label under it.
 */
public class LineValue implements Serializable {

    String bottomValue;
    float currentValue;

    public String getBottomValue() {
        return bottomValue;
    }

    public void setBottomValue(final String bottomValue) {
        this.bottomValue = bottomValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(final float currentValue) {
        this.currentValue = currentValue;
    }
}
