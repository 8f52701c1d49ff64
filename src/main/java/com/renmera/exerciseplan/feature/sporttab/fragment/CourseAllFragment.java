/*
 * Shows a paged list of course records fetched year by year, starting from the current year and
 * going backwards. `initData` resets to page 1 of the current year, and `getData` asks for 10 rows
 * for (type, tag, year, page). Each batch is buffered in `tempList` by `addData`, which posts a
 * Handler message. If fewer than 10 rows are buffered, `LOAD_MORE` steps back one year and reloads
 * page 1, down to `END_YEAR`. Otherwise `LIST_NOTIFY_CHANGE` moves the buffer into the shown list,
 * marks date-group edges and refreshes the adapter. Pulling up loads the next page; swipe refresh,
 * enabled only when the list is at its top, starts over.
 */
package com.renmera.exerciseplan.feature.sporttab.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.business.verticalcalendar.CalendarFactory;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.bean.CourseListDataBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

public class CourseAllFragment extends AbsFragment {

    /**
     * Oldest year requested; `LOAD_MORE` never fetches below it and `addData` stops stepping back
     * once `year` equals it.
     */
    private static final int END_YEAR = 2015;
    private static final String TAG = "CourseAllFragment";
    /**
     * `onDestroyView` removes every code from `LOAD_MORE` through `SHOW_EMPTY` as a numeric range,
     * so these codes must stay consecutive.
     */
    private static final int LOAD_MORE = 1;
    private static final int LIST_NOTIFY_CHANGE = 2;
    private static final int SHOW_EMPTY = 3;

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after `initFragment` has run, so resumes before that skip the
        // call.
        if (sportCourseAdapter != null) {
            LogUtils.i(TAG,"==================refreshLastOptionItem");
            sportCourseAdapter.refreshLastOptionItem();
        }
    }

    PullToRefreshListView rvSport;
    com.renmera.exerciseplan.feature.sporttab.adapter.CourseAllAdapter sportCourseAdapter;
    /**
     * 1-based page within the current `year`; it resets to 1 on every year step and on every full
     * reload.
     */
    int pageIndex = 1;
    SwipeRefreshLayout switchLayout;
    /**
     * Query filters read from the "type" and "tag" arguments; both stay 0 when no arguments are
     * set, as with `newInstance`.
     */
    private int type = 0, tag;
    /**
     * The same list object is handed to the adapter in `initFragment`; it is only cleared and
     * appended in place, never reassigned.
     */
    List<SportCourseListDataRequestBean.ListPage.CourseSchedule> sportCourseList = new ArrayList<>();
    /**
     * Buffers rows fetched across successive years until at least 10 have gathered or `END_YEAR`
     * is reached.
     */
    List<SportCourseListDataRequestBean.ListPage.CourseSchedule> tempList = new ArrayList<>();

    /**
     * Set by `initData`; the first valid response afterwards clears both lists before appending,
     * so old rows stay on screen until new data arrives.
     */
    private boolean initData = false;
    private int year;

    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that constructs the fragment.
     */
    Handler handler = new WeakReference<Handler>(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_MORE:
                    // Example: year 2024 returned 4 rows, so year becomes 2023 and page 1 is
                    // fetched; those rows add to the same buffer.
                    year -= 1;
                    pageIndex = 1;
                    if (year >= END_YEAR) {
                        getData();
                    }
                    break;
                case LIST_NOTIFY_CHANGE:
                    // Flushes the buffer into the shown list, then recomputes date flags over the
                    // whole list before notifying.
                    if (tempList != null && !tempList.isEmpty()) {
                        sportCourseList.addAll(tempList);
                    }
                    tempList.clear();
                    addDateTime();
                    sportCourseAdapter.notifyDataSetChanged();
                    break;
                case SHOW_EMPTY:
                    // Reached only when nothing at all was found down to `END_YEAR`.
                    tempList.clear();
                    sportCourseList.clear();
                    sportCourseAdapter.notifyDataSetChanged();
                    showEmptyView(R.mipmap.common_resources_no_content, "暂无内容");
                    break;
            }

        }
    }).get();

    public static CourseAllFragment newInstance() {
        CourseAllFragment courseAllFragment = new CourseAllFragment();
        return courseAllFragment;
    }

    @Override
    protected void afterCreate(Bundle state) {
        // Arguments are optional; without them `type` and `tag` keep their field values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            tag = bundle.getInt("tag");
        }
        initView();
        initFragment();
    }

    private void initView() {
        rvSport = $(mRootView, R.id.rv_sport);
        switchLayout = $(mRootView, R.id.switchLayout);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        initData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_fragment_sport_history;
    }

    public void initFragment() {
        sportCourseAdapter = new com.renmera.exerciseplan.feature.sporttab.adapter.CourseAllAdapter(getActivity(), this, R.layout.exercise_adapter_item_sport_data_item);
        sportCourseAdapter.setData(sportCourseList);
        rvSport.setAdapter(sportCourseAdapter);
        rvSport.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fetches the next page of whatever year the year-stepping has reached; a failed
                // request rolls `pageIndex` back.
                pageIndex++;
                getData();
            }
        });
        rvSport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                LogUtils.i(TAG,"================onItemClick i = " + position + " l = " + id);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        rvSport.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh is enabled only when the first row is shown at the top, so the pull-down
                // gesture does not compete with scrolling the list.
                if (view.getScrollY() == 0 && firstVisibleItem == 0) {
                    switchLayout.setEnabled(true);
                } else {
                    switchLayout.setEnabled(false);
                }
            }
        });
        switchLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        initData();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void initData() {
        // Resets paging to the current year; the lists are cleared only when a valid reply
        // arrives.
        pageIndex = 1;
        year = CalendarFactory.getYear(Calendar.getInstance());
        initData = true;
        getData();
    }

    private void getData() {
        // Page size 10 matches the threshold `addData` uses to decide whether to step to an
        // earlier year.
        SportTabApi.getUserActiveTotalList(type, tag, year, 10, pageIndex, new ApiCallback<CourseListDataBean>() {
            @Override
            public void onSuccess(CourseListDataBean result) {
                SportCourseListDataRequestBean bean1 = result.convertData();
                stopRefresh();
                // A missing or invalid reply keeps existing rows if there are any; since `addData`
                // is not called, no year step follows.
                if (bean1 == null || !bean1.isValid() || bean1.getData() == null) {
                    if (sportCourseList.size() == 0) {
                        showPageErrorView();
                    } else {
                        showContentView();
                    }
                }
                if (bean1 != null && bean1.isValid()) {
                    // Clearing here rather than in `initData` avoids a blank list while the
                    // refresh is in flight.
                    if (initData) {
                        if (sportCourseList != null) {
                            sportCourseList.clear();
                        }
                        if (tempList != null) {
                            tempList.clear();
                        }
                        initData = false;
                    }
                    if (bean1.getData() != null) {
                        if (bean1.getData() != null) {
                            addData(bean1.getData().getList());
                        }
                    }
                }
            }

            @Override
            public void onError(com.renmera.net.api.ApiResponse response) {
                super.onError(response);
                initData = false;
                // Rolls back the page the pull-up advanced, so the next pull-up retries it; page 1
                // is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (sportCourseList.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                // Same recovery as `onError`, but an empty list shows the network-error view
                // instead of the page-error view.
                initData = false;
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (sportCourseList.size() == 0) {
                    showNetErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }
        });
    }

    /**
     * Example: 2024 returns 3 rows, so the buffer holds 3 (under 10) and `LOAD_MORE` runs; 2023
     * then returns 8, the buffer holds 11, and `LIST_NOTIFY_CHANGE` shows all 11.
     */
    public void addData(List<SportCourseListDataRequestBean.ListPage.CourseSchedule> sportCourseEntity) {
        showContentView();
        stopRefresh();
        tempList.addAll(sportCourseEntity);
        LogUtils.i(TAG,"==============tempList = " + tempList.size() + " sportCourseList = "+sportCourseList.size()+" year = " + year + " type=" +
               type + " tag="+tag+"  string:"+this.toString());
        // Empty only when the last year has been reached and neither the shown list nor the buffer
        // holds anything.
        if (END_YEAR == year && sportCourseList.size() == 0 && tempList.size() == 0) {
            handler.sendEmptyMessage(SHOW_EMPTY);
        } else if (tempList.size() < 10) {
            //不足一页时加载上一年的数据
            if (END_YEAR == year) {
                // At the last year a short buffer is shown as is, because there is no earlier year
                // to fill it from.
                handler.sendEmptyMessage(LIST_NOTIFY_CHANGE);
            } else {
                handler.sendEmptyMessage(LOAD_MORE);
            }
        } else {
            handler.sendEmptyMessage(LIST_NOTIFY_CHANGE);
        }

    }

    /**
     * Marks the first row of each run of equal `idx_date` as first and the row before each change
     * as last. Example: dates A, A, B mark rows 0 and 2 first and row 1 last. The final row is
     * never marked last, and flags are only ever set to true here.
     */
    private void addDateTime() {
        String date = "";
        if (sportCourseList.size() > 0) {
            sportCourseList.get(0).setDateFirstItem(true);
            date = sportCourseList.get(0).getIdx_date();
        }
        for (int i = 0; i < sportCourseList.size(); i++) {
            SportCourseListDataRequestBean.ListPage.CourseSchedule bean = sportCourseList.get(i);
            if (!bean.getIdx_date().equals(date)) {
                bean.setDateFirstItem(true);
                date = bean.getIdx_date();
                if ((i - 1) >= 0 && (i - 1) < sportCourseList.size()) {
                    sportCourseList.get(i - 1).setDateLastItem(true);
                }
            }
        }

    }

    /**
     * Ends both the swipe spinner and the pull-to-refresh footer; any exception from either view
     * is caught and printed.
     */
    protected void stopRefresh() {
        try {
            if (switchLayout != null) {
                switchLayout.setRefreshing(false);
            }
            if (rvSport != null) {
                rvSport.onRefreshComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops queued messages so none of them touches the adapter or views after the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (int i = LOAD_MORE; i <= SHOW_EMPTY; i++) {
            handler.removeMessages(i);
        }
    }


}
