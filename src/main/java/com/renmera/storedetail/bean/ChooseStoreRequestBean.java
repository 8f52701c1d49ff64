/*
 * Request body that adds a StoreRequestData, holding a store id and a city id, to the fields
 * inherited from StoreCommonRequestBean.
 */
package com.renmera.storedetail.bean;

public class ChooseStoreRequestBean extends StoreCommonRequestBean {
    /**
     * Package-private and null until setRequestData is called.
     */
    StoreRequestData requestData;

    public StoreRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(StoreRequestData requestData) {
        this.requestData = requestData;
    }


    public static class StoreRequestData {
        private String id;
        private String cityId;

        /**
         * Returns "" in place of null, so callers can concatenate or compare without a null check.
         */
        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCityId() {
            return cityId == null ? "" : cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }
}
