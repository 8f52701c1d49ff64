/*
 * Describes endpoints on HOST_PRIVATE_COACH rather than HOST_PLATFORM_API; names and urls reach
 * ApiInfo unchanged with no prefix, so callers supply the complete path, and requests are signed
 * JSON without common params.
 */
package com.common.business.api;

import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * @Description: 私教api
 */

public class PrivateCoachApiInfo extends ApiInfo {

    public PrivateCoachApiInfo(String apiName) {
        super(apiName);
        init();
    }

    public PrivateCoachApiInfo(String apiName, String url) {
        super(apiName, url);
        init();
    }

    private void init() {
        host = HostConfig.HOST_PRIVATE_COACH;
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
