/*
 * Holds a chosen area, store and city, plus optional brand and collection values, as plain mutable
 * strings with getters and setters. The six-argument constructor sets every field, while the
 * four-argument one leaves brand and collection null until their setters are called.
 */
package com.renmera.fitness.main.course3.bean;

public class SelectShopInfo {

    /**
     * All six fields are independent; nothing keeps the area, store and city consistent with one
     * another.
     */
    private String defaultAreaName;
    private String defaultAreaId;
    private String defaultStoreId;
    private String defaultCityName;
    private String collection;
    private String brand;

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Parameter order puts brand before collection, the reverse of the field order, so swapping
     * the last two arguments would mix them up without any error.
     */
    public SelectShopInfo(String defaultAreaName, String defaultAreaId, String defaultStoreId, String defaultCityName,String brand,String collection) {
        this.defaultAreaName = defaultAreaName;
        this.defaultAreaId = defaultAreaId;
        this.defaultStoreId = defaultStoreId;
        this.defaultCityName = defaultCityName;
        this.collection=collection;
        this.brand=brand;
    }
    /**
     * Leaves brand and collection null, so readers of those getters must handle null.
     */
    public SelectShopInfo(String defaultAreaName, String defaultAreaId, String defaultStoreId, String defaultCityName) {
        this.defaultAreaName = defaultAreaName;
        this.defaultAreaId = defaultAreaId;
        this.defaultStoreId = defaultStoreId;
        this.defaultCityName = defaultCityName;
    }


    public String getDefaultAreaName() {
        return defaultAreaName;
    }

    public String getDefaultAreaId() {
        return defaultAreaId;
    }

    public String getDefaultStoreId() {
        return defaultStoreId;
    }

    public void setDefaultAreaName(String defaultAreaName) {
        this.defaultAreaName = defaultAreaName;
    }

    public void setDefaultAreaId(String defaultAreaId) {
        this.defaultAreaId = defaultAreaId;
    }

    public void setDefaultStoreId(String defaultStoreId) {
        this.defaultStoreId = defaultStoreId;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }
}
