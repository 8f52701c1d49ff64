package com.renmera.net.request;

import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ContentTypeEnum;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Turns an ApiRequest into an OkHttp request: the URL of its ApiInfo with the query parameters
 * (urlPackageMap, and the data params for a GET), the body (JSON or form) and the request's headers.
 */
public class RequestBuilder {

    public Request buildGetRequest(ApiRequest apiRequest) {
        HttpUrl.Builder url = urlBuilder(apiRequest);
        addQuery(url, apiRequest.getDataParams());
        Request.Builder builder = new Request.Builder().url(url.build()).get();
        addHeader(builder, apiRequest);
        return builder.build();
    }

    public Request buildPostRequest(ApiRequest apiRequest) {
        ApiInfo apiInfo = apiRequest.getApiInfo();
        RequestBody body;
        if (ContentTypeEnum.JSON.equals(apiInfo.getContentType())) {
            String data = apiRequest.getData() == null ? "{}" : apiRequest.getData();
            body = RequestBody.create(MediaType.parse(ContentTypeEnum.JSON.getContentType()), data);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            Map<String, String> params = apiRequest.getDataParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            body = form.build();
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder(apiRequest).build()).post(body);
        addHeader(builder, apiRequest);
        return builder.build();
    }

    /** Puts the request's header params on the builder; null keys and values are skipped. */
    public void addHeader(Request.Builder builder, ApiRequest apiRequest) {
        Map<String, String> headers = apiRequest.getHeaderParams();
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
    }

    private HttpUrl.Builder urlBuilder(ApiRequest apiRequest) {
        ApiInfo apiInfo = apiRequest.getApiInfo();
        HttpUrl.Builder url = HttpUrl.get(apiInfo.getUrl()).newBuilder();
        addQuery(url, apiInfo.getUrlPackageMap());
        return url;
    }

    private static void addQuery(HttpUrl.Builder url, Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
    }
}
