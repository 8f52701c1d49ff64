/*
 * Base for request beans that carry a user id; getUserId returns "" instead of null when it is
 * unset.
 */
package com.renmera.exerciseplan.bean;

public class BaseRequestBean {
    private String userId;

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
