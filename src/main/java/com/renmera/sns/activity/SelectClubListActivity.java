/*
 * Lets the user pick a club from a paged list and returns it to the caller as the
 * "selected_club_item" Serializable extra with RESULT_OK. afterCreate builds the views, reads any
 * earlier selection from the launching intent, wires the listeners and fetches the first page.
 * loadData resets the index cursor and bumps requestSeq, then getClubList sends the current
 * cursor. A success from an older sequence is dropped, a first-page response replaces the list,
 * and later pages append and move the cursor to their last item's index. Tapping a club that is
 * not joined offers a join dialog, and a successful join returns the club the same way.
 */
package com.renmera.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.circle.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sns.adapter.ClubSelectAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.ClubListBean;
import com.renmera.sns.bean.ClubListBean.DataBean;
import com.renmera.sns.view.CommonEmptyLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class SelectClubListActivity extends AbsActivity {

    private CommonEmptyLayout empty_layout;
    private PullToRefreshListView lv_community;
    private SwipeRefreshLayout srl;
    /**
     * Set from every accepted page. When it is true, pulling up turns load-more off instead of
     * sending another request.
     */
    private boolean isLastPage;
    /**
     * Used both as the page size sent to the server and as the last-page threshold.
     */
    private int pageSize = 20;
    private List<DataBean> list = new ArrayList<>();
    private ClubSelectAdapter adapter;
    /**
     * Paging cursor. An empty string asks for the first page; after each non-empty page it holds
     * that page's last item index, so the next request continues after it.
     */
    private String index = "";
    /**
     * Selection passed in by the caller. It is matched by id against loaded items so the adapter
     * can mark it.
     */
    private DataBean lastSelectedClub;
    /**
     * Only loadData increments this. Each request captures it when sent, and its success is
     * ignored if the value has changed, so a refresh makes in-flight pages stale.
     */
    private int requestSeq;

    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.circle_sns_act_community_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
        loadData();
    }

    /**
     * Old items stay on screen until the first-page response arrives and clears them.
     */
    private void loadData() {
        lv_community.setLoadMore(true);
        index = "";
        requestSeq++;
        getClubList();
    }

    private void getClubList() {
        // Both values are captured at send time because index and requestSeq can change before the
        // callback runs.
        final String requestIndex = index;
        final int seq = requestSeq;
        pend(SnsApi.getSendFeedGroupList(index, pageSize, new ApiCallback<ClubListBean>() {
            @Override
            public void onSuccess(ClubListBean bean) {
                // A newer loadData has started since this request was sent, so this page is stale.
                if (seq != requestSeq) {
                    return;
                }

                // The cursor this request was sent with is checked, so only the first page's
                // response clears the old items.
                if ("".equals(requestIndex)) {
                    list.clear();
                }

                // With pageSize 20, a page of 20 items leaves more to load, a page of 7 marks the
                // last page, and null data also counts as the last page.
                isLastPage = bean.getData() == null || bean.getData().size() < pageSize;
                List<ClubListBean.DataBean> data = bean.getData();
                if (data != null && data.size() > 0) {
                    // The cursor advances only on a non-empty page; an empty page leaves it
                    // unchanged.
                    index = data.get(data.size() - 1).getIndex();
                    list.addAll(data);
                }

                // The search runs after every page because the earlier selection may arrive on a
                // later page. It stops at the first id match.
                if (lastSelectedClub != null) {
                    for (int i = 0; i < list.size(); i++) {
                        ClubListBean.DataBean dataBean = list.get(i);
                        if (lastSelectedClub.getId().equals(dataBean.getId())) {
                            adapter.setSelectedPosition(i);
                            LogUtils.d("000000", "i:" + i);
                            break;
                        }
                    }
                }

                // The empty state appears only when no page has supplied any item: the cursor is
                // still empty and the list has nothing. In that case the swipe layout is hidden.
                if ("".equals(index) && list.size() == 0) {
                    empty_layout.setEmptyContent(R.mipmap.no_content, "你还没有加入任何社团", "快去看看热门社团吧");
                    srl.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                stopRefresh();
                showContentView();
            }

            @Override
            public void onError(ApiResponse resp) {
                super.onError(resp);
                // The error view replaces the page only when nothing is shown yet; otherwise the
                // loaded items stay visible.
                if (list.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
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
     * The swipe spinner stops at once. The pull-to-refresh list completes 300 ms later through a
     * Handler bound to the current thread's looper.
     */
    private void stopRefresh() {
        srl.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_community.onRefreshComplete();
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
        // Swipe-to-refresh is enabled only while the first item is the first one visible, so
        // pulling down in mid-list scrolls instead of refreshing.
        lv_community.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                if (firstVisibleItem == 0) {
                    srl.setEnabled(true);
                } else {
                    srl.setEnabled(false);
                }
            }
        });
        lv_community.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Left empty because pulling down is handled by the swipe layout.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // On the last page no request is sent. Load-more is switched off and the footer
                // spinner is stopped.
                if (isLastPage) {
                    lv_community.setLoadMore(false);
                    stopRefresh();
                } else {
                    getClubList();
                }
            }
        });

        lv_community.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, position, l);
                // The tapped position is shifted down by one and clamped at zero. For example,
                // position 3 picks list item 2, and both position 0 and position 1 pick item 0.
                int p = position - 1;
                p = (p < 0) ? 0 : p;
                DataBean item = list.get(p);
                // isJoin 1 returns the item at once, and 0 opens the join dialog. Any other value
                // only records the tracking events.
                if (item.getIsJoin() == 1) {
                    adapter.setSelectedPosition(p);
                    Intent intent = new Intent();
                    intent.putExtra("selected_club_item", (Serializable) list.get(p));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (item.getIsJoin() == 0) {
                    // 提示去加入俱乐部
                    showJoinClubDialog(item.getId(), p);
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    /**
     * On confirm, joinGroup is sent with 1 for the tapped id. Its success closes the dialog and
     * returns the item at position, exactly like a direct pick.
     */
    private void showJoinClubDialog(String groupId,int position) {
        CommonDialog dialog = new CommonDialog(this, 0);
        dialog.show();
        dialog.setTitle("您不是此社团的成员");
        dialog.setContent("加入后才能同步动态");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                pend(SnsApi.joinGroup(groupId, 1, new ApiCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse bean) {
                        dialog.dismiss();
                        adapter.setSelectedPosition(position);
                        Intent intent = new Intent();
                        intent.putExtra("selected_club_item", (Serializable) list.get(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }));
            }
        });
    }

    /**
     * Must run after initView, since the adapter is set on lv_community. The adapter is built on
     * the same list instance, so updates appear after notifyDataSetChanged.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("selected_club_item")) {
            lastSelectedClub = (DataBean) bundle.getSerializable("selected_club_item");
        }
        adapter = new ClubSelectAdapter(this, list, R.layout.circle_sns_item_club_list);
        lv_community.setAdapter(adapter);
    }

    private void initView() {
        empty_layout = (CommonEmptyLayout) $(R.id.empty_layout);
        lv_community = (PullToRefreshListView) $(R.id.lv_topic);
        lv_community.getListView().setVerticalScrollBarEnabled(true);
        srl = (SwipeRefreshLayout) $(R.id.srl);
    }

}
