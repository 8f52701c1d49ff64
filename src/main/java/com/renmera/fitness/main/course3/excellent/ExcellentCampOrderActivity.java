/*
 * Booking screen for one camp. afterCreate reads camp_id from the launching intent and requests
 * the order confirmation for that camp. A request error switches the base activity to its page
 * error view and a network failure to its net error view, and reloadData reruns the same request.
 * Clicks on the back or action button close the screen, with tracking calls before and after the
 * handling.
 */
package com.renmera.fitness.main.course3.excellent;

import android.os.Bundle;
import android.view.View;

import com.common.business.base.AbsActivity;
import com.renmera.fitness.R;
import com.renmera.fitness.model.api.CampConfigApi;
import com.renmera.fitness.model.bean.course.CampCourseOrderConfirmResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Request;

/**
 * @Description: 训练营好课预约界面
 */
public class ExcellentCampOrderActivity extends AbsActivity implements View.OnClickListener{

    private int mCampId;

    @Override
    protected int getContentViewId() {
        return R.layout.act_excellent_camp_order;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if(getIntent() != null) {
            // Defaults to 0 when the extra is absent, and that value is still sent with the
            // request.
            mCampId = getIntent().getIntExtra("camp_id",0);
        }
        initView();
        loadCampData();
    }

    private void fillData() {
        showContentView();
    }

    private void initView() {
    }

    private void initViewEvent() {

    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            // Both handled ids finish the activity, and any other view id only gets tracked.
            case com.renmera.log.R.id.iv_back:
                finish();
                break;
            case R.id.btn_action_right:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void reloadData() {
        loadCampData();
    }

    private void loadCampData() {
        getCampCourseOrder();
    }

    private void getCampCourseOrder() {
        pend(CampConfigApi.getCampCourseOrderConfirm(mCampId, new ApiCallback<CampCourseOrderConfirmResult>() {
            @Override
            public void onSuccess(CampCourseOrderConfirmResult response) {
                if (response.isValid()) {

                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Each error path only changes the view state; retrying goes through reloadData.
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback lectorCallback, Request e) {
                super.onFailure(request, lectorCallback, e);
                showNetErrorView();
            }
        }));
    }


    private void mergeTrainingData() {
        fillData();
        showContentView();
    }


}
