/*
 * Wraps one StoreListResult.DataBean so it travels as a single object. The wrapped value can be
 * replaced through the setter and may be null.
 */
package com.renmera.storedetail.model;

import com.renmera.storedetail.storelist.result.StoreListResult;

public class StoreInfoHolder {
    StoreListResult.DataBean storeInfo;

    public StoreListResult.DataBean getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreListResult.DataBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public StoreInfoHolder(StoreListResult.DataBean storeInfo) {
        this.storeInfo = storeInfo;
    }
}
