/*
 * Lists the user's run records page by page and shows which device is bound. Each resume and each
 * pull-to-refresh resets to page 1 and calls getRunList. Scrolling calls it again for the next
 * page when the last visible row enters a block of ten that has not triggered a load yet. A failed
 * later page is rolled back so it can be requested again. pageIndex, flags and dataPageSize are
 * the shared paging state, and every response is checked against the page it asked for.
 * getBlekitHistory fills in the connected-device row, but only on resume.
 */
package com.renmera.fitness.main.fitblekit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.base.BaseFragment;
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

public class FitBlekitHaveDataListFragment extends BaseFragment implements View.OnClickListener {

    private TopLayout mTopFitBlekitRuncheckLayout; // 通用顶部栏
    private TextView mTopFitBlekitRuncheckRecodMark;
    private LinearLayout mLlFitBlekitRuncheckRecodMark;
    private RecyclerView mRecycleviewFitBlekitRuncheck;
    private StateButton mBtnFitBlekitRuncheck; // 按钮
    private SwipeRefreshLayout pullToRefreshLayout;
    private FitBlekitRunCheckAdapter adapter;
    private ConstraintLayout nodataLL;
    private TextView connectedDevice;//当前连接的设备
    private RelativeLayout connectedDeviceRel;//设备区域
    /**
     * Rows shown so far across all loaded pages. Page 1 replaces the contents and later pages
     * append to them.
     */
    private List<FitBlekitRunListBean.RunRecordBean> currentList;

    private int pageIndex;   // 当前页索引
    /**
     * Row count of the last non-empty page. Scrolling loads more only while it equals 10, so a
     * shorter page ends paging. It starts at 0, so scrolling loads nothing until a full page has
     * arrived.
     */
    private int dataPageSize;//每页数据量
    /**
     * Block numbers (last visible position / 10) that have already triggered a page load, kept in
     * the order they were added so a rollback can drop the newest one.
     */
    private List<Integer> flags = new ArrayList<>();//已经加载过的分组
    private ImageView shadowImg;

    /**
     * Returns a new instance with no arguments.
     */
    public static FitBlekitHaveDataListFragment getInstance() {
        FitBlekitHaveDataListFragment mFitBlekitHaveDataListFragment = new FitBlekitHaveDataListFragment();
        return mFitBlekitHaveDataListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated once, but initView runs on every call. So the views are looked up
        // again and the list, page index and adapter are all recreated each time.
        if (mRootView == null) {
            // 通过inflater参数获取LayoutInflater对象，LayoutInflater.inflate()方法来实例化XML文件
            mRootView = inflater.inflate(R.layout.activity_fit_blekit_run_check, container, false);
        }
        initView();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are cleared and pageIndex restarts at 1, so the fetch reloads the first page.
        pageIndex = 1;
        flags.clear();
        // Both the run list and the bound-device query are sent again on every resume.
        getRunList();
        getBlekitHistory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        mTopFitBlekitRuncheckLayout = (TopLayout) mRootView.findViewById(R.id.top_fit_blekit_runcheck_layout);
        mTopFitBlekitRuncheckRecodMark = (TextView) mRootView.findViewById(R.id.top_fit_blekit_runcheck_recod_mark);
        mLlFitBlekitRuncheckRecodMark = (LinearLayout) mRootView.findViewById(R.id.ll_fit_blekit_runcheck_recod_mark);
        mRecycleviewFitBlekitRuncheck = (RecyclerView) mRootView.findViewById(R.id.recycleview_fit_blekit_runcheck);
        mBtnFitBlekitRuncheck = (StateButton) mRootView.findViewById(R.id.btn_fit_blekit_runcheck);
        pullToRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.pulltorefresh_fit_blekit_runcheck);
        nodataLL = (ConstraintLayout) mRootView.findViewById(R.id.cl_nodata);
        connectedDevice = (TextView) mRootView.findViewById(R.id.tv_fit_blekit_connnected_device);
        connectedDeviceRel = (RelativeLayout) mRootView.findViewById(R.id.rel_fit_blekit_connnected_device);
        shadowImg = (ImageView) mRootView.findViewById(R.id.img_fit_blekit_shadow);
        mBtnFitBlekitRuncheck.setOnClickListener(this);
        currentList = new LinkedList<>();
        pageIndex = 1;

