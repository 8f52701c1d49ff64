package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The complaint reasons a feed or a reply can be reported with.
 */
public class ReportBean extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String content;
        /** Local state: the reason picked on the report screen. */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
