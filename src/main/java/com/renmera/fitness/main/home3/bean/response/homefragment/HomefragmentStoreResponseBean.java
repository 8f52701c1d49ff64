package com.renmera.fitness.main.home3.bean.response.homefragment;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The stores of the home page's store row: name, distance, cover, whether preferred, today's group classes. */
public class HomefragmentStoreResponseBean extends CommonResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String storeName;
        private String distanceText;
        /** 1 when the store is one the user prefers */
        private int isPrefer;
        private String imgFace;
        private List<String> todayGroupClass;

        public String getId() {
            return id;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getDistanceText() {
            return distanceText;
        }

        public int getIsPrefer() {
            return isPrefer;
        }

        public String getImgFace() {
            return imgFace;
        }

        public List<String> getTodayGroupClass() {
            return todayGroupClass;
        }
    }
}
