package com.renmera.exerciseplan.util;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.renmera.exerciseplan.bean.HandAddSportResult;
import com.renmera.exerciseplan.bean.HandSportResult;
import com.renmera.exerciseplan.bean.Result;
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
    /**
     * A page of the sport items that can be added by hand; key filters them by name ("" for all).
     */
    public static Call getSportItemList(int page, int pageSize, String key, ApiCallback<HandSportResult> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_ITEM_EDITOR_API, "getSportItemList", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("")
                .requestDataItem("key", key).page(page, pageSize).build(), callback);
    }

    /**
     * Adds number units of the item to today's record, with their kcal; the answer holds the
     * record's id.
     */
    public static Call saveSportItem(String itemId, int number, String kcal, ApiCallback<HandAddSportResult> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_ITEM_EDITOR_API, "saveSportItem", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("")
                .requestDataItem("itemId", itemId).requestDataItem("itemNum", number)
                .requestDataItem("itemKcal", kcal).build(), callback);
    }

    /**
     * Takes back a hand-added record.
     */
    public static Call cancelSportItem(String detailId, ApiCallback<Result> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_ITEM_EDITOR_API, "cancelSportItem", "v2");
        return ApiFactory.getInstance().post(apiInfo, RequestParamsHelper.builder().userId("")
                .requestDataItem("detailId", detailId).build(), callback);
    }
}
