package com.renmera.fitness.model.bean.allshop;

import com.renmera.net.model.CommonResponse;
import com.renmera.storedetail.storelist.result.StoreListResult;

/**
 * 按定位换算出的最近门店
 */
public class TransferStoreLocationResult extends CommonResponse {

    private StoreListResult.DataBean data;

    public StoreListResult.DataBean getData() {
        return data;
    }

    public void setData(StoreListResult.DataBean data) {
        this.data = data;
    }
}
