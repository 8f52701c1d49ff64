/*
 * Variant of OkHttpUtils3 that builds every GET, POST, third-party and upload request with
 * DefaultRequestBuilder; the deliveryResult override only forwards to the parent.
 */
package com.renmera.net;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.request.DefaultRequestBuilder;
import com.renmera.net.request.RequestBuilder;

import okhttp3.Request;

public class OkHttpUtilsDefault extends OkHttpUtils3 {


    @Override
    protected RequestBuilder getOkHttpRequestHelper() {
        return new DefaultRequestBuilder();
    }

    @Override
    public void deliveryResult(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
        super.deliveryResult(apiRequest, apiCallback, request);
    }
}
