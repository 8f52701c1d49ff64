/*
 * Records whether one store, identified by id, is in the user's collection. Both values can be
 * changed after construction.
 */
package com.renmera.storedetail.model;

public class StoreCollectInfo {
    private boolean hasCollect;
    private String storeId;

    /**
     * The store id comes first and the collected flag second, which is the reverse of the field
     * order.
     */
    public StoreCollectInfo(String storeId, boolean hasCollect) {
        this.hasCollect = hasCollect;
        this.storeId = storeId;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
