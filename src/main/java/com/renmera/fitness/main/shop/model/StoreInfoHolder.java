/*
 * Wraps one store data record so it can be passed as a single object; getter and setter hand back
 * the same reference with no null substitution.
 */
package com.renmera.fitness.main.shop.model;

import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;

public class StoreInfoHolder {
    StoreInfoNewResult2.DataBean storeInfo;

    public StoreInfoNewResult2.DataBean getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfoNewResult2.DataBean storeInfo) {
        this.storeInfo = storeInfo;
    }

    public StoreInfoHolder(StoreInfoNewResult2.DataBean storeInfo) {
        this.storeInfo = storeInfo;
    }
}
