/*
 * Describes a call to the single lens/conduct/app/api/v1/lapis endpoint on the platform host,
 * where the backend target is named not by the path but by a package and class pair passed as URL
 * package entries.
 */
package com.common.business.api;

import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

import java.util.HashMap;

/**
 * {"lk-package":"public_platform.ground_sys.open_city.front","lk-class":"GET_OPEN_CITY_LIST"}
 */

public class LapisApiInfo extends ApiInfo {


    /**
     * The first argument goes under lk-package and the second under lk-class, as in the class
     * comment example.
     */
    public LapisApiInfo(String lkClass,String lkValue) {
        init();
        HashMap<String,String> map = new HashMap<>();
        map.put("lk-package",lkClass);
        map.put("lk-class",lkValue);
        setUrlPackageMap(map);
    }

    private void init() {
        host = HostConfig.HOST_PLATFORM_API;
        apiName = "lens/conduct/app/api/v1/lapis";
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }

    @Override
    public String toString() {
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
