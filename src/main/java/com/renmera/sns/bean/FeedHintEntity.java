package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The hint text of the post editor for a feed type (and activity).
 */
public class FeedHintEntity extends CommonResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
