/*
 * Lists the user's records from FitBlekitService.getHeartList, ten per page, with pull-to-refresh
 * and loading on scroll. onResume and the refresh gesture reset paging to page 1. The scroll
 * listener asks for the next page when the last visible row enters a new block of ten and the
 * previous page was full. getRunList remembers which page it asked for, drops responses that no
 * longer match, and either replaces or appends to currentList. On error it rolls the page back.
 * The pageIndex, flags and dataPageSize fields are shared by these paths. Tapping a record opens
 * its result, and the button opens FitKit step 1.
 */
package com.renmera.fitness.main.fitblekit.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsActivity;
import com.common.business.button.StateButton;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.fitblekit.adapter.FitBlekitRunCheckAdapter;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitHistoryBindingBean;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitRunListBean;
import com.renmera.fitness.model.api.FitBlekitService;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Request;

/**
 * explain：用户有数据的数据列表
 */

public class FitBlekitHaveDataListActivity extends AbsActivity implements View.OnClickListener {
    private TopLayout mTopFitBlekitRuncheckLayout;
    private TextView mTopFitBlekitRuncheckRecodMark;
    private LinearLayout mLlFitBlekitRuncheckRecodMark;
    private RecyclerView mRecycleviewFitBlekitRuncheck;
    private StateButton mBtnFitBlekitRuncheck;
    private SwipeRefreshLayout pullToRefreshLayout;
    /**
     * One-based number of the page most recently requested. It is also compared against each
     * response to discard stale ones.
     */
    private int pageIndex;
    private FitBlekitRunCheckAdapter adapter;
    private ConstraintLayout nodataLL;
    private TextView connectedDevice;
    private RelativeLayout connectedDeviceRel;
    private ImageView shadowImg;
    /**
     * Size of the last non-empty page received. More pages load on scroll only while it equals 10,
     * so a shorter page ends paging.
     */
    private int dataPageSize;
    /**
     * Records gathered across all pages. The whole list is handed to the adapter after each
     * successful load.
     */
    private List<FitBlekitRunListBean.RunRecordBean> currentList;
    /**
     * Block indexes (last visible position / 10) that have already started a next-page load, so
     * each block loads only once. The list is cleared whenever paging restarts.
     */
    private List<Integer> flags = new ArrayList<>();

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fit_blekit_run_check;
    }

    @Override
    public void onResume() {
        // Fetches from page 1 so the response replaces the list instead of appending to it.
        super.onResume();
        // onResume also runs after afterCreate, so the first load of the page happens here.
        pageIndex = 1;
        flags.clear();
        getRunList();
        showContentView();
    }

    private void initView() {
        mTopFitBlekitRuncheckLayout = findViewById(R.id.top_fit_blekit_runcheck_layout);
        mTopFitBlekitRuncheckRecodMark = findViewById(R.id.top_fit_blekit_runcheck_recod_mark);
        mLlFitBlekitRuncheckRecodMark = findViewById(R.id.ll_fit_blekit_runcheck_recod_mark);
        mRecycleviewFitBlekitRuncheck = findViewById(R.id.recycleview_fit_blekit_runcheck);
        mBtnFitBlekitRuncheck = findViewById(R.id.btn_fit_blekit_runcheck);
        pullToRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pulltorefresh_fit_blekit_runcheck);
        nodataLL = findViewById(R.id.cl_nodata);
        connectedDevice = (TextView) findViewById(R.id.tv_fit_blekit_connnected_device);
        connectedDeviceRel = (RelativeLayout) findViewById(R.id.rel_fit_blekit_connnected_device);
        shadowImg = (ImageView) findViewById(R.id.img_fit_blekit_shadow);
        mBtnFitBlekitRuncheck.setOnClickListener(this);
        currentList = new LinkedList<>();
        pageIndex = 1;
        // The adapter starts with no data until the first response arrives.
        adapter = new FitBlekitRunCheckAdapter(this, null);
        // The no-data view stays visible until a non-empty page arrives.
        nodataLL.setVisibility(View.VISIBLE);
        mRecycleviewFitBlekitRuncheck.setAdapter(adapter);
        mRecycleviewFitBlekitRuncheck.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager minLinlayout = new LinearLayoutManager(this);
        mRecycleviewFitBlekitRuncheck.setLayoutManager(minLinlayout);
        adapter.setItemClickListner(new FitBlekitRunCheckAdapter.RunCheckItemClickListener() {
            @Override
            public void onItemClick(FitBlekitRunListBean.RunRecordBean runRecordBean) {
                MainNavigator.goToFitBlekitResult(FitBlekitHaveDataListActivity.this, runRecordBean.getHistoryId(), runRecordBean.getType());
            }
        });

        pullToRefreshLayout.setRefreshing(false);
        pullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset right away, and the fetch runs about 500 ms later on the refresh
                // view's handler.
                pageIndex = 1;
                flags.clear();
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载网络数据的后续操作...
                        getRunList();

                    }
                }, 500);//延时加载
            }
        });

        mRecycleviewFitBlekitRuncheck.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = minLinlayout.findLastVisibleItemPosition();

                // 每页10条，按页号只加载一次下一页
                if (checkFlags(lastVisibleItemPosition / 10) && dataPageSize == 10) {
                    pageIndex = pageIndex + 1;
                    flags.add(lastVisibleItemPosition / 10);
                    getRunList();
                }


            }
        });
    }

    /**
     * Linear scan of the flags. It returns false if the block is already recorded, and true for an
     * empty list.
     */
    private boolean checkFlags(int position) {
        boolean needLoad = true;
        if (flags.size() > 0) {
            for (Integer temp : flags) {
                if (temp == position) {
                    needLoad = false;
                }
            }
        }
        return needLoad;
    }

    /**
     * Undoes the page increment and the flag for a failed next-page request, so scrolling through
     * the same block can try again. Page 1 is skipped, and so is any request overtaken by a
     * refresh or a later page. The last flag is removed by index because it was added together
     * with the increment.
     */
    private void rollBackPage(int requestPage) {
        if (requestPage > 1 && requestPage == pageIndex) {
            pageIndex--;
            flags.remove(flags.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.btn_fit_blekit_runcheck:
                MainNavigator.goToFitKitStep1Activity(FitBlekitHaveDataListActivity.this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void getRunList() {
        // Captures the page number at send time, so the callbacks can tell whether pageIndex has
        // changed since.
        final int requestPage = pageIndex;
        pend(FitBlekitService.getHeartList(new ApiCallback<FitBlekitRunListBean>() {
            @Override
            public void onSuccess(FitBlekitRunListBean result) {
                // Example: a refresh resets pageIndex to 1 while page 3 is still in flight, so the
                // page-3 response is ignored.
                if (requestPage != pageIndex) {
                    return;
                }
                // An empty first page hides the list and shows the no-data view. An empty later
                // page returns and leaves the current list untouched.
                if (result.getData() == null || result.getData().size() == 0) {
                    if (pageIndex == 1) {
                        pullToRefreshLayout.setVisibility(View.GONE);
                        nodataLL.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                } else {
                    if (currentList == null || result.getData() == null || result.getData().size() == 0) {
                        if (pageIndex == 1) {
                            nodataLL.setVisibility(View.VISIBLE);
                            mRecycleviewFitBlekitRuncheck.setVisibility(View.GONE);
                        } else {
                            return;
                        }
                    } else {
                        nodataLL.setVisibility(View.GONE);
                        pullToRefreshLayout.setVisibility(View.VISIBLE);
                        mRecycleviewFitBlekitRuncheck.setVisibility(View.VISIBLE);
                        // Page 1 replaces the contents of the list, and later pages are appended
                        // to it.
                        if (pageIndex == 1) {
                            currentList.clear();
                            currentList.addAll(result.getData());
                        } else {
                            currentList.addAll(result.getData());
                        }
                        // Recorded for the scroll listener's check for a full page of 10.
                        dataPageSize = result.getData().size();
                        adapter.setFitBlekitRunListBeans(currentList);
                        // The full list is rebound and redrawn on every page, not only the newly
                        // added rows.
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.setRefreshing(false);
                    }

                }
            }

            @Override
            public void onError(ApiResponse rst) {
                super.onError(rst);
                pullToRefreshLayout.setRefreshing(false);
                // Error and failure are handled the same way: the spinner stops and the page is
                // rolled back.
                rollBackPage(requestPage);

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                super.onFailure(request, callback, rawResponse);
                pullToRefreshLayout.setRefreshing(false);
                rollBackPage(requestPage);
            }

        }, pageIndex + ""));
    }

    /**
     * Uses the full device name, or falls back to the heart device name when it is empty. A
     * non-empty name shows the banner with the "connected" label and hides the shadow, and an
     * empty one does the reverse. A null result or null data leaves both views as they are.
     */
    public void getBlekitHistory() {
        pend(FitBlekitService.hasBlekit(new ApiCallback<FitBlekitHistoryBindingBean>() {

            @Override
            public void onSuccess(FitBlekitHistoryBindingBean result) {
                if (result != null && result.getData() != null) {
                    String content = result.getData().getFullDevice();
                    if (StringUtils.isEmpty(content)) {
                        content = result.getData().getHeartDevice();
                    }
                    if (!StringUtils.isEmpty(content)) {
                        connectedDeviceRel.setVisibility(View.VISIBLE);
                        shadowImg.setVisibility(View.GONE);
                        connectedDevice.setText(getString(R.string.activity_string_fitblekit_connected) + content);
                    } else {
                        connectedDeviceRel.setVisibility(View.GONE);
                        shadowImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(ApiResponse rst) {
                super.onError(rst);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request rawResponse) {
                super.onFailure(request, callback, rawResponse);
            }

        }));
    }

}
