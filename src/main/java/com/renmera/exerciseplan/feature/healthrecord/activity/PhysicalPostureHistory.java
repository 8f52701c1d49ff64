/*
 * Shows the posture history as a list with pull-to-refresh. afterCreate finds the views, attaches
 * the adapter to the shared list, registers the refresh listener and then sends the first request.
 * A swipe refresh and the page's net reload both send the same request again. On success the list
 * is refilled in place and the adapter is notified, and the page switches between an empty view
 * and the content. API errors and network failures each show their own error page.
 */
package com.renmera.exerciseplan.feature.healthrecord.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsTitleActivity;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.PhysicalPostureHistoryBean;
import com.renmera.exerciseplan.bean.PhysicalPostureHistoryRequest;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposturehistory.PhysicalPostureHistoryMainAdapter;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class PhysicalPostureHistory extends AbsTitleActivity {

    private RecyclerView recycleview;
    private PhysicalPostureHistoryMainAdapter adapter;
    private SwipeRefreshLayout srl;
    private View rl_tip;
    /**
     * Handed to the adapter in initData and refilled in place by getData. New contents reach the
     * screen through notifyDataSetChanged, not through a new adapter.
     */
    private List<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay> list = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_posture_history;
    }

    @Override
    protected void afterCreate(Bundle saveInstanceState) {
        // The order matters: initView must find the views before initData and initListener use
        // them. getData comes last because its success callback calls the adapter that initData
        // creates.
        initView();
        initData();
        initListener();
        getData();
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // After the base class handles the reload, the history request is sent again so the page
        // can recover from an error view.
        getData();
    }

    private void getData() {
        // The request carries only an empty payload object, so no filter or paging is sent with
        // it.
        PhysicalPostureHistoryRequest req = new PhysicalPostureHistoryRequest();
        req.setUserId("");
        req.setRequestData(new PhysicalPostureHistoryRequest.PostureHistoryRequestData());
        pend(ExercisePlanApi.queryPhysicalPostureHistory(req, new ApiCallback<PhysicalPostureHistoryBean>() {
            @Override
            public void onSuccess(PhysicalPostureHistoryBean o) {
                // Cleared first so a refresh replaces the rows instead of adding to them. If the
                // response, its data or the nested list is null, the list stays empty and the
                // empty branch runs.
                list.clear();
                if (o != null && o.getData() != null && o.getData().getBodyCompositionHistoryPojoList() != null) {
                    list.addAll(o.getData().getBodyCompositionHistoryPojoList());
                }
                // In the empty case the list, the refresh layout and the tip view are hidden
                // together, so only the empty view is left on screen.
                if (list.size() == 0) {
                    showEmptyView(R.mipmap.exercise_no_history, "暂无历史记录~");
                    recycleview.setVisibility(View.GONE);
                    srl.setVisibility(View.GONE);
                    rl_tip.setVisibility(View.GONE);
                } else {
                    showContentView();
                    recycleview.setVisibility(View.VISIBLE);
                    srl.setVisibility(View.VISIBLE);
                    rl_tip.setVisibility(View.VISIBLE);
                }
                // Runs on both branches, so a pull-to-refresh that succeeds always stops its
                // spinner.
                srl.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                // An error response from the server shows the page error view.
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callBack, Request errorResponse) {
                super.onFailure(apiRequest, callBack, errorResponse);
                // A failed request shows the network error view instead, kept apart from the
                // error-response case.
                showNetErrorView();
            }
        }));
    }

    private void initListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    private void initData() {
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhysicalPostureHistoryMainAdapter(this, list);
        recycleview.setAdapter(adapter);
    }

    private void initView() {
        rl_tip = findViewById(R.id.rl_tip);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        // Sets the title text shown in the inherited top bar.
        mTopLayout.setTitle("历史记录");
    }
}
