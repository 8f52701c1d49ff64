package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** The user's default shipping address (id 0: none). */
public class DefaultAddrBean extends CommonBean {
    private AddrSingleBean data;

    public AddrSingleBean getData() {
        return data;
    }

    public void setData(AddrSingleBean data) {
        this.data = data;
    }
}
