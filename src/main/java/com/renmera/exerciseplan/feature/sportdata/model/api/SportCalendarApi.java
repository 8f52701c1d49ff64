package com.renmera.exerciseplan.feature.sportdata.model.api;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.renmera.exerciseplan.feature.sportdata.model.api.req.SportCalendarReq;
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportCalendarBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import okhttp3.Call;

/**
 * The sport calendar's request.
 */
public class SportCalendarApi {

    /**
     * 运动日历：startDateTime 到 endDateTime 的月份，fill* 为补齐整周的前后日期（可为空）
     */
    public static Call getSportCalendar(SportCalendarReq req, ApiCallback<SportCalendarBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.SportHomepageApi", "getSportCalendar", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("")
                .requestDataItem("startDateTime", req.getStartDateTime())
                .requestDataItem("endDateTime", req.getEndDateTime())
                .requestDataItem("fillStartDateTime", req.getFillStartDateTime())
                .requestDataItem("fillEndDateTime", req.getFillEndDateTime())
                .build(), callback);
    }
}
