package com.renmera.privateCoach.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.bean.CoachAppointTimeResult;
import com.renmera.privateCoach.model.api.CoachApi;

import java.util.HashMap;

import okhttp3.Request;

/**
 * The bookable times of a coach for a span of days, shared by the day pages of the booking
 * screen. A failed answer is posted as a result with code -1 (the server refused) or -2 (no
 * network), so the pages can show the matching error view.
 */
public class CoachAppointTimeViewModel extends ViewModel {

    private final MutableLiveData<CoachAppointTimeResult> coachAppointTimeLiveData = new MutableLiveData<>();
    private int coachId;
    private long queryStartDate;
    private long queryEndDate;
    private String userAvailId;
    private String storeId;
    private String goodsNo;

    public void initParams(int coachId, long queryStartDate, long queryEndDate, String userAvailId, String storeId, String goodsNo) {
        this.coachId = coachId;
        this.queryStartDate = queryStartDate;
        this.queryEndDate = queryEndDate;
        this.userAvailId = userAvailId;
        this.storeId = storeId;
        this.goodsNo = goodsNo;
    }

    public int getCoachId() {
        return coachId;
    }

    public MutableLiveData<CoachAppointTimeResult> getCoachAppointTimeLiveData() {
        return coachAppointTimeLiveData;
    }

    /** Asks for the coach's times over the span set by initParams; the answer goes to the live data. */
    public void fetchCoachSchedule() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("coachId", coachId);
        map.put("queryStartDate", queryStartDate);
        map.put("queryEndDate", queryEndDate);
        if (userAvailId != null) {
            map.put("userAvailId", userAvailId);
        }
        if (storeId != null) {
            map.put("storeId", storeId);
        }
        if (goodsNo != null) {
            map.put("goodsNo", goodsNo);
        }
        CoachApi.searchCoachTimeStorage(map, new ApiCallback<CoachAppointTimeResult>() {
            @Override
            public void onSuccess(CoachAppointTimeResult result) {
                coachAppointTimeLiveData.setValue(result);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                coachAppointTimeLiveData.setValue(new CoachAppointTimeResult(0, -1, null));
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
                coachAppointTimeLiveData.setValue(new CoachAppointTimeResult(0, -2, null));
            }
        });
    }
}
