package com.renmera.fitness.model.bean.allshop;

import com.renmera.net.model.CommonBean;

/**
 * The store nearest to the user's position in a city.
 */
public class TransferStoreLocationResult extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String storeName;
        private String brandTypeId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getBrandTypeId() {
            return brandTypeId;
        }

        public void setBrandTypeId(String brandTypeId) {
            this.brandTypeId = brandTypeId;
        }
    }
}
