package com.renmera.exerciseplan.feature.practicewithme.bean;

import java.io.Serializable;

/**
 * One day of the week (its number) with its selected state, in the training day selection.
 */
public class WeekSelectBean implements Serializable {

    int weedDesc;
    boolean selected;

    public int getWeedDesc() {
        return weedDesc;
    }

    public void setWeedDesc(int weedDesc) {
        this.weedDesc = weedDesc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public WeekSelectBean(int weedDesc, boolean selected) {
        this.weedDesc = weedDesc;
        this.selected = selected;
    }
}
