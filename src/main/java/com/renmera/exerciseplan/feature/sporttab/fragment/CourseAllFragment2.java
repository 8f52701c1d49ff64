/*
 * Shows a paged list of course schedules for one year and one tag taken from the fragment
 * arguments, loaded through SportTabApi.getAppointClassList. initData restarts at page 1 and
 * raises a flag, so the next successful response clears the list before adding to it. Pulling up
 * raises pageIndex and appends the next page. Each response is staged in tempList and then merged
 * into sportCourseList, which is the list given to the adapter. On error or failure the page
 * number is rolled back, and the fragment shows either an error view or the existing content,
 * depending on whether anything is already listed.
 */
package com.renmera.exerciseplan.feature.sporttab.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.base.AbsFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.business.verticalcalendar.CalendarFactory;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.adapter.CourseAllAdapter2;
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

/**
 * 全部课程
 */
public class CourseAllFragment2 extends AbsFragment {



    private final static String TAG = "CourseAllFragment";

    /**
     * Message codes that the handler's switch dispatches on.
     */
    private static final int LOAD_MORE = 1;
    private static final int LIST_NOTIFY_CHANGE = 2;
    private static final int SHOW_EMPTY = 3;
    /**
     * Lowest year the LOAD_MORE case will still request. Once mYear drops below it, no more
     * requests are made.
     */
    private static final int END_YEAR = 2015;

    PullToRefreshListView mRefreshListView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One-based page number. Pull-up raises it, initData and LOAD_MORE reset it to 1, and
     * onError/onFailure lower it again when it is above 1.
     */
    int pageIndex=1;
    /**
     * Sent as the first request argument. It stays 0 when the fragment has no arguments or no
     * "tag" key.
     */
    private int mTag  ;
    /**
     * Starts at the current calendar year. setYear changes it, but the new value only applies to
     * the next request.
     */
    private int mYear  = CalendarFactory.getYear(Calendar.getInstance());

    /**
     * Rows the adapter shows. It is handed over through setData, and every later change here is
     * followed by notifyDataSetChanged.
     */
    List<SportCourseListDataRequestBean.ListPage.CourseSchedule> sportCourseList  = new ArrayList<>();
    /**
     * Staging buffer for one response page. addData and the LIST_NOTIFY_CHANGE case move its
     * contents into sportCourseList and then clear it, so it is empty between responses.
     */
    List<SportCourseListDataRequestBean.ListPage.CourseSchedule> tempList  = new ArrayList<>();
    CourseAllAdapter2 sportCourseAdapter;

    /**
     * True while a first-page reload is pending, so the next successful response replaces the list
     * instead of appending. onSuccess, onError and onFailure all reset it.
     */
    private boolean initData = false;
    public static CourseAllFragment2 newInstance(){
        return  new CourseAllFragment2();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_fragment_sport_history2;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Arguments are optional; without them mTag keeps its default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTag = arguments.getInt("tag");
        }
        // Views must be looked up before initFragment, because initFragment attaches the adapter
        // and listeners to them.
        initView();
        initFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter only exists once initFragment has run, so it is null-checked here.
        if(sportCourseAdapter!=null){
            LogUtils.i(TAG,"==================refreshLastOptionItem");
            sportCourseAdapter.refreshLastOptionItem();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for(int i=1;i<=3;i++){
            handler.removeMessages(LOAD_MORE);
        }
    }

    private void initView() {
        mRefreshListView = (PullToRefreshListView) $(mRootView, R.id.rv_sport);
        mSwipeRefreshLayout = (SwipeRefreshLayout) $(mRootView, R.id.switchLayout);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        initData();

    }

