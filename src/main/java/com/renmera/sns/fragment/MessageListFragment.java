/*
 * Shows the user's message list in pages fetched from SnsApi. afterCreate binds the views, adapter
 * and listeners, then requests page 1. Pull-down on the swipe layout reloads, pull-up on the list
 * fetches the next page, and page, list and isLastPage are shared between these paths and the
 * request callbacks. Each request snapshots its page to drop stale replies. Visibility changes are
 * also logged as page enter and exit.
 */
package com.renmera.sns.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.circle.R;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sns.adapter.SnsMessageAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.SnsMessageListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class MessageListFragment extends AbsFragment {

    public static final String LOG_TAG = "Message";

    public static MessageListFragment newInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        return fragment;
    }


    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_sns_frg_message_list;
    }


    private PullToRefreshListView lv;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private SnsMessageAdapter adapter;

    private int page = 1;
    private int pageSize = 20;
    /**
     * Handed to the adapter constructor in initData, so it is only changed in place and the
     * adapter is notified afterwards.
     */
    private List<SnsMessageListBean.DataBean> list = new ArrayList<>();
    /**
     * True once a reply returns fewer than pageSize items; pull-up then sends no request.
     */
    private boolean isLastPage;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because initData and initListener use lv and swipeRefreshLayout.
        initView();
        initData();
        initListener();
        loadData();
    }

    private void initData() {
        adapter = new SnsMessageAdapter(getActivity(), list);
        lv.setAdapter(adapter);
    }

    private void initListener() {
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With the last page reached, load-more is disabled and the footer is stopped
                // without calling the API.
                if (isLastPage) {
                    lv.setLoadMore(false);
                    stopRefresh();
                    return;
                }
                // Advanced before getMessageList so the request captures the new number; the error
                // callbacks undo it.
                page++;
                getMessageList();
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The swipe layout only accepts pull-down while the first row is visible at the
                // top, so dragging down mid-list scrolls the list instead.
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
    }


    private void initView() {
        lv = (PullToRefreshListView) $(mRootView, R.id.lv_circle);
        lv.getListView().setVerticalScrollBarEnabled(true);

        swipeRefreshLayout = (VpSwipeRefreshLayout) $(mRootView, R.id.sr_kind);
    }


    /**
     * Re-enables load-more that a last page may have disabled, then restarts from page 1.
     */
    public void loadData() {
        lv.setLoadMore(true);
        page = 1;
        getMessageList();
    }

    private void getMessageList() {

        final int requestPage = page;
        pend(SnsApi.getMessageList(page, pageSize, new ApiCallback<SnsMessageListBean>() {
            @Override
            public void onSuccess(SnsMessageListBean snsMessageListBean) {
                // page is read when the request is sent, so a first-page reply replaces the list and
                // any other page appends to it. A reply for a page that is no longer current is dropped.
                if (requestPage != page) {
                    return;
                }
                if (requestPage == 1) {
                    list.clear();
                }
                // For example, 20 items keeps paging open, while 5 items marks the end.
                isLastPage = snsMessageListBean.getData().size() < pageSize;
                list.addAll(snsMessageListBean.getData());
                // The empty view appears only for an empty first page; an empty later page leaves
                // the loaded messages showing.
                if (page == 1 && list.size() == 0) {
                    showEmptyView(R.mipmap.circle_sns_no_message, "暂时没有消息，还是努力健身吧！");
                } else {
                    showContentView();
                }
                adapter.notifyDataSetChanged();
                stopRefresh();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Rolls back only a current request beyond page 1. For example, page 3 fails and
                // page returns to 2, so the next pull-up retries page 3; page 1 is never
                // decremented.
                if (requestPage > 1 && requestPage == page) {
                    page--;
                }
                // The error view replaces the list only when nothing is loaded yet.
                if (list.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                // Same rollback as onError; only the empty-list view differs.
                if (requestPage > 1 && requestPage == page) {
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


    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInOnResume) {
        // 页面流监控
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInOnResume);
        if (isVisibleToUser){
            LeoLog.logPageEnter(LOG_TAG);
        }else{
            LeoLog.logPageExit(LOG_TAG);
        }
    }

    /**
     * The list's refresh completes after 300 ms through a Handler on the calling thread, while the
     * swipe spinner stops immediately.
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
