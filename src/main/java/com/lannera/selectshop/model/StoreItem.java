/*
 * Holds one store entry: three TabItem selections, store ids and name, image URL, distance text,
 * coach area and an orgin value. The full constructor replaces any null TabItem with an empty
 * TabItem, so right after it getBrands, getZoneids and getCollections are not null. The no-arg
 * constructor and the setters skip that step, so objects built or changed through them can hold
 * null TabItems.
 */
package com.lannera.selectshop.model;

import com.lannera.selectshop.bean.SelectShopTabItemBean.TabData.TabItem;

public class StoreItem {
    private TabItem brands;//品牌
    private TabItem zoneids;//区域
    private  TabItem collections;

    private String storeids;//门店id
    private String storeid;
    private String storename;//门店名
    private String storeImageUrl;
    private String distanceText;
    private String coachArea;//私教区面积
    private String orgin;

    /**
     * storeImageUrl is not a constructor argument and stays null until setStoreImageUrl is called.
     */
    public StoreItem(TabItem brands, TabItem zoneids,TabItem collections, String storeids, String storeid, String storename, String distanceText,
                     String coachArea,String orgin) {
        this.brands = brands;
        this.zoneids = zoneids;
        this.collections=collections;
        this.storeids = storeids;
        this.storeid = storeid;
        this.storename = storename;
        this.distanceText = distanceText;
        this.coachArea = coachArea;
        this.orgin=orgin;
        // The brands check tests the parameter and the other two test the fields; since the fields
        // were just assigned from the parameters, all three behave the same.
        if(brands==null)this.brands=new TabItem();
        if(this.zoneids==null)this.zoneids=new TabItem();
        if(this.collections==null)this.collections=new TabItem();
    }

    public String getOrgin() {
        return orgin;
    }

    public void setOrgin(String orgin) {
        this.orgin = orgin;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public String getCoachArea() {
        return coachArea;
    }

    public void setCoachArea(String coachArea) {
        this.coachArea = coachArea;
    }

    public TabItem getCollections() {
        return collections;
    }

    public void setCollections(TabItem collections) {
        this.collections = collections;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    /**
     * Leaves every field null, including the three TabItem fields that the full constructor would
     * default.
     */
    public StoreItem() {
    }

    public TabItem getBrands() {
        return brands;
    }

    /**
     * Accepts null, which undoes the empty-TabItem default the full constructor applies.
     */
    public void setBrands(TabItem brands) {
        this.brands = brands;
    }

    public TabItem getZoneids() {
        return zoneids;
    }

    public void setZoneids(TabItem zoneids) {
        this.zoneids = zoneids;
    }

    public String getStoreids() {
        return storeids;
    }

    public void setStoreids(String storeids) {
        this.storeids = storeids;
    }

    public String getStorename() {
        return storename;
    }
    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getStoreImageUrl() {
        return storeImageUrl;
    }

    public void setStoreImageUrl(String storeImageUrl) {
        this.storeImageUrl = storeImageUrl;
    }
}
