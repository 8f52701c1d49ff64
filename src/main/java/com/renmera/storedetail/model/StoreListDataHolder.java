package com.renmera.storedetail.model;

import com.renmera.storedetail.bean.OpenCodeStorelistResponseData;

/**
 * Wraps one store list response entry. The entry may be null and is returned exactly as it was
 * set.
 */
public class StoreListDataHolder {
    private OpenCodeStorelistResponseData.DataBean dataBean;

    public OpenCodeStorelistResponseData.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(OpenCodeStorelistResponseData.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public StoreListDataHolder(OpenCodeStorelistResponseData.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
