/*
 * Loads the user's body information from the server, shows it in a list through
 * PersonalInformationAdapter, and passes the chosen values on to the practice-time screen.
 * afterCreate builds the views, attaches the click listener and then sends the request, and
 * reloadData sends it again. The fields sex, target, intensity and protocolUrl are shared state:
 * the response fills them first, the adapter's selection callback then overwrites the first three,
 * and the step button reads all four when tapped.
 */
package com.renmera.exerciseplan.feature.practicewithme.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsActivity;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.practicewithme.api.PracticeWithMeApi;
import com.renmera.exerciseplan.feature.practicewithme.adapter.PersonalInformationAdapter;
import com.renmera.exerciseplan.feature.practicewithme.bean.BodyInfoResultBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PracticeRequestBean;
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import okhttp3.Request;

@Logable(id = "FollowMeInit")
public class PersonalInformationActivity extends AbsActivity implements PersonalInformationAdapter.BodyInfoSelectListener {
    private RecyclerView recycleview;
    private PersonalInformationAdapter adapter;
    private TextView tv_step,tv_step_desc;
    /**
     * Null until a successful response or a selection sets them, and passed on as they stand when
     * the step button is tapped.
     */
    private String sex,target,intensity,protocolUrl;

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_personal_information;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        getInfo();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because initListener and the request callback both use tv_step
        // and adapter, which would still be null otherwise.
        initView();
        initListener();
        getInfo();
    }


    private void getInfo() {
        PracticeRequestBean practiceRequestBean=new PracticeRequestBean();
        practiceRequestBean.setUserId("");
        practiceRequestBean.setRequestData(new PracticeRequestBean.EmptyRequestData());
        // The Call returned by the API wrapper is handed to the base class's pend rather than kept
        // here.
        pend(PracticeWithMeApi.getBodyInfo(practiceRequestBean,new ApiCallback<BodyInfoResultBean>() {
            @Override
            public void onSuccess(BodyInfoResultBean result) {
                // If the response or its data is null, the fields keep their earlier values, which
                // means null on the first load.
                if (result != null && result.getData() != null){
                    sex = result.getData().getSex();
                    target  = result.getData().getTarget();
                    intensity = result.getData().getIntensity();
                    protocolUrl = result.getData().getProtocolUrl();
                }
                // The adapter gets the whole result, even when the guard above skipped it, and the
                // step views are revealed only on this success path.
                adapter.setData(result);
                tv_step.setVisibility(View.VISIBLE);
                tv_step_desc.setVisibility(View.VISIBLE);
                showContentView();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                // Only defers to the base callback, so the screen is not switched to the error
                // view here, unlike in onFailure.
                super.onError(errorResponse);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                showNetErrorView();
            }
        }));
    }

    private void initListener(){
        tv_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The keys "sex", "target", "intensity" and "protocolUrl" have to match the ones
                // the practice-time screen reads from this bundle.
                Bundle bundle=new Bundle();
                bundle.putString("sex",sex);
                bundle.putString("target",target);
                bundle.putString("intensity",intensity);
                bundle.putString("protocolUrl",protocolUrl);
                SportTabNavigator.gotoSettingPracticeTimeActivty(PersonalInformationActivity.this,bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView(){
        recycleview = findViewById(R.id.recycleview);
        tv_step = findViewById(R.id.tv_step);
        tv_step_desc = findViewById(R.id.tv_step_desc);
        // Starts with an empty list and is filled later by setData when the response arrives.
        adapter = new PersonalInformationAdapter(this, new ArrayList<>());
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(adapter);
        // Registering this activity means any selection in the list calls selectBodyInfo, which
        // keeps the fields in step with the user's choice.
        adapter.setOnSelectListener(this);
    }

    @Override
    public void selectBodyInfo(String sexId, String targetId, String intensityId) {
        sex = sexId;
        target = targetId;
        intensity = intensityId;
    }
}
