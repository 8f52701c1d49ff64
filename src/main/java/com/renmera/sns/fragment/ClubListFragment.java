/*
 * Shows a paged list of clubs from SnsApi, using the endpoint named by the apiName argument.
 * afterCreate reads the arguments, binds the views, attaches the adapter and listeners, then
 * requests page 1. Pulling down on the swipe layout reloads from page 1, and pulling up on the
 * list requests the next page. The callbacks, the listeners and loadData share page, list and
 * isLastPage. Each request snapshots its page so that replies arriving after the page has moved on
 * are ignored.
 */
package com.renmera.sns.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.AbsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.circle.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sns.adapter.ClubListAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.ClubListBean;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.view.CommonEmptyLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class ClubListFragment extends AbsFragment {


    /**
     * No arguments are attached here, so parseBundle leaves apiName at its initial value unless
     * the caller sets arguments itself.
     */
    public static ClubListFragment newInstance() {
        ClubListFragment fragment = new ClubListFragment();
        return fragment;
    }


    /**
     * Runs the base class handling, then restarts paging from page 1.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_sns_frg_localclub;
    }


    private PullToRefreshListView lv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ClubListAdapter adapter;


    /**
     * One-based number of the page last requested; pull-up increments it, loadData resets it to 1,
     * and a failed later page steps it back.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * The adapter is given this same instance in initData, so clear, addAll and
     * notifyDataSetChanged update the view in place; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<ClubListBean.DataBean> list = new ArrayList<>();
    private CommonEmptyLayout empty_layout;
    /**
     * Passed both to the adapter and to the API call, and compared in onSuccess to choose the
     * empty-state text.
     */
    private String apiName = "";
    /**
     * Set from each reply: true when it held fewer than pageSize items, for example 13 < 20.
     */
    private boolean isLastPage;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        parseBundle();
        initView();
        initData();
        initListener();
        loadData();
    }

    private void parseBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key; the equals check in onSuccess still
            // works because the literal is the receiver.
            apiName = bundle.getString("apiName");
            Log.d("ClubListFragment", "apiName：" + apiName);
        }
    }


    private void initData() {
        adapter = new ClubListAdapter(getActivity(), R.layout.circle_sns_item_clublist, apiName);
        lv.setAdapter(adapter);
        adapter.setData(list);
    }

    private void initListener() {
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Left empty: refresh from the top goes through swipeRefreshLayout instead.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With the last page already loaded, load-more is turned off and the footer is
                // stopped without sending a request.
                if (isLastPage) {
                    lv.setLoadMore(false);
                    stopRefresh();
                    return;
                }
                // Incremented before the request so that getClubList captures the new number; the
                // error callbacks undo it.
                page++;
                getClubList();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The swipe layout is enabled only while the first row is at the top, so a
                // downward drag mid-list scrolls the list instead of triggering a reload.
                if (firstVisibleItem == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Tracker.onItemClick(adapterView, view, position, l);
                // position is offset by one for the pull-to-refresh header
                SnsRouter.goToClubDetailActivity(getActivity(), list.get(position - 1).getId());
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

    }


    private void initView() {
        empty_layout = (CommonEmptyLayout) $(mRootView, R.id.empty_layout);
        lv = (PullToRefreshListView) $(mRootView, R.id.lv_circle);
        lv.getListView().setVerticalScrollBarEnabled(true);

        swipeRefreshLayout = (SwipeRefreshLayout) $(mRootView, R.id.sr_kind);
    }


    /**
     * Re-enables load-more, which a previous last page may have switched off, and restarts from
     * page 1.
     */
    public void loadData() {
        lv.setLoadMore(true);
        page = 1;
        getClubList();

    }


    private void getClubList() {
        // Captured so the callbacks can tell whether page has changed since this request was sent.
        final int requestPage = page;
        pend(SnsApi.getClubList(apiName, page, pageSize, new ApiCallback<ClubListBean>() {
            @Override
            public void onSuccess(ClubListBean dataBean) {
                // A reply for a page other than the current one is outdated and dropped. A
                // first-page reply replaces the list and any other page appends to it.
                if (requestPage != page) {
                    return;
                }
                if (page == 1) {
                    list.clear();
                }
                // With pageSize 20, a reply of 20 items keeps paging open for page 2, while a
                // reply of 7 marks the end.
                isLastPage = dataBean.getData().size() < pageSize;
                list.addAll(dataBean.getData());
                // The empty layout replaces the list only when page 1 comes back empty; an empty
                // later page keeps the rows already shown.
                if (page == 1 && list.size() == 0) {
                    if ("getMyGroupList".equals(apiName)){
                        empty_layout.setEmptyContent(R.mipmap.no_content, "快去加入社团吧");
                        lv.setVisibility(View.GONE);
                    }else{
                        empty_layout.setEmptyContent(R.mipmap.no_content, "暂无数据");
                        lv.setVisibility(View.GONE);
                    }
                    empty_layout.setVisibility(View.VISIBLE);
                } else {
                    empty_layout.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                showContentView();
                stopRefresh();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Steps back only if this request is still current and beyond page 1. For example,
                // a pull-up moves page from 2 to 3, the call fails, and page returns to 2 so the
                // next pull-up asks for 3 again.
                if (requestPage == page && page > 1) {
                    page--;
                }
                // The full error view appears only when nothing has been loaded; otherwise the
                // existing rows stay visible.
                if (list.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }
            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                // Same rollback rule as onError; only the view shown for an empty list differs.
                super.onFailure(request, callback, httpResponse);
                if (requestPage == page && page > 1) {
                    page--;
                }
                if (list.size() == 0) {
                    showNetErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }
        }));
    }


    /**
     * The list's refresh completes 300 ms later through a Handler created on the calling thread,
     * while the swipe indicator stops at once.
     */
    protected void stopRefresh() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                lv.onRefreshComplete();
            }
        }, 300);

        swipeRefreshLayout.setRefreshing(false);
    }


}
