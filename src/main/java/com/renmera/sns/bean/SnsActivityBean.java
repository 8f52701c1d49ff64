package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The circle's activities (rallies) of a list: its title, the page of all of them (url), and each
 * activity's name, picture, status (code and text) and detail page.
 */
public class SnsActivityBean extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String url;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String pic;
            private int status;
            private String statusName;
            private String detailUrl;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
