/*
 * Holds a store's id and name; both getters return an empty string in place of null, so callers
 * can use the values without null checks.
 */
package com.renmera.fitness.main.shop.bean;

public class ShopStoreInfo {
    String storeId;
    String storeName;

    public String getStoreId() {
        return storeId == null ? "" : storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public ShopStoreInfo(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }
}
