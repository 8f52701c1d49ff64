/*
 * Wraps one StoreInfo from OpenCodeStorelistResponseData, set at construction and replaceable by
 * setDataBean.
 */
package com.renmera.fitness.main.opencode.event;

import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData;

/**
 * 门店列表信息数据
 */
public class StoreListState {

    private OpenCodeStorelistResponseData.StoreInfo dataBean;

    public OpenCodeStorelistResponseData.StoreInfo getDataBean() {
        return dataBean;
    }

    public void setDataBean(OpenCodeStorelistResponseData.StoreInfo dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Stores the reference as given, with no null check, so getDataBean returns null if null was
     * passed.
     */
    public StoreListState(OpenCodeStorelistResponseData.StoreInfo dataBean) {
        this.dataBean = dataBean;
    }
}
