package com.renmera.fitness.model.bean.allshop;

import com.renmera.net.model.CommonBean;
import com.renmera.storedetail.storelist.result.StoreListResult;

/**
 * The store nearest to the user's position in a city (a store of the store list, which the home
 * screen binds as the user's store).
 */
public class TransferStoreLocationResult extends CommonBean {

    private StoreListResult.DataBean data;

    public StoreListResult.DataBean getData() {
        return data;
    }

    public void setData(StoreListResult.DataBean data) {
        this.data = data;
    }
}
