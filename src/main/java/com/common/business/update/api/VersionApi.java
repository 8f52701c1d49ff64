/*
 * Builds two version-endpoint POST requests through the shared ApiFactory instance and returns
 * each okhttp Call, so callers can cancel it, while results reach the given callback.
 */
package com.common.business.update.api;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.common.business.update.bean.UpgradeVersionResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;

import okhttp3.Call;

public class VersionApi {


    public static Call getNewVersionInfo(ApiCallback<UpgradeVersionResponse> callBack){
        ApiInfo apiInfo = new ApiInfo("app/api/v1/version/check");
        HashMap<String,Object> params = new HashMap<>();
        String clientCode = AppConfig.APP_KEY;
        // 支持 arm v8 时 clientCode 加 Pro 后缀
        if(AppConfig.isSupportArmV8()){
            clientCode += "Pro";
        }
        // With an APP_KEY of "X" on an arm v8 device, the server gets clientCode "XPro".
        params.put("clientCode", clientCode);
        return ApiFactory.getInstance().post(apiInfo,params,callBack);
    }

    public static Call recordAppVersion(ApiCallback<String> callBack) {

        ApiInfo apiInfo = new ApiInfo("app/api/v1/version/record");
        // Unlike the check request, null is passed instead of a parameter map.
        return ApiFactory.getInstance().post(apiInfo,null,callBack);
    }

}
