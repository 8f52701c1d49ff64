/*
 * Describes endpoints under lens/fit/ on the platform host; every constructor runs init, which
 * sets the host, turns common params off, turns signing on and sends JSON.
 */
package com.common.business.api;

import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class FitApiInfo extends ApiInfo {

    public FitApiInfo(String apiName) {
        super("lens/fit/" + apiName);
        init();
    }

    public FitApiInfo(String apiName, String url) {
        super(apiName,"lens/fit/" + url);
        init();
    }

    /**
     * isContent only selects this overload; apiUrl is passed through without the lens/fit/ prefix.
     */
    public FitApiInfo(String apiUrl, boolean isContent) {
        super(apiUrl);
        init();
    }

    private void init() {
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
