/*
 * Sends the choose-store request as an RPC post naming the user-store service, method chooseStore
 * and version v2. It returns the OkHttp Call, so a caller can cancel the request, and the outcome
 * goes to the given callback.
 */
package com.renmera.fitness.main.shop.api;

import com.common.business.api.RpcApiInfo;
import com.renmera.storedetail.bean.ChooseStoreRequestBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import okhttp3.Call;

/*
 * 选择门店 网络请求
 * */
public class ChooseStoreApi {

    private static final String USER_STORE_PACKAGE = "com.lanvivia.ground.api.front.user.UserStoreService";

    public static Call chooseStore(ChooseStoreRequestBean storeIdRequestBean, ApiCallback callback) {

        RpcApiInfo apiInfo = new RpcApiInfo(USER_STORE_PACKAGE, "chooseStore", "v2");

        return ApiFactory.getInstance().post(apiInfo, storeIdRequestBean, callback);
    }

}
