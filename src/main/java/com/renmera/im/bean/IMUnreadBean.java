package com.renmera.im.bean;

import com.renmera.net.model.CommonBean;

/** The number of unread IM messages of the logged-in user. */
public class IMUnreadBean extends CommonBean {
    private int data;

    public int getData() {
        return data;
    }
}
