/*
 * Static helpers that post RPC requests through ApiFactory and return the okhttp Call, each naming
 * a service class, method and version in an RpcApiInfo. getStoreActivity claims a store coupon
 * package for the current user. chooseStore posts a request the caller has built. chooseMyStore
 * builds the same chooseStore request itself and turns the callback outcomes into
 * StoreChooseListener calls.
 */
package com.renmera.storedetail.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;
import com.renmera.storedetail.bean.ChooseStoreRequestBean;
import com.renmera.storedetail.bean.MineShopStoreActivityBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class StoreApi {

    private static final String USER_STORE_PACKAGE = "com.lanvivia.ground.api.front.user.UserStoreService";

    /**
     * Result-only callback for chooseMyStore; the response body is not passed on.
     */
    public interface StoreChooseListener {
        void onSuccess();

        void onError();

        void onFailure();
    }

    /**
     * 获取门店活动
     */
    public static Call getStoreActivity(String activeId, ApiCallback<MineShopStoreActivityBean> callback) {
        // The package id is sent as storeCouponPackageId, and the user id is set on every call
        // without a login check.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.management.api.coupon.IStoreCouponPackageService", "receiveCouponPackage", "v2");
        CommonRequest request = new CommonRequest();
        Map<String, Object> requestData = new HashMap();
        requestData.put("storeCouponPackageId", activeId);
        request.setRequestData(requestData);
        request.setUserId(UserSessionUtils.getUserId());
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    public static Call chooseStore(ChooseStoreRequestBean bean, ApiCallback callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(USER_STORE_PACKAGE, "chooseStore", "v2");
        return ApiFactory.getInstance().post(apiInfo, bean, callback);
    }

    /**
     * 选择门店的二次封装
     */
    public static Call chooseMyStore(String storeId, StoreChooseListener listener) {
        RpcApiInfo apiInfo = new RpcApiInfo(USER_STORE_PACKAGE, "chooseStore", "v2");
        ChooseStoreRequestBean chooseStoreRequestBean = new ChooseStoreRequestBean();
        // Guests send the request with no user id, so only the store id and the current city id
        // describe the choice.
        if (UserInfoManager.isLogin()) {
            chooseStoreRequestBean.setUserId(UserSessionUtils.getUserId());
        }
        ChooseStoreRequestBean.StoreRequestData storeRequestData = new ChooseStoreRequestBean.StoreRequestData();
        storeRequestData.setId(storeId);
        storeRequestData.setCityId(String.valueOf(CityUtils.getCityId()));
        chooseStoreRequestBean.setRequestData(storeRequestData);

        // In onError and onFailure, super runs before the listener so the base ApiCallback
        // handling still happens; onSuccess drops the response body.
        return ApiFactory.getInstance().post(apiInfo, chooseStoreRequestBean, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

}
