/*
 * Shows group classes for five days as ViewPager tabs, filtered by store or area, trade type, sort
 * order and style. afterCreate reads the launching intent into the filter fields, sets up the
 * views, then loadData fetches the filter config and page 1 of classes for the day at
 * mCurrentPosition. A second status call for those classes builds the tabs. After that, tab
 * switches, pull-to-refresh and filter results from onActivityResult all go through
 * freshSinglePage, which refetches the selected day and pushes the merged course and status list
 * into that day's cached fragment. onScroll raises pageIndex near the end of each page and appends
 * the next page through loadMore.
 */
package com.renmera.fitness.main.course3;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.AbsActivity;
import com.common.business.bean.CityStoreResult;
import com.common.business.http.SuccessObserver;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.cityselect.CitySelectActivity;
import com.renmera.fitness.main.course3.adapter.FragmentAdapter;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.fitness.main.course3.fragment.GroupOrSceneFragment;
import com.renmera.fitness.main.course3.fragment.NeedExpandLayoutListener;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.renmera.fitness.main.utils.StyleActivity;
import com.renmera.fitness.model.api.GroupCourseApi;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.fitness.model.bizenum.SelectTypeEnum;
import com.renmera.map.location.MapLocator;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * 团课
 */
@Route(path = "/platform/groupCourseEnter")
public class GroupEntranceActivity extends AbsActivity implements FragmentAdapter.FragmentProvider, NeedExpandLayoutListener {


    XTabLayout mTabLayout;
    TextView tvShop;
    TextView tv_trade_type;
    TextView tvSort;
    TextView tvStyle;
    ViewPager mViewpager;
    VpSwipeRefreshLayout refreshLayout;
    TextView tv_title;

    /**
     * Passed to both list requests and used by loadData to highlight the matching trade type
     * label; set from a request code 118 result that carries TRADE_STYLE.
     */
    public String trade_type_id;

    public String strThemeId;//团课列表page页跳转->传递的页面id

    public String mThemeName = "";//团课列表page页跳转->传递的页面名称

    FragmentAdapter mAdapter;

    /**
     * Fragment cache keyed by day position 0 to 4; loadFragment fills it and freshSinglePage reads
     * it to find the page to update.
     */
    private SparseArray<GroupOrSceneFragment> mFragments = new SparseArray<GroupOrSceneFragment>();
    List<String> titles = new ArrayList<>();

    /**
     * Reset to 1 by loadData and by non-paginated freshSinglePage, and incremented by onScroll
     * just before loadMore.
     */
    private int pageIndex = 1;//分页页数

    private final int PageSize = 10;//分页加载size

    /**
     * Default sort id, also used when the intent carries no sort_id.
     */
    private String sort_id = "3";
    private String style_id = "";

    private String county_id = "";
    private String store_id = "";

    private String county_name = "";
    private String city_name = "";
    private String store_name = "";

    /**
     * Stays false until onPageSelected first sees a non-zero position; from then on every later
     * selection of a non-zero tab bolds it.
     */
    private boolean flag = false;//传值flag 悄悄改变tablayout选项

    /**
     * List position that last triggered a preload, or -1 for none, so repeated scroll callbacks at
     * the same position request only one extra page.
     */
    private int latestVisibleItemPosition = -1;//首次点击没有输入值

