package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/** The store detail (StoreFrontService store info): the store's name, brand, group and state. */
public class StoreDetailResponse extends CommonResponse implements Serializable {

    private StoreDetailBean2.Data data;

    public StoreDetailBean2.Data getData() {
        return data;
    }

    public void setData(StoreDetailBean2.Data data) {
        this.data = data;
    }
}
