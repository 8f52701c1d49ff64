/*
 * Same path building and settings as RpcApiInfo, except that the third constructor targets a full
 * address through setUrl.
 */
package com.common.business.api;

import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class RpcUrlApiInfo extends ApiInfo {

    /**
     * The version defaults to v1, as in RpcApiInfo.
     */
    public RpcUrlApiInfo(String module, String service) {
        super("lens/conduct/app/rpc/v1/" + module + "/" + service);
        init();
    }

    public RpcUrlApiInfo(String module, String service, String version) {
        super("lens/conduct/app/rpc/" + version + "/" + module + "/" + service);
        init();
    }

    /**
     * The constructor gets no path; apiUrl is handed to setUrl after init has set the host and
     * flags, and isNotCom only selects this overload.
     */
    public RpcUrlApiInfo(String apiUrl, boolean isNotCom) {
        super("");
        init();
        setUrl(apiUrl);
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
