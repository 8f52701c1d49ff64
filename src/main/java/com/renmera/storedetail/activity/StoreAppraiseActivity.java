/*
 * Shows a store's appraisals as a paged list with pull-to-refresh and load-more. afterCreate reads
 * storeId, logs a page-view event, wraps the adapter in a LoadMoreWrapper and requests page 1.
 * Refresh resets to page 1, load-more advances pageIndex, and both then call
 * getStoreDetailAppraise. The response callback replaces or appends the data, derives isLastPage
 * from the page length, and switches between the content and empty views. On failure pageIndex is
 * rolled back, so the same page is requested again.
 */
package com.renmera.storedetail.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Point;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsTitleActivity;
import com.renmera.business.appraise.CommonAppraiseItemAdapter;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.api.StoreDetailApi;
import com.renmera.storedetail.bean.StoreAppraiseModelResponse;

import okhttp3.Request;

import org.json.JSONObject;

@Route(path = "/physicalStore/storeAllAppraise")
@Logable(id = "StoreAllAppraise")
public class StoreAppraiseActivity extends AbsTitleActivity {

    private LoadMoreWrapper mLoadMoreWrapper;
    RecyclerView recycler_appraise;
    SwipeRefreshLayout swl;
    String storeId;
    CommonAppraiseItemAdapter appraiseItemAdapter;

    boolean isLastPage = false;
    /**
     * Pages are 1-based, and pageIndex names the page most recently asked for: it is advanced
     * before a request and rolled back on failure.
     */
    int pageIndex = 1, pageSize = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.storedetail_activity_store_appraise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // storeId stays null when the activity starts without extras, and that null is then
            // sent in both the log event and the request.
            storeId = bundle.getString("storeId");
        }

        recycler_appraise = $(R.id.rv);
        swl = $(R.id.swl);
        recycler_appraise.setLayoutManager(new LinearLayoutManager(this));
        //评价页浏览
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("store_id", storeId);
            // JSONObject.put declares JSONException, so this sits in a try block; a failure only
            // prints a stack trace and the page still loads.
            ThirdLog.viewExposureTrack(rootView, "storedetail_evaluate_page_browse", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTopLayout.setTitle("全部评价");
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        // The adapter gets the screen width in pixels less DensityUtils.dip2px(48) as its width
        // argument.
        appraiseItemAdapter = new CommonAppraiseItemAdapter(this, (outSize.x - DensityUtils.dip2px(48)), false);
        mLoadMoreWrapper = new LoadMoreWrapper(this, appraiseItemAdapter);
        recycler_appraise.setAdapter(mLoadMoreWrapper);
        initListener();
        getStoreDetailAppraise();
    }


    private void initListener() {
        swl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting isLastPage lets load-more work again after a refresh that follows
                // reaching the end.
                pageIndex = 1;
                isLastPage = false;
                loadData();
            }
        });
        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // At the end no request is made; the footer is set to its complete state again.
                if (isLastPage) {
                    mLoadMoreWrapper.showLoadComplete();
                } else {
                    pageIndex = pageIndex + 1;
                    loadData();
                }
            }

            @Override
            public void onRetry() {

            }
        });
    }

    private void loadData() {
        getStoreDetailAppraise();
    }

    /**
     * 请求数据
     */
    private void getStoreDetailAppraise() {
        pend(StoreDetailApi.queryStoreAppraiseList(storeId, false, pageIndex, pageSize,
                new ApiCallback<StoreAppraiseModelResponse>() {
                    @Override
                    public void onSuccess(StoreAppraiseModelResponse response) {
                        swl.setRefreshing(false);
                        // Page 1 clears the old list so a refresh replaces the data instead of
                        // appending; later pages append.
                        if (pageIndex == 1) {
                            appraiseItemAdapter.getDataList().clear();
                        }

                        if (response.getData() != null) {
                            // A short page marks the end. With pageSize 10, 7 items set
                            // isLastPage. Exactly 10 leave it false, so the next load-more may
                            // return an empty page, which then also counts as last.
                            isLastPage = response.getData().size() < pageSize;
                            appraiseItemAdapter.addAll(response.getData());
                        } else {
                            isLastPage = true;
                        }
                        mLoadMoreWrapper.notifyDataSetChanged();

                        if (isLastPage) {
                            mLoadMoreWrapper.showLoadComplete();
                        } else {
                            mLoadMoreWrapper.showLoadMore();
                        }

                        // The empty view depends on the whole accumulated list, not this page, so
                        // an empty later page keeps the existing content.
                        if (appraiseItemAdapter.getDataList().size() > 0) {
                            showContentView();
                        } else {
                            showEmptyView(R.mipmap.common_resources_no_content, "暂无评价", null, null);
                        }
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request okHttpResponse) {
                        super.onFailure(request, callback, okHttpResponse);
                        swl.setRefreshing(false);
                        // Rolling back makes the next load-more ask for the failed page again;
                        // page 1 is never decremented, so a failed refresh keeps pageIndex at 1.
                        if (pageIndex > 1) pageIndex = pageIndex - 1;
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        swl.setRefreshing(false);
                        if (pageIndex > 1) pageIndex = pageIndex - 1;
                    }

                }));
    }


}
