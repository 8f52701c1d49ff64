/*
 * Holds one shop filter choice as six mutable fields: a brand tab item, a list of store strings, a
 * city ID, a country ID, a favourite flag and a store count. The constructor sets all six at once,
 * and each field can then be read or replaced through its own getter and setter. Nothing is
 * validated or copied.
 */
package com.renmera.fitness.main.course3.group.filter;

import com.lannera.selectshop.bean.SelectShopTabItemBean;

import java.util.ArrayList;

public class ShopFilterBean {
  private SelectShopTabItemBean.TabData.TabItem brands;//品牌
  /**
   * Stored as the reference the caller passes in, so changes the caller makes to the list later
   * show up here.
   */
  private ArrayList<String> storeList;//场馆
  private int cityId;//城市
  private String countryId;//国家
  private boolean isFavourite;//是否是个人收藏
  /**
   * Kept on its own and never derived from storeList, so it can differ from storeList's size.
   */
  private int storeCount;//场馆数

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

  /**
   * Null brands, storeList or countryId are accepted and stored as given.
   */
  public ShopFilterBean(SelectShopTabItemBean.TabData.TabItem brands, ArrayList<String> storeList, int cityId, String countryId, boolean isFavourite, int storeCount) {
    this.brands = brands;
    this.storeList = storeList;
    this.cityId = cityId;
    this.countryId = countryId;
    this.isFavourite = isFavourite;
    this.storeCount = storeCount;
  }

  public boolean isFavourite() {
    return isFavourite;
  }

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
