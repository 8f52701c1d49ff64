package com.renmera.exerciseplan.feature.sportdata.model.api;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.renmera.exerciseplan.bean.SportPhotosBean;
import com.renmera.exerciseplan.feature.sportdata.model.api.req.BarChartReq;
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportBarChartsBean;
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportFitChartsBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import okhttp3.Call;

/**
 * Requests of the sport data pages (the total record's charts and album, the detail pages).
 */
public class SportDataApi {

    private static final String SPORT_HOMEPAGE_API = "com.lanvivia.motiondata.api.front.SportHomepageApi";
    private static final String MOTION_ALBUM_API = "com.lanvivia.motiondata.api.front.MotionAlbumApi";

    /**
     * 运动相册（按课程/运动分组）
     */
    public static Call getSportPhotos(ApiCallback<SportPhotosBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(MOTION_ALBUM_API, "queryAlbumList", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("").build(), callback);
    }

    /**
     * 运动分布（时长、次数、热量、打卡门店）
     */
    public static Call getSportFitCharts(ApiCallback<SportFitChartsBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_HOMEPAGE_API, "getSportFitCharts", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("").build(), callback);
    }

    /**
     * 柱状图：各运动类型在 startTime 到 endTime 之间按 timeType（day/week/month/year）的数值
     */
    public static Call getSportBarCharts(BarChartReq req, ApiCallback<SportBarChartsBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_HOMEPAGE_API, "getSportBarCharts", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("")
                .requestDataItem("timeType", req.getTimeType())
                .requestDataItem("startTime", req.getStartTime())
                .requestDataItem("endTime", req.getEndTime())
                .requestDataItem("motionTypes", req.getMotionTypes())
                .build(), callback);
    }
}
