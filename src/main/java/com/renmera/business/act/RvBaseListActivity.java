/*
 * Base activity for a paged list screen with pull-to-refresh and load-more paging. afterCreate
 * runs the setup steps in a fixed order and then requests page 1; the subclass fetches in loadData
 * and must hand each page's result back through onDataSuccessReceived. That method clears the
 * shared list on page 1, appends the new items, decides whether more pages may follow, and stops
 * the refresh indicators. Subclasses also supply the inner adapter, built around the same list
 * instance, and the title. The RecyclerView shows a LoadMoreWrapper around that adapter, which
 * triggers the next page when the user scrolls to the end.
 */
package com.renmera.business.act;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.renmera.business.R;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.business.view.UserCommonEmptyLayout;
import com.renmera.commonui.view.LKNavigationBar;

import java.util.ArrayList;
import java.util.List;

public abstract class RvBaseListActivity extends AbsActivity {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout srl;
    protected UserCommonEmptyLayout empty_layout;
    protected LKNavigationBar navbar;

    /**
     * Current page, counted from 1; reset to 1 by pull-to-refresh and increased by one for each
     * load-more request.
     */
    private int page = 1;

    /**
     * The one list shared with the subclass adapter. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the current items.
     */
    protected ArrayList list = new ArrayList();

    /**
     * Overwritten in initData with setPageSize(); a page shorter than this marks the last page.
     */
    private int pageSize = 10;

    @Override
    protected int getContentViewId() {
        return R.layout.leoaobns_activity_rvbaselist;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: initData needs the views found in initView, and initListener needs
        // the wrapper created in initData.
        getIntentData();
        initView();
        initData();
        initListener();
        loadData(page);
    }

    protected RecyclerView getListView() {
        return this.recyclerView;
    }

    protected List getDatas() {
        return list;
    }

    /**
     * Subclasses override this to change the page size; the default is 10.
     */
    protected int setPageSize() {
        return pageSize;
    }

    protected void getIntentData() {

    }

    /**
     * Example with pageSize 10: a page of 10 items leaves isLastPage false, 4 items or null sets
     * it true. The swipe spinner and the footer are stopped only here, so loadData must call this
     * for them to stop.
     */
    protected final void onDataSuccessReceived(List datas) {
        if (page == 1) {
            list.clear();
            isLastPage = true;
        }
        if (datas != null) {
            if (datas.size() < pageSize) {
                isLastPage = true;
            } else {
                isLastPage = false;
            }
            list.addAll(datas);
        } else {
            isLastPage = true;
        }

        // The empty layout appears only when the first page comes back empty; it also hides the
        // refresh layout.
        if (page == 1 && list.size() == 0) {
            showEmptyLayout();
        }
        stopRefresh();
        showContentView();
    }

    protected void showEmptyLayout() {
        empty_layout.setEmptyContent(com.renmera.business.R.mipmap.common_resources_no_content, "暂无数据");
        srl.setVisibility(View.GONE);
    }

    public abstract void loadData(int page);

    public abstract RecyclerView.Adapter getMyAdapter(List datas);

    public abstract String setTitle();

    private RecyclerView.Adapter adapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private boolean isLastPage;

    private void initListener() {

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onDataSuccessReceived clear the old items before
                // adding the fresh ones.
                page = 1;
                loadData(page);
            }
        });

        mLoadMoreWrapper.setOnLoadListener(new LoadMoreWrapper.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Past the last page the footer switches to its complete state and no further
                // request is made.
                if (isLastPage) {
                    mLoadMoreWrapper.showLoadComplete();
                } else {
                    mLoadMoreWrapper.showLoadMore();
                    // page is increased before the call, so loadData receives the number of the
                    // page to fetch.
                    page++;
                    loadData(page);
                }
            }

            @Override
            public void onRetry() {
            }
        });
    }

    /**
     * Override to use a different layout manager, such as a grid; the default is a vertical linear
     * list.
     */
    protected RecyclerView.LayoutManager initRecyclerLayoutManager() {
        return new LinearLayoutManager(this);
    }

    private void initData() {
        // Must run before any data arrives, because onDataSuccessReceived compares each page's
        // size against pageSize.
        pageSize = setPageSize();
        adapter = getMyAdapter(list);
        // The RecyclerView is given the wrapper, not the subclass adapter, so updates are
        // announced on the wrapper in stopRefresh.
        mLoadMoreWrapper = new LoadMoreWrapper(this, adapter);
        recyclerView.setLayoutManager(initRecyclerLayoutManager());
        recyclerView.setAdapter(mLoadMoreWrapper);
    }

    private void initView() {
        recyclerView = (RecyclerView) $(R.id.rv);
        srl = (SwipeRefreshLayout) $(R.id.srl);
        empty_layout = (UserCommonEmptyLayout) $(R.id.empty_layout);
        navbar = (LKNavigationBar) $(R.id.navbar);
        // The navigation bar title comes from the subclass's setTitle().
        navbar.setTitle(setTitle());
    }

    /**
     * Ends the swipe spinner, sets the load-more footer to complete, and redraws the wrapper so
     * newly added items appear.
     */
    private void stopRefresh() {
        srl.setRefreshing(false);
        mLoadMoreWrapper.showLoadComplete();
        mLoadMoreWrapper.notifyDataSetChanged();
    }

}
