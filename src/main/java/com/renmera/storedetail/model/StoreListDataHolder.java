/*
 * Wraps one OpenCodeStorelistResponseData.StoreInfo in a mutable holder. The constructor and
 * setter store the reference as given, null included, and the getter returns it unchanged.
 */
package com.renmera.storedetail.model;

import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData;

public class StoreListDataHolder {
    private OpenCodeStorelistResponseData.StoreInfo dataBean;

    public OpenCodeStorelistResponseData.StoreInfo getDataBean() {
        return dataBean;
    }

    public void setDataBean(OpenCodeStorelistResponseData.StoreInfo dataBean) {
        this.dataBean = dataBean;
    }

    public StoreListDataHolder(OpenCodeStorelistResponseData.StoreInfo dataBean) {
        this.dataBean = dataBean;
    }
}
