/*
 * Builds the same lens/conduct/h5/api/dubbo/v1/<moduleName>/<methodName> path as LensConductApi.
 * It uses the same signing, common-params and JSON settings, and differs only in the host it
 * targets.
 */
package com.renmera.fitness.main.course3.detail.bean;

import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class LensConductTestApi extends ApiInfo {

    public LensConductTestApi(String moduleName,String methodName) {
        super("lens/conduct/h5/api/dubbo/v1/" + moduleName + "/" + methodName);
        // Called after super(...) so these assignments overwrite the inherited fields.
        init();
    }

    private void init() {
        host = "https://test-node.example";
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }

    @Override
    public String toString() {
        // Prints apiName, method and content type but not the host, so output from the two API
        // classes looks identical.
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
