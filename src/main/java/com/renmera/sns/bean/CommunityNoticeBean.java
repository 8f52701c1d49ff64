package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a club's notices.
 */
public class CommunityNoticeBean extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String content;
        /** Creation time in milliseconds. */
        private long ctime;

        public String getContent() {
            return content;
        }

        public long getCtime() {
            return ctime;
        }
    }
}