        // The adapter starts without data, and the no-data view stays visible until the first
        // non-empty page arrives.
        adapter = new FitBlekitRunCheckAdapter(getActivity(), null);
        nodataLL.setVisibility(View.VISIBLE);
        mRecycleviewFitBlekitRuncheck.setAdapter(adapter);
        mRecycleviewFitBlekitRuncheck.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager minLinlayout = new LinearLayoutManager(getActivity());
        mRecycleviewFitBlekitRuncheck.setLayoutManager(minLinlayout);
        // Tapping a row opens its result screen using the record's history id and type.
        adapter.setItemClickListner(new FitBlekitRunCheckAdapter.RunCheckItemClickListener() {
            @Override
            public void onItemClick(FitBlekitRunListBean.RunRecordBean runRecord) {
                MainNavigator.goToFitBlekitResult(getActivity(), runRecord.getHistoryId(), runRecord.getType());
            }
        });
        pullToRefreshLayout.setRefreshing(false);
        // Pull-to-refresh resets the paging state at once and fetches page 1 after 500 ms. Because
        // pageIndex is already back at 1, any later page still in flight is ignored when its
        // response arrives.
        pullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                flags.clear();
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRunList();
                    }
                }, 500);
            }
        });
        mRecycleviewFitBlekitRuncheck.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = minLinlayout.findLastVisibleItemPosition();
                // Rows are grouped in blocks of ten, so position 12 is block 1. After page 1 loads
                // rows 0–9, any scroll leaves the last visible row in block 0, and page 2 is
                // requested. Once rows 10–19 are in, reaching block 1 requests page 3. Each block
                // triggers at most once until flags is cleared.
                int group = lastVisibleItemPosition / 10;
                if(checkFlags(group) && dataPageSize==10){
                    pageIndex++;
                    flags.add(group);
                    getRunList();
                }
            }
        });

    }

    /**
     * Returns true when the block has not triggered a load yet. An empty list always gives true;
     * Integer == int unboxes, so the values are compared, not references.
     */
    private boolean checkFlags(int group) {
        if (flags.size() > 0) {
            for (Integer integer : flags) {
                if (integer == group) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Undoes a scroll-triggered page advance after a failed request, but only when requestPage is
     * above 1 and is still the current page. Example: pageIndex 3 with flags [0, 1] becomes 2 with
     * [0], so scrolling into block 1 asks for page 3 again. A page-1 failure is left for refresh
     * or resume to retry.
     */
    private void rollBackPage(int requestPage) {
        if (requestPage > 1 && requestPage == pageIndex) {
            pageIndex--;
            flags.remove(flags.size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only the bottom button is registered with this listener. It opens the FitKit step-1
        // screen.
        if (v.getId() == R.id.btn_fit_blekit_runcheck) {
            MainNavigator.goToFitKitStep1Activity(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /*获取跑步结果*/
    public void getRunList() {
        // requestPage fixes the page this call asked for, so the callbacks can tell whether
        // pageIndex has moved on in the meantime. The page number is sent as a string.
        final int requestPage = pageIndex;
        pend(FitBlekitService.getHeartList(new ApiCallback<FitBlekitRunListBean>() {
            @Override
            public void onSuccess(FitBlekitRunListBean response) {
                // A response for a page that is no longer current is dropped. For example, page 3
                // arriving after a refresh reset to 1 changes nothing, including the spinner.
                if (requestPage != pageIndex) {
                    return;
                }
                // An empty page 1 shows the no-data view and hides the list. An empty later page
                // keeps the rows already shown and leaves dataPageSize unchanged.
                if (currentList == null || response.getData() == null || response.getData().size() == 0) {
                    if (pageIndex == 1) {
                        nodataLL.setVisibility(View.VISIBLE);
                        mRecycleviewFitBlekitRuncheck.setVisibility(View.GONE);
                    }
                    pullToRefreshLayout.setRefreshing(false);
                } else {
                    nodataLL.setVisibility(View.GONE);
                    mRecycleviewFitBlekitRuncheck.setVisibility(View.VISIBLE);
                    // Page 1 replaces the rows and later pages append to them. The whole list is
                    // then handed to the adapter and redrawn.
                    if (pageIndex == 1) {
                        currentList.clear();
                        currentList.addAll(response.getData());
                    } else {
                        currentList.addAll(response.getData());
                    }
                    dataPageSize = response.getData().size();
                    adapter.setFitBlekitRunListBeans(currentList);
                    adapter.notifyDataSetChanged();
                    pullToRefreshLayout.setRefreshing(false);

                }
            }

            // Errors stop the spinner. A pageIndex advanced by scrolling goes back, so the page
            // can be requested again.
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                pullToRefreshLayout.setRefreshing(false);
                rollBackPage(requestPage);

            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request request) {
                super.onFailure(apiRequest, callback, request);
                pullToRefreshLayout.setRefreshing(false);
                rollBackPage(requestPage);
            }

        }, pageIndex + ""));
    }


    /**
     * 查询是否绑定了手环
     */
    public void getBlekitHistory() {
        pend(FitBlekitService.hasBlekit(new ApiCallback<FitBlekitHistoryBindingBean>() {
            @Override
            public void onSuccess(FitBlekitHistoryBindingBean response) {
                // Prefers the full device name and falls back to the heart device name when the
                // full name is empty. A non-empty result shows the device row with the connected
                // label in front and hides the shadow image; otherwise the row is hidden and the
                // shadow is shown. A null response or null data leaves both views as they were.
                if (response != null && response.getData() != null) {
                    String fullDevice =  response.getData().getFullDevice();
                    String finalDevice=StringUtils.isEmpty(fullDevice)? response.getData().getHeartDevice():fullDevice;
                    if (!StringUtils.isEmpty(finalDevice)) {
                        connectedDeviceRel.setVisibility(View.VISIBLE);
                        shadowImg.setVisibility(View.GONE);
                        connectedDevice.setText(getString(R.string.activity_string_fitblekit_connected) + finalDevice);
                    } else {
                        connectedDeviceRel.setVisibility(View.GONE);
                        shadowImg.setVisibility(View.VISIBLE);
                    }
                }

            }

            // Errors and failures get only the base callback's handling, so the device row keeps
            // its current state.
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request request) {
                super.onFailure(apiRequest, callback, request);
            }
        }));

    }
}
