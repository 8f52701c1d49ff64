package com.renmera.net.api;

import java.util.HashMap;
import java.util.Map;

/**
 * One request as the SDK sends it: the ApiInfo, the JSON body (data), the form/query parameters
 * (dataParams) and the headers.
 */
public class ApiRequest {
    private ApiInfo apiInfo;
    private String data;
    private Map<String, String> dataParams;
    private HashMap<String, String> headerParams;

    public ApiInfo getApiInfo() {
        return apiInfo;
    }

    public void setApiInfo(ApiInfo apiInfo) {
        this.apiInfo = apiInfo;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Map<String, String> getDataParams() {
        return dataParams;
    }

    public void setDataParams(Map<String, String> dataParams) {
        this.dataParams = dataParams;
    }

    public HashMap<String, String> getHeaderParams() {
        return headerParams;
    }

    public void setHeaderParams(HashMap<String, String> headerParams) {
        this.headerParams = headerParams;
    }
}
