/*
 * Lists past body-composition records and opens one by its date. afterCreate builds the adapter
 * over the shared list, attaches the row click listener and then requests the history. Items from
 * the response are appended to that same list, followed by notifyDataSetChanged. An empty result
 * swaps the list for the empty layout. Tapping a row passes that record's date to
 * BodyCompositionActivity.
 */
package com.renmera.exerciseplan.feature.healthrecord.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsActivity;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.BaseQueryRequest;
import com.renmera.exerciseplan.bean.BodyCompositionHistoryBean;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition.BodyCompositionRecordAdapter;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.net.ApiCallback;

import java.util.ArrayList;

public class BodyCompositionRecordHistoryAct extends AbsActivity {


    private RecyclerView recycleview;
    /**
     * The adapter holds this same list object, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<BodyCompositionHistoryBean.HistoryData.BodyHistoryItem> list = new ArrayList<>();
    private BodyCompositionRecordAdapter bodyCompositionRecordAdapter;
    private View empty_layout;

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_record_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // Depends on initView having created the adapter.
        initLisener();
        getData();
    }

    private void initLisener() {
        bodyCompositionRecordAdapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes this list directly; that is valid because the adapter
                // renders this very list.
                BodyCompositionHistoryBean.HistoryData.BodyHistoryItem item = list.get(position);
                String historyDate = item.getDate();
                ExercisePlanNavigator.gotoBodyCompositionActivity(BodyCompositionRecordHistoryAct.this, historyDate);
            }
        });
    }

    private void getData() {
        BaseQueryRequest baseQueryRequest = new BaseQueryRequest();
        baseQueryRequest.setUserId("");
        baseQueryRequest.setRequestData(new BaseQueryRequest.RequestData());
        pend(ExercisePlanApi.queryBodyCompositionHistory(baseQueryRequest, new ApiCallback<BodyCompositionHistoryBean>() {
            @Override
            public void onSuccess(BodyCompositionHistoryBean success) {
                // Each level is null-checked, so a missing body or missing history list leaves the
                // list empty and leads to the empty view.
                if (success != null) {
                    if (success.getData() != null) {
                        if (success.getData().getBodyHisList() != null) {
                            // Appends without clearing; in the code shown getData runs only once,
                            // from afterCreate, so the list starts empty.
                            list.addAll(success.getData().getBodyHisList());
                        }
                    }
                }
                // The visibility swap happens only for zero records; nothing switches the list
                // back to visible afterwards.
                if (list.size() == 0) {
                    empty_layout.setVisibility(View.VISIBLE);
                    recycleview.setVisibility(View.GONE);
                }
                bodyCompositionRecordAdapter.notifyDataSetChanged();
                showContentView();
            }

        }));
    }

    private void initView() {
        empty_layout = findViewById(R.id.empty_layout);
        recycleview = findViewById(R.id.recycleview);
        bodyCompositionRecordAdapter = new BodyCompositionRecordAdapter(list);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(bodyCompositionRecordAdapter);
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
