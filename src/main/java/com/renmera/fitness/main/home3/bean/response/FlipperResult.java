package com.renmera.fitness.main.home3.bean.response;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/** The home page's news flipper: entries of a tag, a title and a link. */
public class FlipperResult extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String tag;
        private String title;
        private String linkUrl;

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
