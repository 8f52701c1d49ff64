/*
 * Abstract base for a titled screen that shows a paged list with swipe-down refresh and pull-up
 * load-more. afterCreate runs the subclass hooks in a fixed order: read intent data, bind views,
 * take page size and adapter, install listeners, then request the current page through loadData.
 * The subclass reports each result back through onDataSuccessReceived, setNetError or
 * setPageError. These update the shared page counter, the accumulated list and the visible state
 * view, and they stop both refresh indicators. Swipe refresh resets the page to 1, and pull-up
 * moves to the next page unless the last page has been reached.
 */
package com.renmera.sns.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.adapter.CommonListAdapter;
import com.common.business.base.AbsTitleActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.circle.R;
import com.renmera.commonui.view.TopLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity extends AbsTitleActivity {

    /**
     * 1-based page counter; page 1 means the next result replaces the list, and the error
     * callbacks step it back after a failed load-more.
     */
    private int page = 1;
    /**
     * Set when a page returns fewer than pageSize items; while true, pull-up only stops its
     * indicator and sends no request.
     */
    private boolean isLastPage;
    private PullToRefreshListView lv_topic;
    private SwipeRefreshLayout srl;
    /**
     * Raw list holding the items of all loaded pages, handed to the adapter and exposed through
     * getDatas.
     */
    private ArrayList list = new ArrayList();
    private int pageSize;
    private CommonListAdapter adapter;


    @Override
    protected int getContentViewId() {
        return R.layout.circle_sns_act_common_list;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initData needs lv_topic bound by initView, initListener needs srl and
        // lv_topic, and loadData comes last so a result finds the adapter already set.
        getIntentData();
        initView();
        initData();
        initListener();
        loadData(page);


    }


    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Retries whatever page number is current, which the error callbacks have already stepped
        // back.
        loadData(page);
    }


    /**
     * 获取界面传过来的数据
     */
    protected abstract void getIntentData();

    protected PullToRefreshListView getListView() {
        return lv_topic;
    }

    protected List getDatas() {
        return list;
    }

    /**
     * With pageSize 20, a page of 20 items leaves isLastPage false so pull-up may load more; a
     * page of 7 sets it true. Refresh indicators are stopped before anything else.
     */
    protected final void onDataSuccessReceived(List data) {
        stopRefresh();

        if (page == 1) {//刷新数据则清空数据
            list.clear();
            isLastPage = true;
        }

        if (data != null) {
            isLastPage = data.size() < pageSize;
            list.addAll(data);
            // An empty first page shows the empty view and returns before the adapter is updated.
            if (page == 1 && list.size() == 0) {
                showEmptyView();
                return;
            }
            adapter.setData(list);
            showContentView();
        } else {
            // Null data shows the empty view only when nothing has been loaded.
            if (list.size() == 0) {
                showEmptyView();
            } else {
                showContentView();
            }
        }

    }


    protected final void setNetError() {
        // Undoes the increment made by pull-up so a retry requests the same page; page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }
        // The error view replaces the list only when nothing has been loaded yet; otherwise the
        // items already shown stay visible.
        if (list.size() == 0) {
            showNetErrorView();
        } else {
            showContentView();
        }
        stopRefresh();
    }

    /**
     * Same rollback and view choice as setNetError, but shows the page-error view.
     */
    protected final void setPageError() {
        if (page > 1) {
            page--;
        }
        if (list.size() == 0) {
            showPageErrorView();
        } else {
            showContentView();
        }
        stopRefresh();
    }

    private void initListener() {
        //监听刷新事件
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns load-more back on, in case it was switched
                // off when the last page was reached.
                page = 1;
                lv_topic.setLoadMore(true);
                loadData(page);
            }
        });

        lv_topic.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Swipe refresh is enabled only while the first item is the top visible one, so a
                // downward drag in the middle of the list scrolls the list instead of refreshing.
                if (firstVisibleItem == 0) {
                    srl.setEnabled(true);
                } else {
                    srl.setEnabled(false);

                }
            }
        });

        lv_topic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {}

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // At the last page, load-more is switched off and the indicator is stopped without
                // a request.
                if (isLastPage) {
                    lv_topic.setLoadMore(false);
                    stopRefresh();
                } else {
                    page++;
                    loadData(page);
                }
            }
        });

        lv_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The two tracking calls wrap the subclass's itemClick.
                Tracker.onItemClick(parent, view, position, id);
                itemClick(position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });


    }

    private void initData() {
        // The page size is read once here; changing setPageSize later has no effect on this
        // screen.
        pageSize = setPageSize();
        adapter = getMyAdapter();
        lv_topic.setAdapter(adapter);
    }

    private void initView() {
        lv_topic = (PullToRefreshListView) $(R.id.lv_topic);
        lv_topic.getListView().setVerticalScrollBarEnabled(true);
        srl = (SwipeRefreshLayout) $(R.id.srl);
        ((TopLayout) $(R.id.top_layout)).setTitle(setTitle());
    }


    /**
     * The swipe indicator stops at once, while the pull-to-refresh indicator completes 300 ms
     * later through a Handler on the calling thread's Looper.
     */
    private void stopRefresh() {
        srl.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_topic.onRefreshComplete();
            }
        }, 300);
    }

    /**
     * 获取一页数据
     *
     * @param page 哪一页
     */
    public abstract void loadData(int page);

    /**
     * 返回一个实例适配器
     *
     * @return 适配器
     */
    public abstract com.common.business.adapter.CommonListAdapter getMyAdapter();

    /**
     * 设置标题
     *
     * @return 标题
     */
    public abstract String setTitle();

    /**
     * 设置页数条目
     *
     * @return 多少条设置
     */
    protected abstract int setPageSize();

    /**
     * 点击事件
     *
     * @param position 项
     */
    protected abstract void itemClick(int position);
}
