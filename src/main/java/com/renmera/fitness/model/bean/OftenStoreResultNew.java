package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * The user's often used (collected) stores, each with the city it is in.
 */
public class OftenStoreResultNew extends CommonBean {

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
