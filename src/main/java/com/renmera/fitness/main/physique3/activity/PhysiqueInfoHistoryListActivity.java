/*
 * Paged history list of body measurements with swipe refresh, pull-up load-more, an edit mode that
 * shows delete icons, and a confirm-then-delete flow. currentPage, isRefreshLoad, historys and
 * hasBottom are shared by these paths: refresh and delete reset to page 1 and replace the list,
 * while load-more advances the page and appends to it. When the rows do not fill the screen, a
 * blank filler item is appended and flagged by hasBottom, and it is stripped before the next page
 * is added. Each non-empty reply ends in setData, which passes the list to the adapter and
 * reapplies the current edit mode. Tapping a row opens the detail screen with the row's id and
 * time.
 */
package com.renmera.fitness.main.physique3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique3.adapter.PhysiqueHistoryAdapter;
import com.renmera.fitness.main.physique3.utils.PhysiqueFormatUtils;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryBean;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryDetailBean;
import com.renmera.fitness.model.api.BodyDataApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * InBody历史记录列表页
 *
 */
public class PhysiqueInfoHistoryListActivity extends AbsActivity {
    private ImageView mIvPhysiqueInfoHistoryBack;
    private TextView mTvPhysiqueInfoHistoryTitle;
    private TextView mIvPhysiqueInfoHistoryDeal;
    private RelativeLayout mRelPhysiqueInfoHistoryMain;
    private PullToRefreshListView mRecyclerviewPhysiqueInfoHistory;
    /**
     * True is the normal viewing mode, with the button labelled "编辑" and delete icons hidden;
     * false shows the icons and the label "完成".
     */
    private boolean isEdit; //是否编辑状态
    private boolean isLastPage; //是否是最后一页
    /**
     * Starts at 1. Load-more advances it before its request, and failed requests roll it back.
     */
    private int currentPage; //当前页
    private PhysiqueHistoryAdapter adapter; //列表适配器

    /**
     * Null until the first non-empty reply; setEdit does nothing while it is null.
     */
    private List<PhysiqueHistoryBean.PhysiqueHistoryItem> historys; //存储对象
    private ConstraintLayout emptyLayout; //空页面
    private boolean isRefreshLoad; //是否是刷新加载
    private SwipeRefreshLayout swipeRefreshLayout; //刷新加载布局
    /**
     * True when the last element of historys is the blank filler item rather than a real record.
     */
    private boolean hasBottom; //是否有下面多增加的一条
    @Override protected int getContentViewId() {
        return R.layout.activity_physique_info_history;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        showContentView();
        initViews();
    }

