/*
 * Base request carrying a user id; its getter turns a null id into an empty string.
 */
package com.renmera.privateCoach.actionpage.bean.request;

/**
 * 描述：用户id
 */
public class UserRequestBean {
    private String userId;

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
