package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 常去门店
 */
public class OftenStoreResultNew extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String storeName;
        private int regionCityId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getRegionCityId() {
            return regionCityId;
        }

        public void setRegionCityId(int regionCityId) {
            this.regionCityId = regionCityId;
        }
    }
}
