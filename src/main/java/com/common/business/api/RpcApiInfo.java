/*
 * Describes RPC endpoints on the platform host, sent as signed JSON without common params, whose
 * path is built from a version, a service class name and a method name.
 */
package com.common.business.api;

import com.common.business.config.HostConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class RpcApiInfo extends ApiInfo {

    /**
     * Defaults the version to v1, so ("Svc", "m") gives lens/conduct/app/rpc/v1/Svc/m.
     */
    public RpcApiInfo(String module, String service) {
        super("lens/conduct/app/rpc/v1/" + module + "/" + service);
        init();
    }

    public RpcApiInfo(String module, String service, String version) {
        super("lens/conduct/app/rpc/" + version + "/" + module + "/" + service);
        init();
    }

    /**
     * isNotCom only selects this overload; apiUrl is used as the path unchanged.
     */
    public RpcApiInfo(String apiUrl, boolean isNotCom) {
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
