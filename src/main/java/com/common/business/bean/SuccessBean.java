package com.common.business.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * The answer to a post (e.g. a new feed): data holds what the share screen shows about it.
 */
public class SuccessBean extends CommonResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String content;
        private String picUrl;
        private String skipUrl;
        private String prizeText;
        private String praiseNum;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }

        public String getPrizeText() {
            return prizeText;
        }

        public void setPrizeText(String prizeText) {
            this.prizeText = prizeText;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(String praiseNum) {
            this.praiseNum = praiseNum;
        }
    }
}