    List<SelectConfigInfo.DataBean.TagInfoBean> tradeTypeList;//交易类型
    public String theme_id = "";
    /**
     * Course list for the current day; pagination appends to it and a full refresh replaces it.
     */
    private List<ScheduleFrontResponse.DataBean> mCurrentCourselist;
    private List<GroupCourseStatusBean.GroupCourseStatus> mCurrentStatuslist;
    private int mCurrentPosition;
    /**
     * Size of the most recently fetched page only; onScroll loads more only while this equals
     * PageSize.
     */
    private int mCurrentItemCount;
    /**
     * Tab bolded last, turned back to normal by the next setTabBold.
     */
    private XTabLayout.Tab latestTab;
    /**
     * Last non-paginated list response; null means the first load never succeeded, so
     * pull-to-refresh falls back to loadData.
     */
    private ScheduleFrontResponse groupCourseResult;
    /**
     * Filled by the config request; selectLocation refuses to open the picker while it is null.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;//所有可用门店数据


    //onBack params
    private int onBackSchedule_id = -1;
    /**
     * Written by OnEnterH5 and only stored here.
     */
    private int onBackPosition = -1;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_group_list;
    }

    /**
     * Reruns the full config and list load after the base class work.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Views must be found first because initView and the label setters below use them.
        initViews();
        // Sets style_id from the "id" extra; a style_id extra read below replaces it only when
        // that key is present.
        initExtras();

        String location = getIntent().getStringExtra("location");
        String style = getIntent().getStringExtra("style");
        String mSort = getIntent().getStringExtra("sort");

        //外部带参数，直接跳转对应style
        if (!TextUtils.isEmpty(mThemeName)) {
            style = mThemeName;
        }

        // Missing extras become "" (and "3" for sort) so the request parameters are never null.
        county_id = getIntent().getStringExtra("county_id") == null ? "" : getIntent().getStringExtra("county_id");
        county_name = getIntent().getStringExtra("county_name") == null ? "" : getIntent().getStringExtra("county_name");
        store_id = getIntent().getStringExtra("store_id") == null ? "" : getIntent().getStringExtra("store_id");
        sort_id = getIntent().getStringExtra("sort_id") == null ? "3" : getIntent().getStringExtra("sort_id");
        if (getIntent().hasExtra("style_id")) {
            style_id = getIntent().getStringExtra("style_id") == null ? "" : getIntent().getStringExtra("style_id");
        }
        // Day offset from today, 0 to 4; it picks both the day requested first and the tab shown
        // first.
        mCurrentPosition = getIntent().getIntExtra("currentPosition", 0);

        initView();

        setTitle(style);

        tvShop.setText(location == null ? "全部门店" : location);
        // Each filter label turns to the main color only when it differs from its placeholder
        // text.
        if (!"全部门店".equals(tvShop.getText().toString())) {
            tvShop.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        tvSort.setText(mSort == null ? "排序" : mSort);
        if (!"排序".equals(tvSort.getText().toString())) {
            tvSort.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        tvStyle.setText(style == null ? "类型" : style);
        if (!"类型".equals(tvStyle.getText().toString())) {
            tvStyle.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }

        // Runs only after every filter field above is set, since loadData sends them all.
        loadData();
    }

    private void initViews() {
        mTabLayout = (XTabLayout) this.findViewById(R.id.tabLayout);
        tvShop = (TextView) this.findViewById(R.id.tv_shop);
        tv_trade_type = (TextView) this.findViewById(R.id.tv_trade_type);
        tvSort = (TextView) this.findViewById(R.id.tv_sort);
        tvStyle = (TextView) this.findViewById(R.id.tv_style);
        mViewpager = (ViewPager) this.findViewById(R.id.vp_viewpager);
        refreshLayout = (VpSwipeRefreshLayout) this.findViewById(R.id.refreshLayout);
        tv_title = (TextView) this.findViewById(com.renmera.log.R.id.tv_title);
    }

    /**
     * A null style shows the generic all-classes title; any other value, empty included, is shown
     * as is.
     */
    private void setTitle(String style) {
        if (style == null) {
            tv_title.setText("全部团体课程");
        } else if (style != null) {
            tv_title.setText(style);
        }
    }

    private void initExtras() {
        // A non-empty "id" extra becomes both the theme id sent to the config request and the
        // style filter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                strThemeId = bundle.getString("id");
            }
        }
        ARouter.getInstance().inject(this);

        if (!TextUtils.isEmpty(strThemeId)) {
            style_id = strThemeId;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the five tab titles: two fixed labels, then DateUtils2.getWeekOffset for offsets 2, 3
     * and 4. It also wires pull-to-refresh.
     */
    private void initView() {
        //获取天数
        titles.add("今天");
        titles.add("明天");
        titles.add(DateUtils2.getWeekOffset(new Date(), 2));
        titles.add(DateUtils2.getWeekOffset(new Date(), 3));
        titles.add(DateUtils2.getWeekOffset(new Date(), 4));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Without a network the spinner is stopped at once and a toast shown. Otherwise a
                // missing first result means a full reload, config included, and an existing one
                // means only the current day is refetched.
                if (NetworkStatusHelper.hasNetworkAvailable()) {
                    if (groupCourseResult == null) {
                        loadData();
                    } else {
                        freshSinglePage();
                    }
                } else {
                    refreshLayout.setRefreshing(false);
                    ToastUtils.showShort("网络异常..");
                }
            }
        });
    }

    /**
     * Sends two requests side by side. The config request supplies store_info and trade types. The
     * list request asks for page 1 of the day at mCurrentPosition with the current filters and
     * location.
     */
    private void loadData() {
        pageIndex = 1;
        pend(GroupCourseApi.getGroupConfig("1", strThemeId, new ApiCallback<SelectConfigInfo>() {
            @Override
            public void onSuccess(SelectConfigInfo response) {

                if (response.getData() != null) {
                    store_info = response.getData().getStore_info();
                    tradeTypeList = response.getData().trade_type;
                    if (!TextUtils.isEmpty(trade_type_id) && tradeTypeList != null) {
                        for (SelectConfigInfo.DataBean.TagInfoBean tagInfoBean : tradeTypeList) {
                            // Ids are compared as strings, so trade_type_id "5" matches a tag
                            // whose id is 5.
                            if (tagInfoBean != null && trade_type_id.equals("" + tagInfoBean.getId())) {
                                makeHighLight(tv_trade_type, tagInfoBean.getName());
                                break;
                            }
                        }
                    }
                }
                // Only the config success stops the spinner here; the list path stops it in
                // initTabLayout.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showNetErrorView();
            }
        }));
        // Latitude and longitude are sent as empty strings when MapLocator has no address.
        pend(GroupCourseApi.getGroupCourseMainList("1", county_id,
                store_id, style_id, theme_id, MapLocator.getInstance().getAddress() == null ? "" : "" + MapLocator.getInstance().getAddress().lat,
                MapLocator.getInstance().getAddress() == null ? "" : "" + MapLocator.getInstance().getAddress().lng, "", trade_type_id,
                sort_id, mCurrentPosition, PageSize + "", pageIndex,

                new ApiCallback<ScheduleFrontResponse>() {

                    @Override
                    public void onSuccess(ScheduleFrontResponse response) {

                        groupCourseResult = response;
                        if (response.getData() != null) {
                            // Only the first inner list of the response is read.
                            mCurrentCourselist = response.getData().get(0);
                            mCurrentItemCount = mCurrentCourselist.size();
                            List<ScheduleFrontResponse.DataBean> currentList = response.getData().get(0);
                            // A day without classes builds the tabs at once, with no status
                            // request.
                            if (currentList.size() == 0) {
                                //所选日期没课
                                initTabLayout(mCurrentPosition);
                            } else {
                                String scheduleIds = "";
                                for (int i = 0; i < currentList.size(); i++) {
                                    // Joins schedule ids with commas and no trailing comma: ids
                                    // 11, 12, 13 give "11,12,13", and a single id 11 gives "11".
                                    if (currentList.size() == 1 || i == currentList.size() - 1) {
                                        scheduleIds += currentList.get(i).getScheduleId();
                                    } else {
                                        scheduleIds += currentList.get(i).getScheduleId() + ",";
                                    }
                                }
                                // The date is formatted for offset mCurrentPosition so the
                                // statuses match the day whose classes were fetched.
                                pendDisposable(GroupCourseApi.getGroupStatusJsonRpc(DateUtils2.getFormatTimeOffSet(new Date(),
                                        mCurrentPosition, true), scheduleIds).subscribeWith(new SuccessObserver<GroupCourseStatusBean>() {
                                    @Override
                                    protected void onSuccess(GroupCourseStatusBean data) {

                                        if (data != null) {
                                            // A null status result keeps the statuses held before.
                                            mCurrentStatuslist = data;
                                        }

                                        // Tabs are built only after statuses arrive, so
                                        // loadFragment can give the selected day its statuses.
                                        initTabLayout(mCurrentPosition);

                                    }
                                }));
                            }
                        }
                    }
                }
        ));
    }

    /**
     * Rebuilds the pager at the given day, bolds the tab at mCurrentPosition, stops the spinner
     * and swaps the loading view for content.
     */
    private void initTabLayout(int position) {
        initTab(titles, position);
        setTabBold(mTabLayout.getTabAt(mCurrentPosition));
        refreshLayout.setRefreshing(false);
        showContentView();
    }


    /**
     * 初始化tablayout
     */
    private void initTab(List<String> data, final int position) {
        // A new adapter with five pages on every call; each page is obtained through getFragment,
        // and so from the loadFragment cache.
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), 5, data);
        mAdapter.setListener(this);
        mViewpager.setAdapter(mAdapter);
        // Clears earlier listeners so repeated initTab calls do not stack handlers that would each
        // trigger a refetch.
        mViewpager.clearOnPageChangeListeners();
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pull-to-refresh is off while the pager is mid-swipe and on again once the offset
                // is back to zero.
                if (positionOffsetPixels != 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onPageSelected(int position) {

                // mCurrentPosition is set first, so the position == mCurrentPosition test below
                // holds for every non-zero position. Position 0 always bolds. The first non-zero
                // selection only sets flag, and later non-zero selections bold their tab.
                mCurrentPosition = position;
                LogUtils.e(TAG, "-------------mCurrentPosition=" + mCurrentPosition);
                LogUtils.e(TAG, "-------------position=" + position);
                if (mCurrentPosition == 0) {
                    setTabBold(mTabLayout.getTabAt(position));
                } else if (position == mCurrentPosition || flag) {
                    //只要是同一个，不管之前是怎样，这里都可以悄悄更新
                    if (flag) {
                        setTabBold(mTabLayout.getTabAt(position));
                    }
                    flag = true;
                }

                //只刷新当前选中的页面
                freshSinglePage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The starting page is selected before the tab layout is bound to the pager.
        mViewpager.setCurrentItem(position);
        mTabLayout.setupWithViewPager(mViewpager);
        LogUtils.e("mCurrentPosition------------==", mCurrentPosition + "");
        mTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            LogUtils.e(TAG,"333");
            if (data != null) {
                //得到新Activity 关闭后返回的数据
                String tradeType = data.getStringExtra("TRADE_STYLE");
                String style = data.getStringExtra("Style");
                String mSort = data.getStringExtra("Sort");
                if (!TextUtils.isEmpty(tradeType) && requestCode == 118) {
                    LogUtils.e(TAG,"requestCode = SELECT_SORT_REQUEST_CODE_GROUP_COURSE112");
                    trade_type_id = data.getStringExtra("TRADE_STYLE_ID");
                    makeHighLight(tv_trade_type, tradeType);
                    freshSinglePage();
                }

                if (!TextUtils.isEmpty(mSort) && requestCode == 118) {
                    sort_id = data.getStringExtra("Sort_Id");
                    makeHighLight(tvSort, mSort);
                    freshSinglePage();
                }
                if (!TextUtils.isEmpty(style) && requestCode == 117) {
                    style_id = data.getStringExtra("Style_Id");
                    makeHighLight(tvStyle, style);
                    tv_title.setText(style);
                    freshSinglePage();
                }
                // The location label prefers "全" plus the city name, then the store name when both
                // store id and name are present, and otherwise "全" plus the area name.
                if (requestCode == 116) {
                    city_name = data.getStringExtra("city_name");
                    store_id = data.getStringExtra("store_id");
                    store_name = data.getStringExtra("store_name");
                    county_id = data.getStringExtra("area_id");
                    county_name = data.getStringExtra("area_name");
                    if (!TextUtils.isEmpty(city_name)) {
                        makeHighLight(tvShop, "全" + city_name);
                    } else if (!TextUtils.isEmpty(store_id) && !TextUtils.isEmpty(store_name)) {
                        makeHighLight(tvShop, store_name);
                    } else {
                        makeHighLight(tvShop, "全" + county_name);
                    }
                    freshSinglePage();

                }
            }
        }


    }

    @Override
    public Fragment getFragment(int position) {
        return loadFragment(position);
    }

    private Fragment loadFragment(int position) {
        // Fragments are created once per day position and cached. Only the day at
        // mCurrentPosition, the day loadData asked for, is built with the statuses loaded so far;
        // other days start without statuses and are filled later through updateData().
        GroupOrSceneFragment fragment = mFragments.get(position);
        if (fragment == null) {
            if (position == mCurrentPosition) {
                // fillItem merges the statuses with filterDate(), the first course list of the
                // last full response.
                fragment = GroupOrSceneFragment.getInstance(position, CourseCalendarHelper.fillItem(mCurrentStatuslist, filterDate()));
                mFragments.put(position, fragment);
                fragment.setOnNeedExpandLayoutListener(this);
            } else {
                fragment = GroupOrSceneFragment.getInstance(position, CourseCalendarHelper.fillItem(null, filterDate()));
                mFragments.put(position, fragment);
                fragment.setOnNeedExpandLayoutListener(this);
            }
        }
        return fragment;
    }

    /**
     * Restores the previously bolded tab, then bolds the first whitespace-separated word and
     * shrinks everything after the following separator to 0.7 size. For "AB CD", "AB" is bold over
     * 0 to 2 and "CD" is scaled over 3 to 5.
     */
    private void setTabBold(XTabLayout.Tab tab) {

        if (latestTab != null) {
            setTabUnBold(latestTab);
        }

        String tabText = tab.getText().toString();
        String firstStr = tabText.split("\\s+")[0];
        SpannableString spannableString = new SpannableString(tabText);
        spannableString.setSpan(new RelativeSizeSpan(0.7F), firstStr.length() + 1, tabText.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, firstStr.length(), 0);
        tab.setText(spannableString);
        latestTab = tab;

    }

    /**
     * Uses the same spans as setTabBold with a normal style, so the tab keeps its size layout and
     * loses only the bold.
     */
    private void setTabUnBold(XTabLayout.Tab tab) {
        String tabText = tab.getText().toString();
        String firstStr = tabText.split("\\s+")[0];
        SpannableString spannableString = new SpannableString(tabText);
        spannableString.setSpan(new RelativeSizeSpan(0.7F), firstStr.length() + 1, tabText.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, firstStr.length(), 0);

        tab.setText(spannableString);

    }

    /**
     * Returns the first inner course list of groupCourseResult, or null before any full list
     * response.
     */
    private List<ScheduleFrontResponse.DataBean> filterDate() {

        if (groupCourseResult != null) {
            List<List<ScheduleFrontResponse.DataBean>> dataBeans = groupCourseResult.getData();
            return dataBeans.get(0);
        }
        return null;

    }


    /**
     * Shows the chosen value in the filter label and marks it with the main color.
     */
    private void makeHighLight(TextView view, String txt) {
        view.setText(txt);
        view.setTextColor(getResources().getColor(R.color.color_main));
    }


    /**
     * Full refresh of the current day from page 1. It clears the preload marker so the next
     * threshold crossing can load again, and stops the spinner without waiting for the response.
     */
    private void freshSinglePage() {
        freshSinglePage(false);
        latestVisibleItemPosition = -1;

        refreshLayout.setRefreshing(false);
    }

    /**
     * With needPagination the new page and its statuses are appended to the current lists. Without
     * it pageIndex returns to 1, the lists are replaced and the response becomes
     * groupCourseResult.
     */
    private void freshSinglePage(boolean needPagination) {

        if (!needPagination) {
            pageIndex = 1;
        }
        // Captured so the status date and the fragment lookup use the day the request was made
        // for.
        final int position = mCurrentPosition;
        pend(GroupCourseApi.getGroupCourseMainList("1", county_id, store_id, style_id, theme_id, MapLocator.getInstance().getAddress() == null ? "" : "" + MapLocator.getInstance().getAddress().lat,
                MapLocator.getInstance().getAddress() == null ? "" : "" + MapLocator.getInstance().getAddress().lng, "", trade_type_id, sort_id, mCurrentPosition, PageSize + "",
                pageIndex, new ApiCallback<ScheduleFrontResponse>() {

                    @Override
                    public void onSuccess(final ScheduleFrontResponse response) {
                        // The fragment is looked up by the day selected when the request was
                        // sent. The same fragment is then updated after the status call, so
                        // switching tabs in between does not redirect the update.
                        final GroupOrSceneFragment df = mFragments.get(position);

                        if (response.getData() != null) {
                            List<ScheduleFrontResponse.DataBean> currentList = response.getData().get(0);
                            if (needPagination) {
                                if (mCurrentCourselist == null || mCurrentCourselist.isEmpty()) {
                                    mCurrentCourselist = currentList;
                                } else {
                                    mCurrentCourselist.addAll(currentList);
                                }
                            } else {
                                groupCourseResult = response;
                                mCurrentCourselist = currentList;
                            }
                            // Counts only this page, so a short page such as 7 of 10 stops further
                            // preloads in onScroll.
                            mCurrentItemCount = currentList.size();
                            String scheduleIds = "";
                            for (int i = 0; i < currentList.size(); i++) {
                                if (currentList.size() == 1 || i == currentList.size() - 1) {
                                    scheduleIds += currentList.get(i).getScheduleId();
                                } else {
                                    scheduleIds += currentList.get(i).getScheduleId() + ",";
                                }
                            }
                            pendDisposable(GroupCourseApi.getGroupStatusJsonRpc(DateUtils2.getFormatTimeOffSet(new Date(),
                                    position, true), scheduleIds).subscribeWith(new SuccessObserver<GroupCourseStatusBean>() {
                                @Override
                                protected void onSuccess(GroupCourseStatusBean data) {

                                    // A null status result leaves the fragment unchanged.
                                    if (data != null) {
                                        if (needPagination) {
                                            if (mCurrentStatuslist == null || mCurrentStatuslist.isEmpty()) {
                                                mCurrentStatuslist = data;
                                            } else {
                                                mCurrentStatuslist.addAll(data);
                                            }

                                            if (df != null) {
                                                df.updateData(CourseCalendarHelper.fillItem(mCurrentStatuslist, mCurrentCourselist));
                                            }
                                        } else {
                                            mCurrentStatuslist = data;
                                            if (df != null) {
                                                df.updateData(CourseCalendarHelper.fillItem(mCurrentStatuslist, mCurrentCourselist));
                                            }
                                        }
                                    }
                                }
                            }));

                        } else {
                            if (df != null) {

                                //没有查到数据
                                df.updateData(null);
                            }
                        }
                    }
                }
        ));
    }


    @Override
    public void onScroll(int position, LinearLayoutManager layoutManager) {
        // Preloads when the last visible index modulo PageSize equals 6. After items 0 to 9,
        // reaching index 6 asks for page 2; after 20 items, reaching 16 asks for page 3. Nothing
        // is loaded if the last page came back short or the same index already triggered a load.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        //每页滑到第7项时预加载下一页
        if (lastVisibleItemPosition % PageSize == PageSize - 4) {

            if (latestVisibleItemPosition == lastVisibleItemPosition) {
                return;
            } else if (mCurrentItemCount == PageSize) {
                LogUtils.e(TAG, "lastVisibleItemPosition == " + lastVisibleItemPosition);

                if (latestVisibleItemPosition != lastVisibleItemPosition) {
                    latestVisibleItemPosition = lastVisibleItemPosition;
                }
                pageIndex++;
                loadMore();
            }
        }


    }

    @Override
    public void OnEnterH5(int scheduleId, int position, GroupCourseStatusBean.GroupCourseStatus status) {
        onBackSchedule_id = scheduleId;
        onBackPosition = position;
    }

    /**
     * Takes a View so it can act as a click handler.
     */
    public void back(View v) {
        finish();
    }

    public void search(View v) {
        startActivity(new Intent(this, SearchResultGroupActivity.class));
    }

    /**
     * Opens the store picker only after the config request supplied store_info. The current
     * selection goes in as defaults and the full store tree as a Serializable extra; the result
     * comes back under 116.
     */
    public void selectLocation(View v) {

        if (store_info != null) {
            startActivityForResult(new Intent(this, CitySelectActivity.class)
                            .putExtra("type", 689)
                            .putExtra("default_city_name", city_name)
                            .putExtra("default_area_id", county_id)
                            .putExtra("default_area_name", county_name)
                            .putExtra("default_store_id", store_id)
                            .putExtra("list_area", (Serializable) store_info)
                    , 116);
        } else {
            ToastUtils.showShort("没有门店可选..");
        }

    }

    /**
     * Opens the picker in trade-type mode with the current trade_type_id preselected; the result
     * shares code 118 with sort.
     */
    public void selectType(View v) {

            int type = SelectTypeEnum.TYPE_GROUP_COURSE.getCode();
            startActivityForResult(new Intent(this, StyleActivity.class)
                            .putExtra("isTradeStyle", true)
                            .putExtra("IS_STYLE", false)
                            .putExtra("THEME_ID", 0)
                            .putExtra("Selected_Id", trade_type_id)
                            .putExtra("SELECT_FROM", type)
                    , 118);

    }

    /**
     * Opens the same picker without the trade-type flag and with sort_id preselected.
     * onActivityResult tells it apart from trade type by the Sort extra.
     */
    public void sort(View v) {

        int type = SelectTypeEnum.TYPE_GROUP_COURSE.getCode();
        startActivityForResult(new Intent(this, StyleActivity.class)
                        .putExtra("IS_STYLE", false)
                        .putExtra("THEME_ID", 0)
                        .putExtra("Selected_Id", sort_id)
                        .putExtra("SELECT_FROM", type)
                , 118);
    }

    /**
     * Opens the style picker with style_id preselected; the result comes back under 117.
     */
    public void selectStyle(View v) {

        int type = SelectTypeEnum.TYPE_GROUP_COURSE.getCode();
        startActivityForResult(new Intent(this, StyleActivity.class)
                        .putExtra("SELECT_FROM", type)
                        .putExtra("THEME_ID", 0)
                        .putExtra("Selected_Id", style_id)
                , 117);
    }

    /**
     * Paginated fetch that uses the pageIndex onScroll has already incremented.
     */
    private void loadMore() {

        freshSinglePage(true);
    }


    @Override
    public void expandAppBarLayout() {

    }

    @Override
    public void onLoadMore() {

    }

}
