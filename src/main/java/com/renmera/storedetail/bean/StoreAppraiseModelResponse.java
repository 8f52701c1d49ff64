package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/** A page of the store's appraisals (queryStoreAppraiseList); the page sets the store it belongs to. */
public class StoreAppraiseModelResponse extends CommonResponse implements Serializable, ListItem {

    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
