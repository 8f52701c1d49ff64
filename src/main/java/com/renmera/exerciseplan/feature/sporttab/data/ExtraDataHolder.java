/*
 * Wraps one string that may be stored as null. The getter returns an empty string in that case, so
 * it never returns null.
 */
package com.renmera.exerciseplan.feature.sporttab.data;

public class ExtraDataHolder {

    private String extraData;

    public ExtraDataHolder(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraData() {
        return extraData == null ? "" : extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