    private void initViews() {
        mIvPhysiqueInfoHistoryBack = (ImageView) findViewById(R.id.iv_physique_info_history_back);
        mTvPhysiqueInfoHistoryTitle = (TextView) findViewById(R.id.tv_physique_info_history_title);
        mIvPhysiqueInfoHistoryDeal = (TextView) findViewById(R.id.iv_physique_info_history_deal);
        mRelPhysiqueInfoHistoryMain = (RelativeLayout) findViewById(R.id.rel_physique_info_history_main);
        mRecyclerviewPhysiqueInfoHistory = (PullToRefreshListView) findViewById(R.id.listview_physique_info_history);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_physique_info_swiperefreshlayout);
        emptyLayout = (ConstraintLayout) findViewById(R.id.cl_nodata);
        mIvPhysiqueInfoHistoryDeal.setOnClickListener(this);
        mIvPhysiqueInfoHistoryBack.setOnClickListener(this);
        // The first reply must replace rather than append, because historys is still null and
        // addAll would fail on it.
        isEdit = true;
        isLastPage = false;
        isRefreshLoad = true;
        currentPage = 1;
        initListView();
        getHistoryList();
    }

    /**
     * 初始化列表控件，包括刷新加载，加载更多，点击事件等
     */
    public void initListView() {
        adapter = new PhysiqueHistoryAdapter(this, R.layout.item_pysique_info_history);
        mRecyclerviewPhysiqueInfoHistory.setAdapter(adapter);
        // historys is still null at this point, so the adapter starts with no data.
        adapter.setData(historys);
        adapter.notifyDataSetChanged();
        adapter.setHasBottom(hasBottom);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A swipe refresh re-enables load-more, goes back to page 1 in replace mode, leaves
            // edit mode, and reloads.
            @Override public void onRefresh() {
                mRecyclerviewPhysiqueInfoHistory.setLoadMore(true);
                currentPage = 1;
                isRefreshLoad = true;
                setEdit(true);
                getHistoryList();
            }
        });
        mRecyclerviewPhysiqueInfoHistory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // While isLastPage is set, no request is made; load-more is switched off and the
                // spinner is stopped instead.
                if (isLastPage) {
                    mRecyclerviewPhysiqueInfoHistory.setLoadMore(false);
                    stopRefresh();
                } else {
                    setEdit(true);
                    // The page is advanced before the request; the error handlers step it back so
                    // a retry asks for the same page.
                    currentPage++;
                    getHistoryList();
                }
            }
        });
        mRecyclerviewPhysiqueInfoHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is only enabled while row 0 is the first visible item, so the
                // swipe gesture does not take over ordinary list scrolling.
                if (firstVisibleItem == 0) {
                    // 如果拉到了最上方，就可以下拉刷新了
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    // 如果拉不到最上方，就不可以下拉刷新了
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        adapter.setBtnClickListener(new PhysiqueHistoryAdapter.OnButtonClickListener() {
            @Override public void deleteClick(int rowId) { //删除记录
                // The row id is turned into a string for the dialog and for the delete request.
                initDialog(rowId + "");
            }

            @Override public void historyClick(int rowId, String ctime) { //跳转至详情页
                Intent intent = new Intent();
                intent.setClass(PhysiqueInfoHistoryListActivity.this, PhysiqueHistoryDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the row id and time under the keys "rowid" and
                // "ctime".
                bundle.putInt("rowid", rowId);
                bundle.putString("ctime", ctime);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化dialog，弹出删除框
     *
     * @param rowId 需要删除的Row_id数据
     */
    public void initDialog(final String rowId) {
        PhysiqueFormatUtils.showConfirmDialog(this, "确认", "确定删除该条数据么？", "确定", new DialogConfirmListener() {
            @Override public void onDialogConfirmClick(View v, CommonDialog dialog) {
                dialog.dismiss();
                deleteData(rowId);
                // Edit mode is entered after confirming, so the reload triggered by the delete
                // keeps the delete icons visible through setData.
                setEdit(false);
            }
        }, new DialogCancelListener() {
            @Override public void onDialogCancleClick(View v, CommonDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置数据，适配器
     */
    public void setData() {
        adapter.setData(historys);
        adapter.notifyDataSetChanged();
        adapter.setHasBottom(hasBottom);
        // New items from the server carry their own showDelete value, so the current mode is
        // reapplied to every item, including the filler.
        setEdit(isEdit);
    }

    /**
     * 获取历史记录列表
     */
    public void getHistoryList() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupCode", "inbody_box,yolanda");
        map.put("fieldCode", "WEI,PBF");
        // Requests ten records per page for the WEI and PBF fields.
        pend(BodyDataApi.getPhysiqueHistoryList(map, currentPage + "", "10", new ApiCallback<PhysiqueHistoryBean>() {
            @Override public void onSuccess(PhysiqueHistoryBean bean) {
                // Both spinners are stopped first, whatever the reply contains.
                stopRefresh();
                if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
                    //返回数据为空，第一页时展示空页面
                    if (currentPage == 1) {
                        swipeRefreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // In replace mode the server list becomes historys and the flag is cleared, so
                    // later pages append until a refresh or delete sets it again.
                    if (isRefreshLoad) {
                        historys = bean.getData();
                        isRefreshLoad = false;
                    } else {
                        if (hasBottom) {
                            // The old filler is removed before appending, so it never sits between
                            // real records.
                            historys.remove(historys.size() - 1);
                        }
                        historys.addAll(bean.getData());
                    }
                    // Filler test: say the screen is 1920 px tall and dip2px gives 270 for 90 and
                    // 135 for 45. Five items need 5*270+135=1485 px, which is less than 1920, so a
                    // filler is added. Seven items need 2025 px, so no filler is added.
                    if (DensityUtils.getDisplayHeight(PhysiqueInfoHistoryListActivity.this)
                            > historys.size() * DensityUtils.dip2px(90) + DensityUtils.dip2px(45)) {
                        //列表内容不足一屏时，在末尾追加一条空数据
                        hasBottom = true;
                        PhysiqueHistoryBean.PhysiqueHistoryItem bean2 = new PhysiqueHistoryBean.PhysiqueHistoryItem();
                        // The filler lives inside historys, so setEdit loops over it too, and it
                        // is removed before a later page is appended.
                        historys.add(bean2);
                        setData();
                    } else {
                        hasBottom = false;
                        setData();
                    }
                }
            }

            @Override public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // A failed load-more rolls back the page it advanced; page 1 is never reduced to
                // 0.
                if (currentPage > 1) {
                    currentPage--;
                }
                stopRefresh();
                showNetErrorView();
            }

            @Override public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                super.onFailure(request, apiCallback, response);
                if (currentPage > 1) {
                    currentPage--;
                }
                stopRefresh();
                showNetErrorView();
            }
        }));
    }

    /**
     * 删除记录
     *
     * @param rowId 需要删除的Row_id数据
     */
    public void deleteData(String rowId) {
        Map<String, Object> map = new HashMap<>();
        map.put("rowId", rowId);
        pend(BodyDataApi.deleteRow(map, new ApiCallback<PhysiqueHistoryDetailBean>() {
            @Override public void onSuccess(PhysiqueHistoryDetailBean bean) {
                // After a successful delete the list is reloaded from page 1 in replace mode,
                // which rebuilds the filler as well.
                isRefreshLoad = true;
                currentPage = 1;
                getHistoryList();
            }

            @Override public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                showNetErrorView();
            }

            @Override public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                super.onFailure(request, apiCallback, response);
                showNetErrorView();
            }
        }));
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_physique_info_history_back: //返回按钮
                finish();

                break;
            case R.id.iv_physique_info_history_deal: //编辑完成按钮

                // Each tap toggles between the two modes, and setEdit updates the button text to
                // match.
                if (isEdit) {
                    setEdit(false);
                } else {
                    setEdit(true);
                }

                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置编辑状态
     *
     * @param isEdit true:不显示删除图标 false:显示删除图标
     */
    public void setEdit(boolean isEdit) {
        // Calls made before the first data or adapter exist are ignored.
        if (historys == null || adapter == null) {
            return;
        }
        if (isEdit) {
            this.isEdit = true;
            mIvPhysiqueInfoHistoryDeal.setText("编辑");
            // The loop also reaches the filler item, because it is stored inside historys.
            for (PhysiqueHistoryBean.PhysiqueHistoryItem item : historys) {
                item.setShowDelete(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            this.isEdit = false;
            mIvPhysiqueInfoHistoryDeal.setText("完成");
            for (PhysiqueHistoryBean.PhysiqueHistoryItem item : historys) {
                item.setShowDelete(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 结束刷新加载
     */
    protected void stopRefresh() {
        // The list's refresh state is completed 300 ms later through a Handler on the calling
        // thread's looper, while the swipe spinner stops at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mRecyclerviewPhysiqueInfoHistory.onRefreshComplete();
            }
        }, 300);
        swipeRefreshLayout.setRefreshing(false);
    }
}
