/*
 * Builds the requests for the popup aggregation endpoint and for the store-close tips RPC, and
 * keeps no state of its own. Both popup calls first write the nearby store list from the shared
 * store manager into the caller's bean, so the call changes that bean.
 */
package com.renmera.business.main;

import com.common.business.ad.NearStoreManager;
import com.common.business.api.FitApiInfo;
import com.common.business.api.RpcApiInfo;
import com.common.business.http.RxHttp;
import com.common.business.manager.UserInfoManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmera.business.main.Bean.AllDialogResponseBean;
import com.renmera.business.main.Bean.CloseStoreTipResult;
import com.renmera.business.main.Bean.PopupStateBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import io.reactivex.Observable;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class PopupApi {
    /**
     * Sends the bean itself and returns the okhttp Call; the result is delivered to the callback.
     */
    public static Call getAllSuspend(PopupStateBean data, ApiCallback<AllDialogResponseBean> apiCallback) {
        FitApiInfo apiInfo = new FitApiInfo("lens/aggregation/app/api/v1/popup", false);
        data.setNearByStore(NearStoreManager.Companion.getInstance().getStoreArray());
        return ApiFactory.getInstance().post(apiInfo, data, apiCallback);
    }

    public static Observable getAllSuspend(PopupStateBean data) {
        FitApiInfo apiInfo = new FitApiInfo("lens/aggregation/app/api/v1/popup", false);
        data.setNearByStore(NearStoreManager.Companion.getInstance().getStoreArray());
        // The bean becomes a map through a JSON round trip; Gson reads numbers into an Object slot
        // as Double, so an int field holding 3 arrives as 3.0.
        Gson gson = new Gson();
        String json = gson.toJson(data);
        HashMap hashMap = (HashMap) gson.fromJson(json, new TypeToken<HashMap<String,Object>>() {
        }.getType());
        // The response is parsed into DialogData and returned as a raw Observable.
        return RxHttp.post(apiInfo, hashMap, AllDialogResponseBean.DialogData.class);
    }

    public static Call queryCloseStoreTip(ApiCallback<CloseStoreTipResult> apiCallback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.ground.service.store.user.UserStoreRelService", "storeCloseUserTips", "v2");
        Map<String, Object> mainMap = new HashMap<>();
        Map<String, Object> requestMap = new HashMap<>();
        // userId is added only for a logged-in user; requestData is always an empty map.
        if (UserInfoManager.isLogin()) {
            mainMap.put("userId", "");
        }
        mainMap.put("requestData", requestMap);
        return ApiFactory.getInstance().post(apiInfo, mainMap, apiCallback);
    }


}
