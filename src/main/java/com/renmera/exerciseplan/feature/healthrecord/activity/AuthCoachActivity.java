/*
 * Shows the coaches the user has authorized, as three rows built from one server response.
 * afterCreate sets up the list and adapter, registers on the event bus and loads; any
 * AuthCoachRefreshEvent posted while the activity is alive triggers another load. A successful
 * reply fills the three rows from the returned bean. An error reply fills the same three rows with
 * null data, and a transport failure shows the network error view instead. The navigation bar's
 * right button opens an explanation dialog.
 */
package com.renmera.exerciseplan.feature.healthrecord.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsActivity;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.AuthorizedCoachBean;
import com.renmera.exerciseplan.bean.AuthorizedCoachEvent;
import com.renmera.exerciseplan.bean.AuthorizedCoachNotifyEvent;
import com.renmera.exerciseplan.bean.AuthorizedCoachUpdateEvent;
import com.renmera.exerciseplan.bean.BaseQueryRequest;
import com.renmera.exerciseplan.dialog.CommonDialog;
import com.renmera.exerciseplan.event.AuthCoachRefreshEvent;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.synccoach.AuthCoachMainAdapter;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/healthRecord/healthRecordAuthCoach")
public class AuthCoachActivity extends AbsActivity implements LKNavigationBar.RightButtonClickListener {


    private RecyclerView recycleview;
    private LKNavigationBar topview;
    /**
     * Holds the rows handed to the adapter; each load clears and refills it, so it always holds
     * exactly three items after a response.
     */
    private List<ListItem> items = new ArrayList<>();

    private AuthCoachMainAdapter mainAdapter;

    /**
     * Subscribed to Object, so it receives every posted event and reacts only to the refresh event
     * by reloading.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof AuthCoachRefreshEvent) {
            getData();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_sync_coach;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Must run before getData, because the response callbacks call mainAdapter.update and
        // would fail if the adapter were not yet created.
        initView();
        EventBusManager.getInstance().register(this);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops bus events from reaching this activity, and starting reloads,
        // after it is destroyed.
        EventBusManager.getInstance().unregister(this);
    }

    private void getData() {
        BaseQueryRequest baseQueryRequest = new BaseQueryRequest();
        baseQueryRequest.setUserId("");
        baseQueryRequest.setRequestData(new BaseQueryRequest.RequestData());
        pend(ExercisePlanApi.queryAuthCoachs(baseQueryRequest, new ApiCallback<AuthorizedCoachBean>() {
            @Override
            public void onSuccess(AuthorizedCoachBean authorizedCoachBean) {
                // Clearing first keeps repeated refreshes from stacking extra rows; the add order
                // sets the row order: notify, update, then the coach list.
                AuthCoachActivity.this.items.clear();
                AuthCoachActivity.this.items.add(new AuthorizedCoachNotifyEvent(authorizedCoachBean));
                AuthCoachActivity.this.items.add(new AuthorizedCoachUpdateEvent(authorizedCoachBean));
                AuthCoachActivity.this.items.add(new AuthorizedCoachEvent(authorizedCoachBean));
                mainAdapter.update(AuthCoachActivity.this.items);
                showContentView();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // An error reply still renders the same three rows, with null data, and shows the
                // content view rather than an error page.
                AuthCoachActivity.this.items.clear();
                AuthCoachActivity.this.items.add(new AuthorizedCoachNotifyEvent(null));
                AuthCoachActivity.this.items.add(new AuthorizedCoachUpdateEvent(null));
                AuthCoachActivity.this.items.add(new AuthorizedCoachEvent(null));
                mainAdapter.update(AuthCoachActivity.this.items);
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                // Only a failed request replaces the list with the network error view.
                showNetErrorView();
            }
        }));
    }

    private void initView() {
        recycleview = findViewById(R.id.recycleview);
        topview = findViewById(R.id.topview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        mainAdapter = new AuthCoachMainAdapter(this);
        recycleview.setAdapter(mainAdapter);
        topview.setRightOptionClickListener(this);


    }

    @Override
    public void rightButtonClick() {
        // The dialog's text comes from a string resource and is centered over the whole window.
        CommonDialog dialog = new CommonDialog(this)
                .setTitle("说明")
                .setContent(getResources().getString(R.string.exercise_coach_auth_tip));
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
