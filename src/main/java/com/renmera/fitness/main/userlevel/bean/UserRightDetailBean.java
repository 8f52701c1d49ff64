package com.renmera.fitness.main.userlevel.bean;

import com.renmera.net.model.CommonResponse;

/**
 * Detail of one level right (queryRightDetail): its title, a short description and the body text.
 */
public class UserRightDetailBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements java.io.Serializable {
        private String title;
        private String description;
        private String body;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
