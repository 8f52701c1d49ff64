package com.renmera.exerciseplan.util;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.renmera.exerciseplan.bean.TSportInfoResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import okhttp3.Call;

/**
 * Requests of the sport item editor (the service whose refreshImg the share page calls).
 */
public class SportItemApi {

    private static final String SPORT_ITEM_EDITOR_API = "com.lanvivia.motiondata.api.front.SportItemEditorApi";

    /**
     * The day's sport items for the share page; date as the page got it (milliseconds).
     */
    public static Call todaySportItem(String date, ApiCallback<TSportInfoResult> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_ITEM_EDITOR_API, "todaySportItem", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("")
                .requestDataItem("date", date).build(), callback);
    }
}
