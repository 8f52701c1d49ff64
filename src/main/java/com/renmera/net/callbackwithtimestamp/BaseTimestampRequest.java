/*
 * Sends a POST whose callback also gets the response time. The API info and input become an
 * ApiRequest, and first-party URLs get headers from getHeader and data params from sign, while
 * third-party URLs are sent without them. It returns the okHttpUtils3 call.
 */
package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.ApiRequestDelegate;
import com.renmera.net.api.ApiConvert;
import com.renmera.net.api.ApiInfo;

import java.util.HashMap;

public abstract class BaseTimestampRequest extends ApiRequestDelegate implements TimestampCallFactory {
    // 针对自定义头添加相关读取逻辑
    @Override
    public okhttp3.Call postCallBackResponseTime(ApiInfo mApiInfo, Object input, TimestampCallback callback) {
        // Stored before anything else, because the subclass's getHeader and sign read mApiInfo.
        this.mApiInfo = mApiInfo;
        mApiRequest = ApiConvert.inputDoToApiRequest(this.mApiInfo, input);
        if (!this.mApiInfo.isThirdPartyUrl()) {
            HashMap<String, String> params = (HashMap<String, String>) mApiRequest.getDataParams();//get data
            HashMap<String, String> headerParams = getHeader();
            // getHeader runs before sign, so sign can write into the same header map that is
            // attached afterwards.
            HashMap<String, String> newParams = sign(params, mApiRequest.getData(), headerParams);
            mApiRequest.setDataParams(newParams);
            mApiRequest.setHeaderParams(headerParams);
        }
        okHttpUtils3.postWithResponseTime(mApiRequest, callback);
        return okHttpUtils3.getCall();
    }
}
