package com.renmera.fitness.model.api;

import com.renmera.fitness.model.bean.allshop.TransferStoreLocationResult;
import com.renmera.fitness.model.bean.main.HomeConsultMessage;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;

import okhttp3.Call;

/**
 * The store collection requests under the name the course and home screens use: the same calls
 * as {@link CollectionApi}.
 */
public class StoreCollectionApi {

    public static Call setHomeCollectionStore(String id, String index, ApiCallback<CommonResponse> callback) {
        return CollectionApi.setHomeCollectionStore(id, index, callback);
    }

    public static Call transferStoreLocation(String branchCode, ApiCallback<TransferStoreLocationResult> callback) {
        return CollectionApi.transferStoreLocation(branchCode, callback);
    }

    public static Call getPreSalesConsult(ApiCallback<HomeConsultMessage> callback) {
        return CollectionApi.getPreSalesConsult(callback);
    }
}
