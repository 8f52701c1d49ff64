package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/** The booking tips: the booking page shows three lines. */
public class TipBean extends CommonBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
