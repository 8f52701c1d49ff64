/*
 * Describes endpoints under lens/conduct/ on the platform host, with signing on, common params off
 * and a JSON body.
 */
package com.common.business.api;

import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

/**
 * 平台参数域名接口前缀
 */
public class PlatformApiInfo extends ApiInfo {
    public PlatformApiInfo(String apiName) {
        super("lens/conduct/" + apiName);
        init();
    }
    /**
     * The name goes to ApiInfo as given while only the url gets the lens/conduct/ prefix; for "x"
     * and "app/y" the url becomes lens/conduct/app/y.
     */
    public PlatformApiInfo(String apiName,String url) {
        super(apiName,"lens/conduct/" +url);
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
