/*
 * Groups the inputs of a shop filter: a brand tab item, a list of store ids, a numeric city id, a
 * country id string, a favourite switch and a store count. The constructor sets every field, and
 * each field has a plain getter and setter with no checks or defaults.
 */
package com.renmera.storedetail.model;

import com.lannera.selectshop.bean.SelectShopTabItemBean;

import java.util.ArrayList;

public class ShopFilterData {
    private SelectShopTabItemBean.TabData.TabItem brands;
    /**
     * Kept by reference, so later changes to the caller's list show through getStoreList, and the
     * reverse also holds.
     */
    private ArrayList<String> storeList;
    private int cityId;
    private String countryId;
    private boolean isFavourite;
    private int storeCount;

    public ShopFilterData(SelectShopTabItemBean.TabData.TabItem brands, ArrayList<String> storeList, int cityId
            , String countryId, boolean isFavourite, int storeCount) {
        this.brands = brands;
        this.storeList = storeList;
        this.cityId = cityId;
        this.countryId = countryId;
        this.isFavourite = isFavourite;
        this.storeCount = storeCount;
    }

    public SelectShopTabItemBean.TabData.TabItem getBrands() {
        return brands;
    }

    public void setBrands(SelectShopTabItemBean.TabData.TabItem brands) {
        this.brands = brands;
    }

    public ArrayList<String> getStoreList() {
        return storeList;
    }

    public void setStoreList(ArrayList<String> storeList) {
        this.storeList = storeList;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Setter for the isFavourite field, whose getter is isFavourite().
     */
    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }
}
