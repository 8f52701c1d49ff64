package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/**
 * What a feed is shared with: picture, title, text and the page's address.
 */
public class ShareFeedBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String pic;
        private String title;
        private String content;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
