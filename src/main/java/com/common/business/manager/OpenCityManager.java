/*
 * Requests the open-city list by posting a fixed API name and action with no parameters; the
 * result arrives in the given callback, and the returned okhttp Call belongs to the caller.
 */
package com.common.business.manager;

import com.common.business.api.LapisApiInfo;
import com.common.business.bean.location.CityResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import okhttp3.Call;

public class OpenCityManager {
    public static Call getOpenCity(ApiCallback<CityResult> apiCallback) {
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.ground_sys.open_city.front", "GET_OPEN_CITY_LIST");
        return ApiFactory.getInstance().post(apiInfo, null, apiCallback);
    }
}
