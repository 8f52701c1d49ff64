/*
 * Extends the connection options with a target value that defaults to 10000, and defines sex codes
 * 1 and 2 as constants.
 */
package com.belnolix.devicelib.tracker.api.entity;

import com.belnolix.devicelib.base.entity.ConnectOptions;

public class UserProfile extends ConnectOptions {

    /**
     * 性别 男
     */
    public static final int SEX_MAN  = 1;
    /**
     * 性别 女
     */
    public static final int SEX_MEMAN  = 2;

    private int target = 10000;

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
