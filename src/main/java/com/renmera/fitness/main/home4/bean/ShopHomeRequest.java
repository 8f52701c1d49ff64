package com.renmera.fitness.main.home4.bean;

import java.io.Serializable;

/** requestData of the my-store calls: the city, the located position and the store, if one is chosen. */
public class ShopHomeRequest implements Serializable {

    private String cityId;
    private String lat;
    private String lng;
    private String storeId;
    private String appVersion;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

}
