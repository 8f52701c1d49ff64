/*
 * Screen showing the signed-in user's running history. It fetches page 1 of the history list and
 * keeps the distance and run-count totals for sharing. It then fetches the detail of the first
 * listed entry before building HistoryRunningAdapter with both results. The adapter reports later
 * selections through selectHistory, which replaces the stored detail and date. Requests go through
 * pendMine so they can be cancelled together, and a signed-out user is routed to login instead.
 */
package com.renmera.fitness.main.run3;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.fitness.R;
import com.renmera.fitness.main.run3.adapter.HistoryRunningAdapter;
import com.renmera.fitness.main.utils.CustomShareActivity;
import com.renmera.fitness.model.api.RunningApi;
import com.renmera.fitness.model.bean.running.RunningDateDetailResult;
import com.renmera.fitness.model.bean.running.RunningHistoryListResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;

@Route(path = "/platform/runningHistory")
public class RunningHistoryActivity extends AbsActivity implements HistoryRunningAdapter.OnSelectHistoryListener{
    private final int page = 1;
    /**
     * Date of the selected entry: the first list entry's date after loading, today's formatted
     * date when the list is empty, or whatever the adapter last reported.
     */
    private String date = "";
    /**
     * Totals from the list response, joined as "km,runCount" for the share screen.
     */
    private String km = "";
    private String runCount ="";
    RecyclerView rlv_history_run;
    private HistoryRunningAdapter historyRunningAdapter;
    private RunningDateDetailResult mRunningDateDetailResult;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_running;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        initView();
        init();
    }

    private void initView() {
        rlv_history_run = findViewById(R.id.rlv_history_run);
        findViewById(com.renmera.log.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The real totals are sent only once an entry detail with data is loaded;
                // otherwise "0,0" is sent. Both paths open the same share screen with type 1.
                if (mRunningDateDetailResult != null && mRunningDateDetailResult.getData() != null) {
                    Intent intent = new Intent(RunningHistoryActivity.this, CustomShareActivity.class);
                    intent.putExtra("type", 1);
                    if (TextUtils.isEmpty(date)) {
                        date = "0";
                    }
                    intent.putExtra("data", km + "," + runCount);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RunningHistoryActivity.this, CustomShareActivity.class);
                    intent.putExtra("type", 1);
                    if (TextUtils.isEmpty(date)) {
                        date = "0";
                    }
                    intent.putExtra("data", "0,0");
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void init() {
        rlv_history_run.setLayoutManager(new LinearLayoutManager(this));
        // The request method replaces an empty type with "1", so this loads type 1.
        requestDataForRunningHistory("");
    }

    @Override
    public void selectHistory(RunningDateDetailResult runningDateDetailResult,String date) {
        mRunningDateDetailResult = runningDateDetailResult;
        this.date = date;
    }

    public void requestDataForRunningHistory(String type) {
        if (UserInfoManager.isLogin()){
            // The copy in finalType exists because the anonymous callbacks can only capture an
            // effectively final variable.
            if (StringUtils.isEmpty(type))
                type = "1";
            final String finalType = type;

            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            // A missing user profile falls back to an empty user id rather than skipping the
            // request.
            String user_id = userInfoBean != null ? userInfoBean.getUser_id() : "";
            // Always asks for page 1, and the call is registered through pendMine so it can be
            // cancelled with the others.
            pendMine(RunningApi.getRunningHistoryList(user_id, type, 1, new ApiCallback<RunningHistoryListResult>() {
                @Override
                public void onSuccess(RunningHistoryListResult runningHistoryListResult) {
                    // A null result is treated like a server error.
                    if (runningHistoryListResult == null) {
                        showPageErrorView();
                        return;
                    }
                    // Totals are taken whenever data is present, even if the list itself is empty.
                    if (runningHistoryListResult.getData() != null) {
                        km = runningHistoryListResult.getData().getKm() + "";
                        runCount = runningHistoryListResult.getData().getRunCount();
                    }
                    // With no entries, the adapter is built with no list or detail, and the date
                    // falls back to today.
                    if (runningHistoryListResult.getData() == null || runningHistoryListResult.getData().getList() == null
                            || runningHistoryListResult.getData().getList().size() == 0) {
                        date = DateUtils2.getFormatTimeOffSet(new Date(), 0);
                        historyRunningAdapter = new HistoryRunningAdapter(RunningHistoryActivity.this, null, runningHistoryListResult.getPage().getPageSize(), null);
                        historyRunningAdapter.setCurrentType(finalType);
                        rlv_history_run.setLayoutManager(new LinearLayoutManager(RunningHistoryActivity.this));
                        rlv_history_run.setAdapter(historyRunningAdapter);
                    } else {
                        // Otherwise the first entry becomes the initial selection, and its detail
                        // is fetched with a second, nested request; the adapter is created only
                        // when that detail arrives.
                        RunningHistoryListResult.DataBean.Runninghistory runninghistory = runningHistoryListResult.getData().getList().get(0);
                        date = runninghistory.getDate();
                        //获取具体日期的跑步信息
                        pendMine(RunningApi.getRunningDateDetail(runninghistory.getdId(), finalType, new ApiCallback<RunningDateDetailResult>() {
                            @Override
                            public void onSuccess(RunningDateDetailResult runningDateDetailResult) {
                                mRunningDateDetailResult = runningDateDetailResult;
                                historyRunningAdapter = new HistoryRunningAdapter(RunningHistoryActivity.this, runningHistoryListResult, runningHistoryListResult.getPage().getPageSize(), runningDateDetailResult);
                                historyRunningAdapter.setCurrentType(finalType);
                                rlv_history_run.setLayoutManager(new LinearLayoutManager(RunningHistoryActivity.this));
                                rlv_history_run.setAdapter(historyRunningAdapter);
                                // The selection listener is attached only on this path, so an
                                // empty list produces no selectHistory callbacks.
                                historyRunningAdapter.setOnSelectHistoryListener(RunningHistoryActivity.this);
                            }
                        }));
                    }
                    // Content is revealed as soon as the list response is handled, before the
                    // nested detail request completes.
                    showContentView();
                }

                // Server-reported errors show the page error view and transport failures show the
                // network error view, each after calling super.
                @Override
                public void onError(ApiResponse apiResponse) {
                    super.onError(apiResponse);
                    showPageErrorView();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                    super.onFailure(apiRequest, apiCallback, okResponse);
                    showNetErrorView();
                }
            }));
        } else {
            RouterHelper.goToLogin(this, getClass().getName());
        }
    }

    /**
     * Null calls are ignored, and each non-null call is kept in callSet.
     */
    protected void pendMine(Call call) {
        if (call != null) {
           callSet.add(call);
        }
    }

    /**
     * Cancels each collected call that has already been executed; the set itself is not cleared
     * here.
     */
    public void cancleAllRequest() {
        if (callSet.size() > 0) {
            for (Call call : callSet) {
                if (call.isExecuted()) {
                    call.cancel();
                }
            }
        }
    }
}
