/*
 * Holds activity share info with an unWind flag. The empty constructor leaves them false and null.
 */
package com.renmera.fitness.main.course3.detail.bean;

import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;

public class ShareSectionState {

    public boolean unWind;
    public ActivityShareInfo shareSection;

    public ShareSectionState() {

    }

    public ShareSectionState(boolean unWind, ActivityShareInfo shareInfo) {
        this.unWind = unWind;
        this.shareSection = shareInfo;
    }
}
