/*
 * Shows a paged list of past plan items fetched through ExercisePlanApi, with pull-to-refresh and
 * load-more paging. afterCreate binds the views, wraps a PlanHistoryAdapter in a LoadMoreWrapper,
 * registers the listeners and requests page 1. The refresh listener, the load-more listener and
 * the request callback all share page, list and isLastPageIndex. Each successful response either
 * replaces or extends list and then notifies both adapters. Tapping a row opens that plan's detail
 * screen with its basic and coach ids.
 */
package com.renmera.exerciseplan.feature.exerciseplan.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.HistoryPlanPageRequest;
import com.renmera.exerciseplan.bean.HistoryPlanResultBean;
import com.renmera.exerciseplan.feature.exerciseplan.adapter.PlanHistoryAdapter;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Route(path = "/trainingPlan/trainingPlanHistory")
public class AllExercisePlanActivity extends AbsActivity {

    private RecyclerView recycleview;

    private PlanHistoryAdapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;

    /**
     * 1-based index of the page last asked for. Refresh resets it to 1 and load-more increments it
     * before asking.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * The same list object is handed to PlanHistoryAdapter, so changing it and then notifying
     * changes the rows. Item clicks also index into it.
     */
    private List<HistoryPlanResultBean.HistoryPlanItem> list = new ArrayList<>();
    /**
     * Set by every successful response. While true, load-more stops requesting and just marks
     * loading complete.
     */
    private boolean isLastPageIndex = false;
    private SwipeRefreshLayout srl;
    private View empty_layout;

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_exerciseplan_history;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Requests the current value of page, which after some load-more calls is no longer 1.
        getHistoryList(page);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Order matters here: initData needs recycleview from initView, and initListener needs
        // both srl and the adapter that initData creates.
        initView();
        initData();
        initListener();
        getHistoryList(page);
    }

    private void initListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the callback clear list before adding, so a refresh
                // replaces the rows instead of appending to them.
                page = 1;
                getHistoryList(page);
            }
        });
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // The clicked position is used directly as an index into list to read the ids
                // passed to the detail screen.
                ExercisePlanNavigator.gotoPlanDetailActivity(AllExercisePlanActivity.this, list.get(position).getBasicId(), list.get(position).getCoachId());
            }
        });
    }

    private void getHistoryList(final int pageIndex) {
        HistoryPlanPageRequest historyPlanPageRequest = new HistoryPlanPageRequest();
        historyPlanPageRequest.setUserId("");
        HistoryPlanPageRequest.PageInfo pageInfo = new HistoryPlanPageRequest.PageInfo();
        pageInfo.setCurrentPage(pageIndex);
        pageInfo.setPageSize(pageSize);
        historyPlanPageRequest.setPage(pageInfo);
        pend(ExercisePlanApi.getHistoryPlanPage(historyPlanPageRequest, new ApiCallback<HistoryPlanResultBean>() {
            @Override
            public void onSuccess(HistoryPlanResultBean resultBean) {
                if (null != resultBean && resultBean.getData() != null) {
                    List<HistoryPlanResultBean.HistoryPlanItem> data = resultBean.getData();
                    if (data != null && !data.isEmpty()) {
                        // Page 1 replaces the current rows, and any later page appends to them.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        list.addAll(resultBean.getData());
                        // A short page marks the end. With pageSize 20, a page of 13 items sets
                        // isLastPageIndex. A page of exactly 20 leaves it false, so the next
                        // load-more asks for another page, which may come back empty.
                        if (resultBean.getData().size() < pageSize) {
                            isLastPageIndex = true;
                        } else {
                            isLastPageIndex = false;
                        }
                    } else {
                        // only the first page decides that there is nothing to show
                        if (pageIndex == 1) {
                            srl.setVisibility(View.GONE);
                            empty_layout.setVisibility(View.VISIBLE);
                        }
                        isLastPageIndex = true;
                    }
                } else {
                    // A null result or null data is handled like an empty page.
                    if (pageIndex == 1) {
                        srl.setVisibility(View.GONE);
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                    isLastPageIndex = true;
                }
                // Runs after every success, empty or not, so the footer and the refresh spinner
                // are always reset.
                adapter.notifyDataSetChanged();
                mLoadMoreWrapper.notifyDataSetChanged();
                mLoadMoreWrapper.showLoadComplete();
                showContentView();
                srl.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Error responses and transport failures lead to different error views.
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showNetErrorView();
            }
        }));
    }

    private void initData() {
        adapter = new PlanHistoryAdapter(list);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView gets the wrapper, not the plain adapter, so the wrapper can add its
        // load-more footer and call back here.
        mLoadMoreWrapper = new LoadMoreWrapper(this, adapter);
        recycleview.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // Stops paging once a short or empty page has been seen.
                if (isLastPageIndex) {
                    mLoadMoreWrapper.showLoadComplete();
                    return;
                }
                // Incremented before the request. For example, after page 1 returned 20 items,
                // this asks for page 2.
                page++;
                mLoadMoreWrapper.showLoadMore();
                getHistoryList(page);
            }
        });
    }

    private void initView() {
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        empty_layout = (View) findViewById(R.id.empty_layout);
    }
}
