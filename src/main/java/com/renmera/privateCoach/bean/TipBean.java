package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** The booking tip. */
public class TipBean extends CommonBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