    private void initFragment() {
        // Builds the adapter over sportCourseList, wires the pull-up, item-click, scroll and swipe
        // listeners, and then starts the first load.
        sportCourseAdapter = new CourseAllAdapter2(getActivity(), this, R.layout.exercise_adapter_item_sport_data_item2);
        sportCourseAdapter.setData(sportCourseList);
        mRefreshListView.setAdapter(sportCourseAdapter);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // Pull-down is left empty; refreshing from the top goes through mSwipeRefreshLayout
            // instead.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request so that getData asks for the next page.
                // If the request fails, the callbacks lower it again.
                pageIndex++;
                getData();
            }
        });
        mRefreshListView.setOnItemClickListener((adapterView, view, i, l) -> {
            LogUtils.i(TAG,"================onItemClick i = "+i+" l = "+l);
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);

        });



        mRefreshListView.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe-to-refresh is turned on only when the first row is visible and the list is
                // not scrolled. For example, firstVisibleItem 0 with scrollY 0 enables it; any
                // other position disables it, so the swipe gesture does not compete with scrolling
                // the list.
                if (view.getScrollY() == 0 && firstVisibleItem == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            initData();
        });

        initData();
    }

    /**
     * Full reload, reached from swipe refresh, reloadData and initFragment: page 1 plus the
     * replace flag.
     */
    public void initData() {
        pageIndex  = 1;
        initData= true;
        getData();
    }


    /**
     * Only stores the year. A caller must then call initData for the list to show that year.
     */
    public void setYear(int year){
        mYear = year;
    }

    private  void getData(){

        // Requests page pageIndex for mTag and mYear, passing 10 as the third argument.
        SportTabApi.getAppointClassList(this.mTag, this.mYear,10, this.pageIndex , new ApiCallback<CourseListDataBean>() {
            @Override
            public void onSuccess(CourseListDataBean responseInfo) {

                SportCourseListDataRequestBean responseBean = responseInfo.convertData();
                // A null or invalid body leaves the list unchanged and only switches between the
                // error page and the content view.
                if (responseBean != null && responseBean.isValid()) {
                    //如果是初始化，就清空所有数据
                    if (initData) {
                        // On a reload, both lists are emptied before the new page is appended, so
                        // refreshing replaces the rows rather than duplicating them.
                        if (sportCourseList != null) {
                            sportCourseList.clear();
                            sportCourseAdapter.notifyDataSetChanged();
                        }
                        if (tempList != null) {
                            tempList.clear();
                        }
                        initData = false;
                    }
                    addData(responseBean.getData().getList());
                } else {
                    if (sportCourseList.size() == 0) {
                        showPageErrorView();
                    } else {
                        showContentView();
                    }
                    stopRefresh();
                }
            }

            @Override
            public void onError(ApiResponse apiError) {

                super.onError(apiError);
                // Clears the reload flag so that a later pull-up page is not treated as a reload.
                // The page is rolled back, for example from 3 to 2, so the next pull-up asks for
                // page 3 again; page 1 stays at 1.
                initData = false;
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The error page is shown only when nothing is listed; otherwise the rows already
                // loaded stay visible.
                if (sportCourseList.size() == 0) {
                    showPageErrorView();
                } else {
                    showContentView();
                }
                stopRefresh();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                super.onFailure(request, apiCallback, response);
                // Same rollback as onError, but an empty list shows the network-error view instead
                // of the page-error view.
                initData = false;
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (sportCourseList.size() == 0) {
                    showNetErrorView();
                }else {
                    showContentView();
                }
                stopRefresh();
            }
        });
    }

    /**
     * Ends the refresh spinners, stages the page, then merges it. An empty response shows the
     * empty view only when the list is also empty. For example, a reload that returns 0 rows shows
     * the empty view, while page 2 returning 0 rows after 10 are shown leaves those 10 in place.
     */
    private void addData(List<SportCourseListDataRequestBean.ListPage.CourseSchedule> data) {
        showContentView();
        stopRefresh();
        tempList.addAll(data);
        LogUtils.i(TAG,"==============tempList = "+tempList.size()+" sportCourseList = "+sportCourseList.size()+ " year = "+mYear+" tag="+mTag+"  string:"+this.toString());
        if(sportCourseList.size()==0&&tempList.size()==0){
            tempList.clear();
            sportCourseList.clear();
            sportCourseAdapter.notifyDataSetChanged();
            showEmptyView(R.mipmap.common_resources_no_content, null);

        }else{
            if(tempList!=null&&!tempList.isEmpty()){
                sportCourseList.addAll(tempList);
            }
            tempList.clear();
            sportCourseAdapter.notifyDataSetChanged();
        }

    }



    /**
     * Marks groups of rows by idx_date. The first row of each run of equal dates gets
     * dateFirstItem, and the row just before each new run gets dateLastItem. For dates A, A, B,
     * rows 0 and 2 are marked first and row 1 is marked last; the final row of the list is never
     * marked last. Flags are only set to true, never reset.
     */
    private void addDateTime() {
        String lastData = "";
        if(sportCourseList.size()>0){
            sportCourseList.get(0).setDateFirstItem(true);
            lastData = sportCourseList.get(0).getIdx_date();
        }
        for (int i = 0; i < sportCourseList.size(); i++) {
            SportCourseListDataRequestBean.ListPage.CourseSchedule entity = sportCourseList.get(i);
            if (!entity.getIdx_date().equals(lastData)) {
                entity.setDateFirstItem(true);
                lastData = entity.getIdx_date();

                int j = i - 1;
                if (j >= 0 && j < sportCourseList.size()) {
                    //前一个置为最后一个
                    sportCourseList.get(j).setDateLastItem(true);
                }
            }
        }

    }


    /**
     * LOAD_MORE steps back one year, LIST_NOTIFY_CHANGE merges tempList and recomputes the date
     * groups, and SHOW_EMPTY empties both lists and shows the empty view.
     */
    Handler handler = new WeakReference<>(new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                case LOAD_MORE:
                    // Moves to the previous year and restarts at page 1. A request goes out only
                    // while the year is at least END_YEAR; for example, 2015 becomes 2014 and
                    // nothing is fetched.
                    mYear--;
                    pageIndex = 1;
                    if(mYear>=END_YEAR){
                        getData();
                    }

                    break;

                case LIST_NOTIFY_CHANGE:
                    if(tempList!=null&&!tempList.isEmpty()){
                        sportCourseList.addAll(tempList);
                    }
                    tempList.clear();

                    //添加时间
                    addDateTime();

                    sportCourseAdapter.notifyDataSetChanged();
                    break;
                case  SHOW_EMPTY:
                    tempList.clear();
                    sportCourseList.clear();
                    sportCourseAdapter.notifyDataSetChanged();
                    showEmptyView(R.mipmap.common_resources_no_content, null);

                    break;
            }
        }
    }).get();

    /**
     * Ends both the swipe spinner and the pull-to-refresh indicator, each only if its view has
     * been found.
     */
    private void stopRefresh(){
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if(mRefreshListView!=null){
            mRefreshListView.onRefreshComplete();
        }
    }


}
