/*
 * Builds an ApiInfo whose path is lens/conduct/h5/api/dubbo/v1/<moduleName>/<methodName>. It is
 * sent to a fixed h5 host with signing on, common params off and a JSON content type.
 */
package com.renmera.fitness.main.course3.detail.bean;

import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class LensConductApi extends ApiInfo {

    public LensConductApi(String moduleName,String methodName) {
        super("lens/conduct/h5/api/dubbo/v1/" + moduleName + "/" + methodName);
        // Runs after super(...), so these values are the ones left in the inherited fields.
        init();
    }

    private void init() {
        host = "https://h5.example";
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
    }

    @Override
    public String toString() {
        // Prints apiName, the method name and the content type; the host is not included.
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
