package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** A coach's head picture. */
public class CoachImgBean extends CommonBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
