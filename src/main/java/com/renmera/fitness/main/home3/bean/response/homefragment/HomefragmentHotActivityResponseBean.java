package com.renmera.fitness.main.home3.bean.response.homefragment;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The hot activities of the home page: the activities and the link of "more". */
public class HomefragmentHotActivityResponseBean extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String url;
        private List<ListBean> list;

        public String getUrl() {
            return url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private String name;
            private String pic;
            private String detailUrl;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getDetailUrl() {
                return detailUrl;
            }
        }
    }
}
