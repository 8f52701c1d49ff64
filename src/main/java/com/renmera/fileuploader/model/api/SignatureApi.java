package com.renmera.fileuploader.model.api;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sns.bean.TencentSignatureResponse;

import java.util.HashMap;

import okhttp3.Call;

public class SignatureApi {

    /**
     * The signature that the video cloud's upload takes (FeedAppApi.getTencentSignature); the
     * answer's data is the signature string.
     */
    public static Call getTencentSignature(ApiCallback<TencentSignatureResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.next.api.feed.FeedAppApi", "getTencentSignature");
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }
}
