package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

/** Answer to sending the recommend reminder: the text the success dialog shows. */
public class SendRecommendRemindMessageBean extends CommonBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
