/*
 * Holds the filter values for one shop-list query as plain strings plus one int flag, with no
 * parsing or checks; the presenter hands the whole object to the store-list request. Every string
 * field starts null and the int flag starts at 0 until a setter changes it.
 */
package com.lannera.selectshop.bean;

public class SelectShopFilter {
    private String brandType;
    private String cityIds;
    private String brandTypes;
    private String location;
    private String isCollection;//是否展示仅看收藏过的门店
    private String fromType;

    private String zoneIds;

    /**
     * Int flag that starts at 0. The accessors are named from the field, which is why they read
     * getGetBrandIcon and setGetBrandIcon.
     */
    private int getBrandIcon = 0;

    public String getCityIds() {
        return cityIds;
    }

    public String getZoneIds() {
        return zoneIds;
    }

    public void setZoneIds(String zoneIds) {
        this.zoneIds = zoneIds;
    }

    public void setCityIds(String cityIds) {
        this.cityIds = cityIds;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getBrandTypes() {
        return brandTypes;
    }

    public void setBrandTypes(String brandTypes) {
        this.brandTypes = brandTypes;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
    public int getGetBrandIcon() {
        return getBrandIcon;
    }

    public void setGetBrandIcon(int getBrandIcon) {
        this.getBrandIcon = getBrandIcon;
    }
}
