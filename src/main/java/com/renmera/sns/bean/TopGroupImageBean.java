package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures of the clubs the user has pinned, shown stacked at the top of the follow feed.
 */
public class TopGroupImageBean extends CommonResponse implements Serializable {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
