package com.renmera.exerciseplan.feature.practicewithme.bean;

import java.io.Serializable;

/**
 * One selectable training intensity option with its selected state, as SexSelectBean is for the sex.
 */
public class IntensitySelectBean implements Serializable {

    String intensity;
    boolean selected;

    public String getIntensity() {
        return intensity;
    }

    public void setIntensity(String intensity) {
        this.intensity = intensity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public IntensitySelectBean(String intensity, boolean selected) {
        this.intensity = intensity;
        this.selected = selected;
    }
}
