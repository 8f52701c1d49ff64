/*
 * Holds the colors of a course action button in its normal and pressed states, plus one boolean
 * flag; Gson reads it from JSON.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionButtonStyle implements Serializable {

    public String styleBackgroundColor;
    public String styleBorderColor;
    public String styleTextColor;
    public String stylePressBackgroundColor;
    public String stylePressBorderColor;
    public String stylePressTextColor;

    /**
     * Gson fills this field from the JSON key "disable", and isCanUse() returns it unchanged.
     */
    @SerializedName("disable")
    public boolean isCanUse;

    public boolean isCanUse() {
        return isCanUse;
    }
}
