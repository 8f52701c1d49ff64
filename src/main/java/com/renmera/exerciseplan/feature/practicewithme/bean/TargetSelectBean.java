package com.renmera.exerciseplan.feature.practicewithme.bean;

import java.io.Serializable;

/**
 * One selectable purpose (target) option with its selected state, as SexSelectBean is for the sex.
 */
public class TargetSelectBean implements Serializable {

    String target;
    boolean selected;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TargetSelectBean(String target, boolean selected) {
        this.target = target;
        this.selected = selected;
    }
}
