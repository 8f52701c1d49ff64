package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The number of new feeds of the people the user follows (the follow tab's red dot).
 */
public class NewFeedNumBean extends CommonResponse {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
