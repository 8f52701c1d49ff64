package com.renmera.im.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/** The reasons a chat can be reported for. */
public class IMReportBean extends CommonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String content;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
