/*
 * Pairs a store id with a store name, and its getters never return null.
 */
package com.renmera.storedetail.model;

public class StoreBrief {
    String storeId;
    String storeName;

    public String getStoreId() {
        // A null id reads back as an empty string while the field itself stays null. The name
        // getter follows the same rule.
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

    public StoreBrief(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }
}
