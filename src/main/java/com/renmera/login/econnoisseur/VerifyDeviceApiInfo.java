/*
 * Request settings for the device check in checkIfWeekCardUser: platform host, no common
 * parameters, signing on and a JSON body. toString lists apiName, method and content type for
 * logs.
 */
package com.renmera.login.econnoisseur;

import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class VerifyDeviceApiInfo extends ApiInfo {

    public VerifyDeviceApiInfo(String apiName) {
        super(apiName);
    }

    public void init() {
        host = HostConfig.HOST_PLATFORM_API;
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
