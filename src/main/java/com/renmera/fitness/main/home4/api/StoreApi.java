/*
 * Static helpers that post RPC-style requests through the ApiFactory singleton, each naming a
 * service, method and version "v2" in an RpcApiInfo and returning the OkHttp Call. Two methods
 * take the caller's ApiCallback directly; chooseMyStore builds its own request and reports through
 * the simpler ChooseStoreListener.
 */
package com.renmera.fitness.main.home4.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.fitness.main.home4.bean.MineShopStoreActivityBean;
import com.renmera.fitness.main.shop.bean.ChooseStoreRequestBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Call;

public class StoreApi {

    /**
     * Service name shared by chooseStore and chooseMyStore, which both call its chooseStore
     * method.
     */
    private static final String USER_STORE_PACKAGE = "com.lanvivia.ground.api.front.user.UserStoreService";

    /**
     * 获取门店活动
     */
    public static Call getStoreActivity(String id, ApiCallback<MineShopStoreActivityBean> callback) {
        // Calls receiveCouponPackage on the coupon-package service, passing id as
        // storeCouponPackageId; the response is delivered as MineShopStoreActivityBean.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.management.api.coupon.IStoreCouponPackageService", "receiveCouponPackage", "v2");
        CommonRequest request = new CommonRequest();
        Map map = new HashMap();
        map.put("storeCouponPackageId", id);
        request.setRequestData(map);
        // The user id is set whatever the login state, unlike chooseMyStore, which sets it only
        // when logged in.
        request.setUserId(UserSessionUtils.getUserId());
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 选择当前店面
     */
    public static Call chooseStore(ChooseStoreRequestBean requestBean, ApiCallback callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(USER_STORE_PACKAGE, "chooseStore", "v2");
        // The caller's bean is posted unchanged.
        return ApiFactory.getInstance().post(apiInfo, requestBean, callback);
    }

    /**
     * 选择我的门店
     */
    public static Call chooseMyStore(String shopId, ChooseStoreListener listener) {
        RpcApiInfo apiInfo = new RpcApiInfo(USER_STORE_PACKAGE, "chooseStore", "v2");
        ChooseStoreRequestBean requestBean = new ChooseStoreRequestBean();
        // Anonymous requests leave userId unset.
        if (UserInfoManager.isLogin()) {
            requestBean.setUserId(UserSessionUtils.getUserId());
        }
        ChooseStoreRequestBean.ChooseStoreRequestData requestData = new ChooseStoreRequestBean.ChooseStoreRequestData();
        requestData.setId(shopId);
        // The city id is read from CityUtils at call time and sent as a string.
        requestData.setCityId(String.valueOf(CityUtils.getCityId()));
        requestBean.setRequestData(requestData);
        // Adapts ApiCallback to the listener: success skips the base callback, while error and
        // failure run the base handling first and then notify; a null listener is allowed and
        // simply not called.
        return ApiFactory.getInstance().post(apiInfo, requestBean, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                if (listener != null) listener.onError();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                if (listener != null) listener.onFailure();
            }
        });

    }

    /**
     * Callback without payloads: callers learn only which outcome occurred, onError for an error
     * response and onFailure for a failed request.
     */
    public interface ChooseStoreListener {

        void onSuccess();

        void onError();

        void onFailure();

    }
}
