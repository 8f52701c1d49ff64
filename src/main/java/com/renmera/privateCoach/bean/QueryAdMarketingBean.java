package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;

/** The marketing advert of a page. */
public class QueryAdMarketingBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The advert's cover picture. */
    public static class DataBean implements Serializable {
        private String coverPic;

        public String getCoverPic() {
            return coverPic;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }
    }
}
