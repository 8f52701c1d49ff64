package com.common.business.bean;

import com.renmera.net.model.CommonResponse;

/**
 * An upload token for the image/video store: data.uptoken authorises the upload, data.host is where
 * uploaded files are served from, data.bucket the store's bucket.
 */
public class QiTokenResult extends CommonResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String uptoken;
        private String host;
        private String bucket;

        public String getUptoken() {
            return uptoken;
        }

        public void setUptoken(String uptoken) {
            this.uptoken = uptoken;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
    }
}
