package com.renmera.fitness.main.home3.bean.response.homefragment;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The super brands of the home page: a picture and its link each. */
public class HomefragmentSuperBrandResponseBean extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
