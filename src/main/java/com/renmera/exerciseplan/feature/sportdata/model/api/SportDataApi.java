package com.renmera.exerciseplan.feature.sportdata.model.api;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.renmera.exerciseplan.bean.PrivateCoachAlbum;
import com.renmera.exerciseplan.bean.SportPhotosBean;
import com.renmera.exerciseplan.feature.sportdata.model.api.req.BarChartReq;
import com.renmera.exerciseplan.feature.sportdata.model.bean.CoachListBean;
import com.renmera.exerciseplan.feature.sportdata.model.bean.ExerciseListBean;
import com.renmera.exerciseplan.feature.sportdata.model.bean.RunDetailListBean;
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportBarChartsBean;
import com.renmera.exerciseplan.feature.sportdata.model.bean.TypeListBean;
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
    /**
     * 私教相册（按课程分组）
     */
    public static Call queryUserPtCoachAlbum(ApiCallback<PrivateCoachAlbum> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(MOTION_ALBUM_API, "queryUserPtCoachAlbum", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("").build(), callback);
    }

    /**
     * 私教训练的身体部位（维度）列表
     */
    public static Call queryExercisesBodyTypeList(ApiCallback<ExerciseListBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.training.center.api.jsonrpc.TrainingExercisesJsonRpc", "queryExercisesBodyTypeList", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("").build(), callback);
    }

    /**
     * 上过团课的教练（按节数）
     */
    public static Call queryUserCompletionCoachList(ApiCallback<CoachListBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_HOMEPAGE_API, "queryUserCompletionCoachList", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("").build(), callback);
    }

    /**
     * 上过/未上过的团课类型
     */
    public static Call queryUserCompletionTypeList(ApiCallback<TypeListBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_HOMEPAGE_API, "queryUserCompletionTypeList", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("").build(), callback);
    }

    /**
     * 某年某月（两位月份）的跑步记录
     */
    public static Call queryUserRunDetailList(String month, String year, ApiCallback<RunDetailListBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_HOMEPAGE_API, "queryUserRunDetailList", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("")
                .requestDataItem("month", month)
                .requestDataItem("year", year)
                .build(), callback);
    }
}
