/*
 * Describes a store shown as nearby: id, name, icon and a distance kept as ready-made text.
 */
package com.renmera.fitness.main.shop.model;

public class NearbyStore {
    String storeId;
    String storeName;
    private String storeIcon;
    private String distance;

    /**
     * Id and name fall back to an empty string when null, while icon and distance are returned as
     * stored and may be null.
     */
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

    public String getStoreIcon() {
        return storeIcon;
    }

    public void setStoreIcon(String storeIcon) {
        this.storeIcon = storeIcon;
    }

    /**
     * Distance is text, not a number, so sorting or comparing it needs parsing by the caller.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public NearbyStore(String storeId, String storeName, String storeIcon, String distance) {
        this.storeId = storeId;
        this.storeName = storeName;
        this.storeIcon = storeIcon;
        this.distance = distance;
    }

}
