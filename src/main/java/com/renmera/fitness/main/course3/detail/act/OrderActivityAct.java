/*
 * Lets the user pick at most one activity from a list passed in the intent, and returns that
 * choice to the caller. initView creates the adapter and listeners. initData then fills the
 * adapter from the "order_activity_list" extra and preselects the item whose id matches the first
 * id in "order_activity_list_used". Item clicks replace selectId with the clicked id. The confirm
 * button sends selectId back with RESULT_OK, while the back drawable just finishes.
 */
package com.renmera.fitness.main.course3.detail.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.business.base.AbsActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.adapter.OrderActivityListAdapter;
import com.renmera.fitness.main.course3.detail.view.DrawableTextView;
import com.renmera.fitness.model.bean.course.ClazzOrderInfoResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 参与活动
 */
public class OrderActivityAct extends AbsActivity {
    static final String TAG = "OrderActivityAct";

    private DrawableTextView tv_navigation;
    private BetterRecycleView lv_main;
    private TextView tv_confirm;

    private OrderActivityListAdapter mOrderActivityListAdapter;
    /**
     * Holds zero or one id, because item clicks clear it before adding. It is returned as is on
     * confirm.
     */
    private List<String> selectId = new ArrayList();

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must come first, since initData uses the adapter that initView creates.
        initView();
        initData();
        showContentView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_order_activity;
    }

    private void initData() {
        List<ClazzOrderInfoResponse.DataBean.UsedActivityBean> userableActivityList = (List<ClazzOrderInfoResponse.DataBean.UsedActivityBean>) getIntent().getSerializableExtra("order_activity_list");
        // Replaces the initial empty list with the ids passed in. An empty list is kept when the
        // extra is absent.
        selectId = (List<String>) getIntent().getSerializableExtra("order_activity_list_used");
        if (selectId == null) {
            selectId = new ArrayList();
        }

        // An absent or empty list leaves the adapter with no items and skips preselection.
        if (userableActivityList != null && userableActivityList.size() > 0) {
            LogUtils.e(TAG, "userableActivityList == " + userableActivityList.size());
            mOrderActivityListAdapter.update(userableActivityList);
            if (selectId != null && selectId.size() > 0){
                String usedId = selectId.get(0);
                // The loop does not stop at a match, so if several items share the used id, the
                // last one is selected.
                for (int i = 0; i < userableActivityList.size(); i++) {
                    if (usedId.equals(userableActivityList.get(i).getId())) {
                        mOrderActivityListAdapter.setSelectedIndex(i);
                    }
                }
            }
        }
    }


    private void initView() {
        tv_navigation = (DrawableTextView) $(R.id.tv_navigation);
        lv_main = (BetterRecycleView) $(R.id.lv_main);
        tv_confirm = (TextView) $(R.id.tv_confirm);
        lv_main.setLayoutManager(new LinearLayoutManager(this));
        mOrderActivityListAdapter = new OrderActivityListAdapter(this);
        lv_main.setAdapter(mOrderActivityListAdapter);
        initListener();
    }

    private void initListener() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click-tracking hooks wrap the handler body.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = new Intent();
                // The list is put as a Serializable. When nothing is chosen, an empty list is
                // returned rather than null.
                intent.putExtra("select_activity_key", (Serializable) selectId);
                setResult(Activity.RESULT_OK, intent);
                OrderActivityAct.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_navigation.setDrawableClick(new DrawableTextView.DrawableClickListener() {
            @Override
            public void onDrawableLeftClickListener(View view) {
                // Finishing without setResult leaves the result as canceled, so the caller
                // receives no selection.
                OrderActivityAct.this.finish();
            }

            @Override
            public void onDrawableRightClickListener(View view) {

            }
        });


        mOrderActivityListAdapter.setOnItemClickListener(new OrderActivityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                selectId.clear();
                // An empty or null id leaves the selection cleared, so confirm then returns an
                // empty list.
                if (!TextUtils.isEmpty(id)) {
                    selectId.add(id);
                }
            }
        });
    }

}
