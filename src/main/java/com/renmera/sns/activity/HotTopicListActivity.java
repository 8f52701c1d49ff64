/*
 * Shows a paged list of hot topics fetched from SnsApi.getHotTopicList, 20 per request, into one
 * shared list that the adapter displays. loadData resets to page 1. A pull-up increments page and
 * calls getHotTopicData, whose callbacks either replace or append the list, or step page back on
 * failure. The "from" extra picks the tap behaviour: mode 0 opens the topic detail, and mode 1
 * marks one topic as selected and returns it to the caller. afterCreate runs initView before
 * initData because the adapter is attached to the list view that initView looks up.
 */
package com.renmera.sns.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.circle.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sns.adapter.HotTopicAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.HotTopicBean;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.view.CommonEmptyLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Route(path = "/club/topicList")
public class HotTopicListActivity extends AbsActivity {
    private static final int TOPIC_MAX_COUNT = 3;
    private PullToRefreshListView lv_topic;
    private HotTopicAdapter adapter;
    /**
     * Set from each response: a page shorter than pageSize means there is nothing more to fetch.
     * For example, 20 items gives false and 7 gives true.
     */
    private boolean isLastPage;
    /**
     * Page numbers start at 1. loadData puts it back to 1, and only pull-up raises it.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * This list object is passed to the adapter, so each change here is followed by
     * notifyDataSetChanged.
     */
    private List<HotTopicBean.DataBean> list = new ArrayList<>();
    private SwipeRefreshLayout srl;
    private CommonEmptyLayout empty_layout;
    //1 选中即返回
    private int from = 0;
    /**
     * Filled from the "selected_topic_list" extra and handed to the adapter after every successful
     * load. In mode 1 it is replaced by the tapped topic and returned.
     */
    private List<HotTopicBean.DataBean> lastSelectedList = new ArrayList<>();


    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_sns_act_hot_topic_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        ARouter.getInstance().inject(this);
        initView();
        initData();
        initListener();
        loadData();
    }

    private void loadData() {
        // A pull-up on the last page turns load-more off, so a fresh load must turn it back on.
        lv_topic.setLoadMore(true);
        page = 1;
        try {
            getHotTopicData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getHotTopicData() {
        pend(SnsApi.getHotTopicList(page, pageSize, new ApiCallback<HotTopicBean>() {
            @Override
            public void onSuccess(HotTopicBean bean) {
                // Page 1 replaces the old items, and any later page is appended.
                if (page == 1) {
                    list.clear();
                }
                // Computed from the response alone, before it is merged into list.
                isLastPage = bean.getData().size() < pageSize;
                list.addAll(bean.getData());
                // An empty first page hides the swipe container and puts the empty message in its
                // place.
                if (page == 1 && list.size() == 0) {
                    empty_layout.setEmptyContent(R.mipmap.common_no_content, "暂无数据");
                    srl.setVisibility(View.GONE);
                }
                if (lastSelectedList != null && lastSelectedList.size() > 0) {
                    adapter.setselected(lastSelectedList);
                }
                adapter.notifyDataSetChanged();
                stopRefresh();
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                // Rolls back the page that failed so the next pull-up requests it again. For
                // example, if page 3 fails, page returns to 2 and the next pull-up asks for 3
                // again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                // The full-screen error view appears only when nothing has loaded yet. Otherwise
                // the items already shown stay visible.
                if (list.size() == 0) {
                    showNetErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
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
        }));
    }

    private void stopRefresh() {
        // The swipe indicator stops at once, while the list's own refresh completion is posted 300
        // ms later.
        srl.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_topic.onRefreshComplete();
            }
        }, 300);
    }

    private void initListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        lv_topic.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Swipe refresh is enabled only while the first row is visible, so a downward
                // swipe in mid-list scrolls the list instead of reloading.
                if (firstVisibleItem == 0) {
                    srl.setEnabled(true);
                } else {
                    srl.setEnabled(false);
                }
            }
        });
        lv_topic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // On the last page no request is sent. Load-more is switched off and the footer
                // indicator is ended.
                if (isLastPage) {
                    lv_topic.setLoadMore(false);
                    stopRefresh();
                } else {
                    page++;
                    getHotTopicData();
                }
            }
        });
        lv_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                // the list has a pull-to-refresh header at position 0
                int index = position - 1;
                // Mode 0 opens the detail of the tapped topic, using the header-adjusted index.
                if (from == 0) {
                    SnsRouter.goToTopicDetailActivity(HotTopicListActivity.this, list.get(index).getId(), list.get(index).appExtUrl);
                } else if (from == 1) {

                    // Mode 1 clears every selected flag so that exactly one topic ends up marked.
                    // That topic is returned under "selected_topic_list" as a one-element list,
                    // and the screen closes.
                    for (HotTopicBean.DataBean camp : list) {
                        camp.setSelected(false);
                    }
                    HotTopicBean.DataBean selectedItem = list.get(index);
                    selectedItem.setSelected(true);
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    lastSelectedList.clear();
                    lastSelectedList.add(selectedItem);
                    // The cast is needed because putExtra takes a Serializable, and
                    // lastSelectedList is an ArrayList.
                    intent.putExtra("selected_topic_list", (Serializable) lastSelectedList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("from")) {
                // Any value other than 0 or 1 leaves a tap with no action besides tracking.
                from = extras.getInt("from", 0);
            }
            if (extras.containsKey("selected_topic_list")) {
                // The extra must hold a serializable List of HotTopicBean.DataBean, or the cast
                // fails.
                lastSelectedList.addAll((List<HotTopicBean.DataBean>) extras.getSerializable("selected_topic_list"));
            }
        }
        adapter = new HotTopicAdapter(this, list, R.layout.circle_sns_item_hottopic_list);
        // The adapter receives the same mode value that decides the tap behaviour.
        adapter.setType(from);
        lv_topic.setAdapter(adapter);
    }

    private void initView() {
        empty_layout = (CommonEmptyLayout) $(R.id.empty_layout);
        lv_topic = (PullToRefreshListView) $(R.id.lv_topic);
        lv_topic.getListView().setVerticalScrollBarEnabled(true);
        srl = (SwipeRefreshLayout) $(R.id.srl);
    }
}
