package com.renmera.storedetail.bean;

/** The store requests' common part: the user they are sent for. */
public class StoreCommonRequestBean {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
