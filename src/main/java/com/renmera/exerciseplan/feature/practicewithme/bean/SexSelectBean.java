/*
 * Holds a sex option and whether it is selected. It is Serializable so it can be passed in a
 * Bundle or Intent. Unlike the request beans, its getter returns null when the sex is unset.
 */
package com.renmera.exerciseplan.feature.practicewithme.bean;

import java.io.Serializable;

public class SexSelectBean implements Serializable {

    String sex;
    boolean selected;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SexSelectBean(String sex, boolean selected) {
        this.sex = sex;
        this.selected = selected;
    }
}
