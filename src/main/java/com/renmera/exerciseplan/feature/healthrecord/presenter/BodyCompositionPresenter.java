/*
 * Loads a body composition result for one day and a floating ad for the same screen, starting both
 * requests from loadData. The day is the given history date or, when that is empty or null,
 * today's date, formatted by ShareDateUtil from the current time in milliseconds. Each request is
 * handed to the view's pendCall. Every outcome of each callback leads to refreshAll or
 * loadCustomerAd, with null for errors and failures, as long as the view is still attached.
 */
package com.renmera.exerciseplan.feature.healthrecord.presenter;

import android.text.TextUtils;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.business.api.AppApi;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.base.MvpPresenter;
import com.renmera.exerciseplan.bean.BaseQueryRequest;
import com.renmera.exerciseplan.bean.QueryBodyComposition;
import com.renmera.exerciseplan.feature.healthrecord.contract.HealthRecordContract;
import com.renmera.exerciseplan.util.ShareDateUtil;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import okhttp3.Request;

public class BodyCompositionPresenter  extends MvpPresenter<HealthRecordContract.HealthRecordView> implements HealthRecordContract.HealthRecordPresenter{

    @Override
    public void loadData(String historyDate) {
        BaseQueryRequest request = new BaseQueryRequest();
        // The request carries an empty userId; only the day differs between calls.
        request.setUserId("");
        BaseQueryRequest.RequestData requestData =new BaseQueryRequest.RequestData();
        if (!TextUtils.isEmpty(historyDate)){
            requestData.setDay(historyDate);
        }else {
            requestData.setDay(ShareDateUtil.stampToDate(System.currentTimeMillis()+""));
        }
        request.setRequestData(requestData);
        // getView() is called here without an attachment check, so loadData expects an attached
        // view. The callbacks check again because they may run after the view has detached.
        getView().pendCall(ExercisePlanApi.queryBodyComposition(request, new ApiCallback<QueryBodyComposition>() {
            @Override
            public void onSuccess(QueryBodyComposition obj) {
                if(isViewAttached()){
                    getView().refreshAll(obj);
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // Errors and failures both send null, which the fragment turns into rows wrapping
                // null.
                super.onError(apiResponse);
                if(isViewAttached()){
                    getView().refreshAll(null);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okHttpError) {
                super.onFailure(apiRequest, apiCallback, okHttpError);
                if(isViewAttached()){
                    getView().refreshAll(null);
                }
            }
        }));
        getView().pendCall(AppApi.getSceneAd("ticeReport", "ticeFloat", new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult data) {
                // A missing level at any step or an empty list counts as no ad; otherwise only the
                // first list entry is used.
                if (data == null ||data.getData() == null || data.getData().getList() == null || data.getData().getList().size() <= 0){
                    if(isViewAttached()){
                        getView().loadCustomerAd(null);
                    }
                    return;
                }
                if(isViewAttached()){
                    getView().loadCustomerAd(data.getData().getList().get(0));
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                if(isViewAttached()){
                    getView().loadCustomerAd(null);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okHttpError) {
                super.onFailure(apiRequest, apiCallback, okHttpError);
                if(isViewAttached()){
                    getView().loadCustomerAd(null);
                }
            }
        }));
    }
}
