package com.renmera.facerecognition;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import okhttp3.Call;

/**
 * The face entry check of the door service: the uploaded face picture, which attempt it is (1 or 2)
 * and whether the user has entered a face before; the answer ({@link FaceBean}) tells whether it
 * was taken and what spoilt it.
 */
public class FaceApi {
    private static final String PDOOR_API = "com.lanvivia.dubbo.iot.api.ics.PdoorApi";

    public static Call faceDetect(String faceImg, int time, boolean reEntry, ApiCallback<FaceBean> callback) {
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("faceImg", faceImg)
                .requestDataItem("time", time)
                .requestDataItem("reEntry", reEntry)
                .userId("");
        return ApiFactory.getInstance().post(new RpcApiInfo(PDOOR_API, "faceDetect", "v2"), builder.build(), callback);
    }
}
