/*
 * Sends two uploaded image URLs, one for a nucleic acid test image and one for a travel code
 * image, to an OCR RPC method. It returns the Call, and the parsed result arrives through the
 * callback as OpenDoorHealthStoreOcrBean.
 */
package com.renmera.fitness.main.opencode.request;

import com.common.business.api.RpcApiInfo;
import com.renmera.fitness.main.opencode.bean.OpenDoorHealthStoreOcrBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OpenDoorOcrRequest {


    public static Call recognizeHealthCode(String nucleicAcidUrl, String travelQrCodeUrl, ApiCallback<OpenDoorHealthStoreOcrBean> callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> requestData = new HashMap<>();

        requestData.put("nucleicAcidCodeImgUrl", nucleicAcidUrl);//核酸检测图片url
        requestData.put("travelCodeImgUrl", travelQrCodeUrl);//行程码图片url

        // The service reads its fields from under requestData, so the two URLs go into an inner
        // map that is stored under that key.
        params.put("requestData", requestData);
        RpcApiInfo info = new RpcApiInfo(
                "com.lanvivia.risk.ocr.api.OcrApi",
                "recognizeHealthCode",
                "v2"
        );
        // No user id is added to these parameters.
        return ApiFactory.getInstance().post(info, params, callback);
    }

}
