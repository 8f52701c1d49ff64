/*
 * Shows a coach's student cases as a paged pull-to-refresh list. afterCreate injects couchId from
 * the arguments; initFragment then wires the adapter and pull listeners and requests the first
 * page. Every load goes through getDateList, whose callbacks either pass the response to setData
 * or roll pageIndex back, and each path ends in stopRefresh. pageIndex, hasMore and dataList are
 * shared by the pull listeners and the callbacks, and leaving the screen then returning reloads
 * from page 1.
 */
package com.renmera.privateCoach.studentcase;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@Route(path = "/privateCoach/StudentCaseFragment")
public class StudentCaseFragment extends AbsFragment {

    private static final String TAG = "StudentCaseFragment";

    PullToRefreshListView pullToRefreshListView;
    List<StudentCaseListEntity.CaseData> dataList = new ArrayList<>();
    StudentCaseAdapter showSampleListAdapter;
    @Autowired(name = "coachId")
    int couchId;

    /**
     * The 1-based page being requested. It is raised before a load-more request and lowered again
     * if that request fails.
     */
    int pageIndex = 1;
    int pageSize = 5;
    /**
     * Cleared once a page returns fewer than pageSize items, which stops further load-more
     * requests.
     */
    boolean hasMore = true;

    /**
     * Set on pause so that the next onResume reloads page 1. It starts false so the first resume
     * does not repeat the load already made by initFragment.
     */
    private boolean needRefresh = false;


    @Override
    protected void reloadData() {
        super.reloadData();
        // Requests whatever page pageIndex names; onResume resets it to 1 before calling this.
        getDateList();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.coach_fragment_show_sample_list;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Injection runs first so that couchId is set before initFragment sends the first request.
        ARouter.getInstance().inject(this);
        initView();
        initFragment();
    }

    private void initView() {
        pullToRefreshListView = $(mRootView, R.id.lv_order);
    }


    @Override
    public void onDestroyView() {
        mRootView = null;
        super.onDestroyView();
        EventBusManager.getInstance().unregister(this);
    }

    public void initFragment() {
        showSampleListAdapter = new StudentCaseAdapter(getActivity(), R.layout.coach_layout_show_sample_list_item);
        pullToRefreshListView.setAdapter(showSampleListAdapter);


        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                getDateList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no more pages, load-more is switched off and the refresh indicator is
                // stopped without sending a request.
                if (!hasMore) {
                    pullToRefreshListView.setLoadMore(false);
                    stopRefresh();
                    return;
                }
                // For example, with pages 1 and 2 already loaded, a pull-up sends page 3.
                pageIndex++;
                getDateList();
            }
        });


        pullToRefreshListView.setOnItemClickListener((listView, view, i, l) -> {
            LogUtils.i(TAG, "================onItemClick i = " + i + " l = " + l);
            SensorsDataAutoTrackHelper.trackListView(listView, view, i);

        });
        getDateList();
    }


    public void getDateList() {
        StudentCaseApi.getStudentCaseList(couchId, pageIndex, pageSize, new ApiCallback<StudentCaseListEntity>() {
            @Override
            public void onSuccess(StudentCaseListEntity studentCaseListEntity) {
                // Page 1 replaces the list and later pages append to it. pageIndex is read when
                // the response arrives, not when the request was sent.
                if (pageIndex == 1) {
                    dataList.clear();
                }
                setData(studentCaseListEntity);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // Undoes the increment so the next pull-up retries the same page: a failed page 3
                // leaves pageIndex at 2, and page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request abVar) {
                // A transport failure also switches to the network error view before rolling the
                // page back.
                showNetErrorView();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopRefresh();
            }
        });
    }


    public void setData(StudentCaseListEntity studentCaseListEntity) {
        List<StudentCaseListEntity.CaseData> data = studentCaseListEntity.getData();
        if (data != null && data.size() > 0) {
            // With pageSize 5, a full page of 5 keeps hasMore true and a page of 3 sets it false;
            // an empty response leaves it unchanged.
            if (data.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            dataList.addAll(data);

            // The first page hands dataList to the adapter through setData; later pages only call
            // notifyDataSetChanged after appending.
            if (pageIndex == 1) {
                showSampleListAdapter.setData(dataList);
            } else {
                showSampleListAdapter.notifyDataSetChanged();
            }
            showContentView();
        } else if (dataList.size() == 0) {
            showEmptyView(R.mipmap.common_resources_no_content, "暂无内容");
        }
        stopRefresh();
    }

    protected void stopRefresh() {
        // Completes the refresh indicator 300 ms later rather than immediately.
        new Handler().postDelayed(() -> pullToRefreshListView.onRefreshComplete(), 300);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            pageIndex = 1;
            reloadData();
            needRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needRefresh = true;
    }
}
