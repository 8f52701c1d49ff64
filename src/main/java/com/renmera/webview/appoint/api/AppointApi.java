/*
 * Holds five string constants and two static wrappers around remote calls. Each wrapper builds an
 * RpcApiInfo that names a service interface, a method and the version "v2". It then hands that,
 * the caller's CommonRequest and the callback to post on the shared ApiFactory instance, and
 * returns nothing directly.
 */
package com.renmera.webview.appoint.api;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.model.CommonResponse;

public class AppointApi {
    public static final String SIGN_UP = "00002";
    public static final String SPORT_SCENE = "00001";
    public static final String BUY_CARD_SUCCEED = "00003";

    public static final String COURSE_COMMENT = "00004";
    public static final String COURSE_DEPRECATED = "00005";

    public static void getScheduleRecommend(CommonRequest<ScheduleRecommendRequest> commonRequest, ApiCallback<ScheduleRecommendResp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleApi", "scheduleRecommend", "v2");
        ApiFactory.getInstance().post(apiInfo, commonRequest, callback);
    }

    /**
     * Its callback is typed with the bare CommonResponse, while getScheduleRecommend uses the
     * ScheduleRecommendResp subclass, which adds a data payload.
     */
    public static void frontBatchAppoint(CommonRequest<BatchAppointRequest> commonRequest, ApiCallback<CommonResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.AppointApi", "frontBatchAppoint", "v2");
        ApiFactory.getInstance().post(apiInfo, commonRequest, callback);
    }
}
