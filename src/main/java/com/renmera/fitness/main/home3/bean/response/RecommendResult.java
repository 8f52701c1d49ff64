package com.renmera.fitness.main.home3.bean.response;

import com.renmera.net.model.CommonResponse;

/** The recommendation banner above the home page's news flipper. */
public class RecommendResult extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String imgUrl;
        private String linkUrl;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
