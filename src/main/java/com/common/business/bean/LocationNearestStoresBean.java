/*
 * Response body holding a list of nearby stores, each with an integer id, brand type, status and
 * distance.
 */
package com.common.business.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class LocationNearestStoresBean extends CommonResponse {

    /**
     * Stays null when the response omits data, so check it before iterating.
     */
    private List<NearStoreBean> data;

    public List<NearStoreBean> getData() {
        return data;
    }

    public void setData(List<NearStoreBean> data) {
        this.data = data;
    }

    /**
     * Static and Serializable, so one store can be created without an enclosing response and
     * passed through Java serialization on its own.
     */
    public static class NearStoreBean implements Serializable{

        private int storeId;
        private int brandType;
        private int storeStatus;
        private int distance;

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public int getBrandType() {
            return brandType;
        }

        public void setBrandType(int brandType) {
            this.brandType = brandType;
        }

        public int getStoreStatus() {
            return storeStatus;
        }

        public void setStoreStatus(int storeStatus) {
            this.storeStatus = storeStatus;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
