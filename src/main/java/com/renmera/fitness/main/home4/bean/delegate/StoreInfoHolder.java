/*
 * List item that wraps one recommended store response for a store info row.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean;

public class StoreInfoHolder implements ListItem {

    public HomefragmentRecommendStoreResponseBean getStoreInfoResult() {
        return storeInfoResult;
    }

    /**
     * Private with no setter, so it is fixed at construction; it is null if null was passed.
     */
    private HomefragmentRecommendStoreResponseBean storeInfoResult;

    public StoreInfoHolder(HomefragmentRecommendStoreResponseBean storeInfoResult) {
        this.storeInfoResult = storeInfoResult;
    }
}
