/*
 * Holds button colour strings for the normal and pressed states, plus an enabled flag.
 */
package com.renmera.privateCoach.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**按钮样式****
 */

public class ActionButtonStyle implements Serializable {
    /**
     * styleBackgroundColor : #659bF5
     * styleBorderColor : #659bF5
     * styleTextColor :
     * isCanUse : 1
     */

    public String styleBackgroundColor;
    public String styleBorderColor;
    public String stylePressBackgroundColor;
    public String stylePressBorderColor;
    public String stylePressTextColor;
    public String styleTextColor;
    /**
     * Reads the JSON key "disable" into isCanUse, and isCanUse() returns that value unchanged.
     */
    @SerializedName("disable")
    public boolean isCanUse;

    public boolean isCanUse() {
        return isCanUse;
    }

}
