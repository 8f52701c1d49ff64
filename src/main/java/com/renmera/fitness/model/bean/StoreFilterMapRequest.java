/*
 * Holds the filter criteria for a store map query as plain mutable String fields, each with a
 * getter and setter pair; every field starts as null and stays null until its setter is called, so
 * an unset filter and a null one look the same to callers.
 */
package com.renmera.fitness.model.bean;

/**
 * Ids, counts, the coordinate and the sort key are all kept as Strings, so callers must format
 * numbers themselves; no setter checks or trims its value.
 */
public class StoreFilterMapRequest {
    // 场馆类型
    private String resourcesType;

    // 经营类型
    private String propertyType;

    // id
    private String storeId;

    // 课程类型
    private String classTypeId;

    // 门店名称
    private String storeName;

    // 城市id
    private String cityId;

    // 区域id
    private String zoneId;

    // 品牌类型
    private String brandTypes;

    // 合作类型
    private String cooperationTypes;

    // 营业状态
    private String isActive;

    // 门店类型
    private String levelTypes;

    // 活动状态
    private String activeStatus;

    // 合作模式
    private String cooperationType;

    // 门店主题
    private String themeId;

    // 坐标
    private String location;

    // 排序
    private String sort;

    /**
     * A count kept as a String; nothing here parses it or checks that it is numeric.
     */
    private String collectionStoreLimitCounts;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(String classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getResourcesType() {
        return resourcesType;
    }

    public void setResourcesType(String resourcesType) {
        this.resourcesType = resourcesType;
    }

    /**
     * cooperationType and cooperationTypes are separate fields; setting one leaves the other
     * unchanged.
     */
    public String getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(String cooperationType) {
        this.cooperationType = cooperationType;
    }

    /**
     * The plural field is stored as one String, so any list of values has to be joined by the
     * caller before it is set.
     */
    public String getCooperationTypes() {
        return cooperationTypes;
    }

    public void setCooperationTypes(String cooperationTypes) {
        this.cooperationTypes = cooperationTypes;
    }

    public String getLevelTypes() {
        return levelTypes;
    }

    public void setLevelTypes(String levelTypes) {
        this.levelTypes = levelTypes;
    }

    public String getBrandTypes() {
        return brandTypes;
    }

    public void setBrandTypes(String brandTypes) {
        this.brandTypes = brandTypes;
    }

    public String getCollectionStoreLimitCounts() {
        return collectionStoreLimitCounts;
    }

    public void setCollectionStoreLimitCounts(String collectionStoreLimitCounts) {
        this.collectionStoreLimitCounts = collectionStoreLimitCounts;
    }

    /**
     * activeStatus and isActive are also independent fields, each with its own getter and no link
     * between them.
     */
    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * The coordinate is a single String, so any latitude and longitude pair must be combined
     * before setLocation and split after getLocation.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSort() {
        return sort;
    }

    /**
     * The sort value is stored as given, including null.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }
}
