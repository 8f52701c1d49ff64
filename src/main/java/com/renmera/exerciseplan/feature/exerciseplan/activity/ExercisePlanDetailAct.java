/*
 * Shows the details of one exercise plan, chosen by basicId and coachId from the launch extras, in
 * a RecyclerView fed from a single API response. afterCreate binds the views, reads the extras,
 * registers listeners and then fetches the plan. On success it builds an
 * ExercisePlanDetailMainAdapter with a bundle of the same ids and tab index, and gives it two list
 * items that wrap the response. A scroll listener switches the top bar between a transparent look
 * with white text and a white look with black text and the plan name, depending on how far the
 * list has scrolled. The back button closes the screen, and the history button opens the plan
 * history list.
 */
package com.renmera.exerciseplan.feature.exerciseplan.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsActivity;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.BasicIdRequestBean;
import com.renmera.exerciseplan.bean.ExercisePlanRefreshEvent;
import com.renmera.exerciseplan.bean.ExercisePlanResultBean;
import com.renmera.exerciseplan.bean.ExercisePlanResultEvent;
import com.renmera.exerciseplan.feature.exerciseplan.adapter.ExercisePlanDetailMainAdapter;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.exerciseplan.util.recycleviewutil.ScrollUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Route(path = "/trainingPlan/trainingPlanEnter")
public class ExercisePlanDetailAct extends AbsActivity {

    private RecyclerView recycleview;

    private ExercisePlanDetailMainAdapter adapter;

    private List<ListItem> items = new ArrayList<>();
    /**
     * Read from the launch extras. Both stay null when there are no extras or a key is missing,
     * and basicId is then sent as is.
     */
    private String basicId, coachId;
    /**
     * Defaults to 0 and keeps that value when the extra is missing, empty or not an integer.
     */
    private int tabIndex = 0;
    private TextView tvTitle;
    View rlTop;
    TextView ivBack;
    TextView ivHistory;
    /**
     * Stays null until the first successful response creates it, and getScollYDistance receives it
     * from the scroll listener.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last response. The scroll listener reads it to fill in the title, so it may be
     * null.
     */
    public ExercisePlanResultBean resultBeans;

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_plan_detail;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView must run before initListener, which dereferences the views. parseBundle must
        // run before getExercisePlan so that basicId is set.
        initView();

        parseBundle();

        initListener();

        getExercisePlan(basicId);
    }

    private void parseBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            basicId = bundle.getString("basicId");
            coachId = bundle.getString("coachId");
            // tabIndex arrives as a String and is parsed: "2" gives 2, while "abc" prints the
            // stack trace and leaves 0.
            String tabIndexBundle = bundle.getString("tabIndex");
            if (!TextUtils.isEmpty(tabIndexBundle)) {
                try {
                    tabIndex = Integer.parseInt(tabIndexBundle);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
        LogUtils.d(TAG, "tabIndex=" + tabIndex + "    basicId=" + basicId + "    coachId=" + coachId);
    }

    /**
     * 获取训练计划
     *
     * @param basicId
     */
    private void getExercisePlan(final String basicId) {
        BasicIdRequestBean basicIdRequestBean = new BasicIdRequestBean();
        basicIdRequestBean.setUserId("");
        BasicIdRequestBean.BasicIdRequestData basicIdRequestData = new BasicIdRequestBean.BasicIdRequestData(basicId);
        basicIdRequestBean.setRequestData(basicIdRequestData);
        pend(ExercisePlanApi.getExercisePlan(basicIdRequestBean, new ApiCallback<ExercisePlanResultBean>() {
            @Override
            public void onSuccess(ExercisePlanResultBean resultBeans) {
                // Stored before the null check, so a null response also clears any earlier value,
                // and scrolling then leaves the title empty.
                ExercisePlanDetailAct.this.resultBeans = resultBeans;
                // The content view is shown on every outcome, including failure and error below.
                // Only a non-null result fills the list.
                showContentView();
                if (resultBeans == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("basicId", basicId);
                bundle.putString("coachId", coachId);
                // Passed on as an int here, although it arrived as a String extra.
                bundle.putInt("tabIndex", tabIndex);
                // The adapter and layout manager are created anew on each successful response.
                adapter = new ExercisePlanDetailMainAdapter(ExercisePlanDetailAct.this, bundle);
                linearLayoutManager = new LinearLayoutManager(ExercisePlanDetailAct.this);
                recycleview.setLayoutManager(linearLayoutManager);
                recycleview.setAdapter(adapter);
                // Clearing first keeps exactly two entries, and both wrap the same response.
                items.clear();
                items.add(new ExercisePlanResultEvent(resultBeans));
                items.add(new ExercisePlanRefreshEvent(resultBeans));
                adapter.update(items);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showContentView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showContentView();
            }
        }));
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is reported to two tracking helpers, before and after the action.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ExercisePlanNavigator.gotoAllExercisePlanActivity(ExercisePlanDetailAct.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int i = recyclerView.computeVerticalScrollOffset();
                LogUtils.d(TAG, "i:" + i);
                // This estimate is only logged. The color switch below uses the RecyclerView's own
                // scroll offset.
                int scollYDistance = getScollYDistance(linearLayoutManager);
                LogUtils.d(TAG, "scollYDistance:" + scollYDistance);
                // The threshold is 240 dp, converted to pixels by DensityUtils.dip2px before it is
                // compared with the scroll offset.
                if (i >= DensityUtils.dip2px(240)) {
                    rlTop.setBackgroundColor(Color.WHITE);
                    ivBack.setTextColor(Color.BLACK);
                    ivHistory.setTextColor(Color.BLACK);
                    // The title is set only when both the response and its data are non-null.
                    // Otherwise the bar turns white with no title.
                    if (resultBeans != null) {
                        if (resultBeans.getData() != null) {
                            tvTitle.setText(resultBeans.getData().getTrainingPlanName());
                        }
                    }
                } else {
                    // Below the threshold the bar goes back to transparent, and the title is
                    // cleared.
                    rlTop.setBackgroundColor(Color.TRANSPARENT);
                    ivBack.setTextColor(Color.WHITE);
                    ivHistory.setTextColor(Color.WHITE);
                    tvTitle.setText("");
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlTop = findViewById(R.id.rl_top);
        ivBack = (TextView) findViewById(R.id.iv_back);
        ivHistory = (TextView) findViewById(R.id.iv_history);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
    }

    /**
     * Estimates the scrolled pixels by assuming every item has the first visible item's height.
     * For example, position 2, height 300 and top -40 give 2*300+40 = 640. It is 0 while that item
     * is not laid out.
     */
    public int getScollYDistance(LinearLayoutManager layoutManager) {
        return ScrollUtils.getScollYDistance(layoutManager);
    }


}
