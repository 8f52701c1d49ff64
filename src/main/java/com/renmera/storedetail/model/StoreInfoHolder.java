package com.renmera.storedetail.model;

import com.renmera.storedetail.bean.StoreListInfo;

/**
 * Wraps one store entry by reference. The setter replaces it without any null check.
 */
public class StoreInfoHolder {
    StoreListInfo.DataBean storeInfo;

    public StoreListInfo.DataBean getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreListInfo.DataBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public StoreInfoHolder(StoreListInfo.DataBean storeInfo) {
        this.storeInfo = storeInfo;
    }
}
