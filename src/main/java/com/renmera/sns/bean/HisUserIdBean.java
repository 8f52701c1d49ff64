/*
 * Wraps one user id; the getter turns a null id into an empty string.
 */
package com.renmera.sns.bean;

public class HisUserIdBean {

    String hisUserId;

    public String getHisUserId() {
        return hisUserId == null ? "" : hisUserId;
    }

    public void setHisUserId(String hisUserId) {
        this.hisUserId = hisUserId;
    }
}
