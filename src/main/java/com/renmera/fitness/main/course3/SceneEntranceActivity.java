/*
 * Shows a theme's group course schedule as five day tabs, with filters for store, sort and style.
 * afterCreate reads the theme id, name and filter values from the intent and builds the tab
 * titles. Every onResume runs loadData, whose list request goes through freshViewPager, fetches
 * statuses for the returned schedule ids and then builds the pager, creating fragments lazily. Tab
 * changes, filter results, store events and pull-to-refresh call freshSinglePage, which reloads
 * page one into the current tab's fragment, and onScroll appends further pages. All these paths
 * share the filter ids, pageIndex and the current course and status lists.
 */
package com.renmera.fitness.main.course3;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.common.business.base.BaseActivity;
import com.common.business.bean.CityStoreResult;
import com.common.business.http.SuccessObserver;
import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.lannera.selectshop.model.StoreItem;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.adapter.FragmentAdapter;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.renmera.fitness.main.course3.helper.GroupCourseUtils;
import com.renmera.fitness.main.course3.detail.adapter.HomeSceneProductAdapter;
import com.renmera.fitness.main.course3.fragment.GroupOrSceneFragment;
import com.renmera.fitness.main.course3.fragment.NeedExpandLayoutListener;
import com.renmera.fitness.main.utils.StyleActivity;
import com.renmera.fitness.model.api.GroupCourseApi;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.fitness.model.bizenum.SelectTypeEnum;
import com.renmera.map.location.MapLocator;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/platform/themeCampEnter")
public class SceneEntranceActivity extends AbsActivity implements FragmentAdapter.FragmentProvider, NeedExpandLayoutListener {

    /**
     * Set by the ARouter injector and again by initExtras from the "name" extra. When it is empty,
     * setTitle looks the title up by themeId instead.
     */
    public String mThemeName = "";

    TextView tvSort;
    TextView tvShop;
    TextView tvStyle;
    TextView tvTitle;
    XTabLayout mTabLayout;
    ViewPager mViewpager;
    VpSwipeRefreshLayout refreshLayout;


    /**
     * Index of the selected day tab. It is sent as the day offset of status requests and picks the
     * fragment that freshSinglePage updates.
     */
    private int mCurrentPosition;
    /**
     * Size of the most recently fetched page only. onScroll loads more only while this equals
     * PageSize, so a short page stops paging.
     */
    private int mCurrentItemCount;
    /**
     * Filled by the config request in loadData. selectLocation only checks it for null.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;
    /**
     * Courses shown in the current tab. A refresh replaces the list and load-more appends to it;
     * fillItem pairs it with mCurrentStatuslist.
     */
    private List<ScheduleFrontResponse.DataBean> mCurrentCourselist;
    private List<GroupCourseStatusBean.GroupCourseStatus> mCurrentStatuslist;
    private HomeSceneProductAdapter mSceneProductAdapter;
    /**
     * Tab bolded last, so that the next setTabBold can unbold it.
     */
    private XTabLayout.Tab latestTab;
    /**
     * Fragments keyed by pager position, created once by loadFragment. freshSinglePage updates
     * only a fragment already present here.
     */
    private SparseArray<GroupOrSceneFragment> mFragments = new SparseArray<>();
    List<String> titles = new ArrayList<>();
    /**
     * One-based page number sent with every list request. loadData and non-load-more refreshes
     * reset it to 1, and onScroll increments it.
     */
    private int pageIndex = 1;
    private final int PageSize = 10;
    /**
     * Raw "id" extra, passed unchanged to getGroupConfig and parsed into themeId.
     */
    public String strThemeId;

    /**
     * The filter ids below go into every list request. afterCreate replaces a missing intent value
     * with these same defaults, so sort_id falls back to "3" and the others to empty strings.
     */
    private String sort_id = "3";
    private String style_id = "";
    private String county_id = "";
    private String store_id = "";
    private String county_name = "";
    private String city_name = "";
    private String store_name = "";
    private String storeids = "";//所有门店的ID 筛选用
    /**
     * 0 unless the "id" extra parses as an int. It is used for the title fallback, the dialog
     * scene code, the list requests, the sort and style pickers, and analytics.
     */
    public int themeId;
    /**
     * Collection id from the last StoreItem event, passed to the store picker. It is null until
     * such an event arrives.
     */
    private String collction;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_group_entrance_result;
    }

    //加载页面状态行为
    @Override
    protected void reloadData() {
        super.reloadData();
        this.loadData();
    }


    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Registered before the content view is set so that onEvent receives StoreItem posts. The
        // matching unregister is in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initViews must run before initExtras, because initExtras ends in setTitle, which writes
        // to tvTitle.
        initViews();
        initExtras();
        String location = getIntent().getStringExtra("location");
        String Style = getIntent().getStringExtra("style");
        String Sort = getIntent().getStringExtra("sort");
        // A null extra is replaced by the field's default, so no null filter value reaches a
        // request.
        county_id = getIntent().getStringExtra("county_id") == null ? "" : getIntent().getStringExtra("county_id");
        county_name = getIntent().getStringExtra("county_name") == null ? "" : getIntent().getStringExtra("county_name");
        store_id = getIntent().getStringExtra("store_id") == null ? "" : getIntent().getStringExtra("store_id");
        sort_id = getIntent().getStringExtra("sort_id") == null ? "3" : getIntent().getStringExtra("sort_id");
        style_id = getIntent().getStringExtra("style_id") == null ? "" : getIntent().getStringExtra("style_id");
        // Initial tab index, 0 when absent.
        mCurrentPosition = getIntent().getIntExtra("currentPosition", 0);
        // Each label shows its placeholder text when the extra is missing. Any other text is drawn
        // in the main color to mark an active filter, and the same pattern follows for sort and
        // style.
        tvShop.setText(location == null ? "全部门店" : location);
        if (!"全部门店".equals(tvShop.getText().toString())) {
            tvShop.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        tvSort.setText(Sort == null ? "排序" : Sort);
        if (!"排序".equals(tvSort.getText().toString())) {
            tvSort.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        tvStyle.setText(Style == null ? "类型" : Style);
        if (!"类型".equals(tvStyle.getText().toString())) {
            tvStyle.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        // Only sets titles and the refresh listener. The first data load comes from onResume.
        initView();
    }

    private void initViews() {
        mTabLayout = findViewById(R.id.tabLayout);
        tvShop = findViewById(R.id.tv_shop);
        tvSort = findViewById(R.id.tv_sort);
        tvStyle = findViewById(R.id.tv_style);
        mViewpager = findViewById(R.id.vp_viewpager);
        refreshLayout = findViewById(R.id.refreshLayout);
        // This id comes from another module's R class.
        tvTitle = findViewById(com.renmera.log.R.id.tv_title);
    }

    private void setTitle() {
        if (!TextUtils.isEmpty(mThemeName)) {
            tvTitle.setText(mThemeName);
        } else {
            tvTitle.setText(GroupCourseUtils.getThemeNameById(themeId));
        }
    }

    private void initExtras() {
        // The injector already copies "name". The bundle read below repeats that and also reads
        // "id", which the injector does not handle.
        ARouter.getInstance().inject(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                strThemeId = bundle.getString("id");
            }
            if (bundle.containsKey("name")) {
                mThemeName = bundle.getString("name");
            }
        }
        if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(strThemeId)) {
            // A missing, empty or non-numeric id leaves themeId at 0.
            try {
                themeId = Integer.parseInt(strThemeId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Runs after parsing, so the fallback lookup sees the parsed themeId.
        setTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume and on every return to this screen, so each return refetches
        // page one and rebuilds the pager.
        this.loadData();
    }



    private void initView() {
        // Two fixed labels, then DateUtils2.getWeekOffset for offsets 2 to 4. The title at index i
        // uses offset i, the same offset that status requests get from mCurrentPosition.
        titles.add("今天");
        titles.add("明天");
        titles.add(DateUtils2.getWeekOffset(new Date(), 2));
        titles.add(DateUtils2.getWeekOffset(new Date(), 3));
        titles.add(DateUtils2.getWeekOffset(new Date(), 4));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner is stopped and a toast shown. A null
                // groupCourseResult means no list response has arrived yet, so a full load runs;
                // otherwise only the current tab is reloaded.
                if (NetworkStatusHelper.hasNetworkAvailable()) {
                    if (null == groupCourseResult) {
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

    private void loadData() {
        // Starts the list load and the config request independently. The config success stops the
        // spinner, and the list path stops it in initTabLayout.
        pageIndex = 1;
        freshViewPager();
        pend(GroupCourseApi.getGroupConfig("2", strThemeId, new ApiCallback<SelectConfigInfo>() {
            @Override
            public void onSuccess(SelectConfigInfo model) {
                // Only used to enable store selection.
                store_info = model.getData().getStore_info();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showNetErrorView();
            }
        }));
        // 弹窗状态
        AllDialogHelper.getAllDialog(this, GroupCourseUtils.getSceneCodeByThemeid(themeId));
    }


    //刷新viewpager
    private void freshViewPager() {
        // Arguments are the filters, themeId as text, and lat and lng from MapLocator (empty
        // strings when there is no address), then storeids, sort_id, page size "10" and pageIndex.
        pend(GroupCourseApi.getGroupCourseMainList("2", county_id, store_id, style_id, String.valueOf(themeId), MapLocator.getInstance().getAddress() == null ? "" : MapLocator.getInstance().getAddress().lat + "",
                MapLocator.getInstance().getAddress() == null ? "" : MapLocator.getInstance().getAddress().lng + "", storeids, "", sort_id, -1, "10", pageIndex, new ApiCallback<ScheduleFrontResponse>() {
                    @Override
                    public void onSuccess(ScheduleFrontResponse model) {
                        // Keeping the whole response lets filterDate seed fragments, and once it
                        // is non-null, pull-to-refresh switches to freshSinglePage.
                        groupCourseResult = model;
                        if (null != model.getData()) {
                            // Only the first list of the response is used. When the data is null,
                            // the pager is not built.
                            mCurrentCourselist = model.getData().get(0);
                            mCurrentItemCount = mCurrentCourselist.size();
                            List<ScheduleFrontResponse.DataBean> model1 = model.getData().get(0);
                            // An empty list skips the status request and builds the tabs at once.
                            if (model1.size() == 0) {
                                initTabLayout(mCurrentPosition);
                                return;
                            }
                            // Builds a comma-joined id list with no trailing comma. Ids 11, 12 and
                            // 13 give "11,12,13", and a single id 11 gives "11". The last-index
                            // test alone covers the size-one case.
                            String ids = "";
                            for (int i = 0; i < model1.size(); i++) {
                                if (model1.size() == 1 || i == model1.size() - 1) {
                                    ids += model1.get(i).getScheduleId();
                                } else {
                                    ids += model1.get(i).getScheduleId() + ",";
                                }
                            }
                            // Statuses are fetched for today plus mCurrentPosition days. The tabs
                            // are built inside the success callback, so fragment 0 is created with
                            // the statuses already present.
                            pendDisposable(GroupCourseApi.getGroupStatusJsonRpc(DateUtils2.getFormatTimeOffSet(new Date(), mCurrentPosition, true), ids).subscribeWith(
                                    new SuccessObserver<GroupCourseStatusBean>() {
                                        @Override
                                        protected void onSuccess(GroupCourseStatusBean model) {
                                            if (null != model) {
                                                // A null status response keeps the previous list but
                                                // still builds the tabs.
                                                mCurrentStatuslist = model;
                                            }
                                            initTabLayout(mCurrentPosition);
                                        }
                                    }));
                        }
                    }
                }));
    }

    /**
     * The parameter shadows the field. initTab gets the parameter while setTabBold reads the
     * field, and both hold the same value because every caller passes the field.
     */
    private void initTabLayout(int mCurrentPosition) {
        initTab(titles, mCurrentPosition);
        setTabBold(mTabLayout.getTabAt(this.mCurrentPosition));
        refreshLayout.setRefreshing(false);
        showContentView();
    }

    private void initTab(List<String> titles, int mCurrentPosition) {
        // A new adapter is made on every build, with this activity as FragmentProvider.
        // getFragment serves cached instances from mFragments, so a rebuilt pager reuses fragments
        // created earlier.
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), titles.size(), titles);
        mAdapter.setListener(this);
        mViewpager.setAdapter(mAdapter);
        // Clearing first stops repeated builds from stacking listeners, each of which would
        // trigger its own freshSinglePage on a page change.
        mViewpager.clearOnPageChangeListeners();
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Swipe-refresh is off while the pager is mid-drag (a nonzero pixel offset) and
                // back on at rest, so a horizontal swipe does not start a refresh.
                if (positionOffsetPixels != 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The field must be updated before freshSinglePage, which reads it to choose the
                // fragment and the date offset.
                SceneEntranceActivity.this.mCurrentPosition = position;
                LogUtils.e(BaseActivity.TAG, "-------------mCurrentPosition=" + SceneEntranceActivity.this.mCurrentPosition);
                LogUtils.e(BaseActivity.TAG, "-------------position=" + position);
                if (position < mTabLayout.getTabCount()) {
                    setTabBold(mTabLayout.getTabAt(position));
                }
                freshSinglePage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewpager.setCurrentItem(mCurrentPosition);
        mTabLayout.setupWithViewPager(mViewpager);
        LogUtils.e("mCurrentPosition------------==", this.mCurrentPosition + "");
        mTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 118 comes from sort() and 117 from selectStyle(). A branch runs only when
        // its code matches and its label extra is non-empty.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.e(TAG, "333");
            if (null == data) return;
            String Style = data.getStringExtra("Style");
            String Sort = data.getStringExtra("Sort");
            if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(Sort) && requestCode == 118) {
                sort_id = data.getStringExtra("Sort_Id");
                makeHighLight(tvSort, Sort);
                freshSinglePage();
            }
            if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(Style) && requestCode == 117) {
                style_id = data.getStringExtra("Style_Id");
                makeHighLight(tvStyle, Style);
                // The chosen style label also replaces the page title.
                tvTitle.setText(Style);
                freshSinglePage();
            }
        }
    }

    @Override
    public Fragment getFragment(int pos) {
        return loadFragment(pos);
    }

    /**
     * Latest page-one response, written by freshViewPager and by non-load-more refreshes. It stays
     * null until the first list response succeeds.
     */
    private ScheduleFrontResponse groupCourseResult;

    private Fragment loadFragment(int pos) {
        // Each position's fragment is created once. Position 0 gets the current statuses paired
        // with filterDate(0), while the others get null statuses.
        GroupOrSceneFragment f = mFragments.get(pos);
        if (f == null) {
            if (pos == 0) {
                f = GroupOrSceneFragment.getInstance(pos, CourseCalendarHelper.fillItem(mCurrentStatuslist, filterDate(pos)));
                mFragments.put(pos, f);
                f.setOnNeedExpandLayoutListener(this);
                return f;
            } else {
                f = GroupOrSceneFragment.getInstance(pos, CourseCalendarHelper.fillItem(null, filterDate(pos)));
                mFragments.put(pos, f);
                f.setOnNeedExpandLayoutListener(this);
            }
        }
        return f;
    }


    @Override
    public void expandAppBarLayout() {

    }

    /**
     * Unbolds the previously bold tab, then bolds the first whitespace-separated word and draws
     * the rest at 0.7 size. For a title "A B", "A" is bold and "B" is smaller. When nothing
     * follows the first word, the size span is empty.
     */
    private void setTabBold(XTabLayout.Tab tab) {
        if (latestTab != null) {
            setTabUnBold(latestTab);
        }
        String strTmp = tab.getText().toString();
        // An empty title splits to a single empty string, so strs[0] always exists.
        String[] strs = strTmp.split("\\s+");
        String strFirst = strs[0];
        SpannableString spannableString = new SpannableString(strTmp);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        // The small text starts after the first word and one separator. For "Mon 3", the first
        // word is "Mon" and the span covers min(4, 5) = 4 to 5, the "3".
        spannableString.setSpan(sizeSpan, Math.min(strFirst.length() + 1, strTmp.length()), strTmp.length(), 0);
        StyleSpan strSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(strSpan, 0, strFirst.length(), 0);
        tab.setText(spannableString);
        latestTab = tab;
    }

    /**
     * Applies the same spans as setTabBold but with a NORMAL style, so the size split stays and
     * only the weight changes.
     */
    private void setTabUnBold(XTabLayout.Tab tab) {
        String strTmp = tab.getText().toString();
        String[] strs = strTmp.split("\\s+");
        String strFirst = strs[0];
        SpannableString spannableString = new SpannableString(strTmp);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        spannableString.setSpan(sizeSpan, Math.min(strFirst.length() + 1, strTmp.length()), strTmp.length(), 0);
        StyleSpan strSpan = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(strSpan, 0, strFirst.length(), 0);
        tab.setText(spannableString);
    }

    //筛选出本页中显示的内容
    private List<ScheduleFrontResponse.DataBean> filterDate(int type) {
        // The response's lists are indexed by type. With one list, filterDate(0) returns it and
        // filterDate(1) returns null.
        ScheduleFrontResponse data = groupCourseResult;
        if (data != null && data.getData() != null && data.getData().size() > type) {
            return data.getData().get(type);
        } else {
            return null;
        }
    }

    private void makeHighLight(TextView tv, String info) {
        tv.setText(info);
        // Uses the same main color that afterCreate applies to active filter labels.
        tv.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * Resetting latestVisibleItemPosition lets onScroll trigger again at a position it already
     * used. The spinner stops right away, without waiting for the response.
     */
    private void freshSinglePage() {
        freshSinglePage(false);
        latestVisibleItemPosition = -1;
        refreshLayout.setRefreshing(false);
    }


    private void freshSinglePage(boolean isLoadMore) {
        // Load-more keeps the pageIndex that onScroll already incremented.
        if (!isLoadMore) {
            pageIndex = 1;
        }
        pend(GroupCourseApi.getGroupCourseMainList("2", county_id, store_id, style_id, String.valueOf(themeId), MapLocator.getInstance().getAddress() == null ? "" : MapLocator.getInstance().getAddress().lat + "",
                MapLocator.getInstance().getAddress() == null ? "" : MapLocator.getInstance().getAddress().lng + "", storeids, "", sort_id, -1, "10", pageIndex, new ApiCallback<ScheduleFrontResponse>() {
                    @Override
                    public void onSuccess(ScheduleFrontResponse model) {
                        // The fragment is looked up when the response arrives, using
                        // mCurrentPosition at that moment. If none is cached yet, no update is
                        // made.
                        GroupOrSceneFragment df = mFragments.get(mCurrentPosition);
                        if (null != model.getData()) {
                            List<ScheduleFrontResponse.DataBean> currentCourselist = model.getData().get(0);
                            if (isLoadMore) {
                                // Appends the new page, so 10 shown items plus 10 new ones give
                                // 20. A null or empty list is replaced instead.
                                if (SceneEntranceActivity.this.mCurrentCourselist != null && !SceneEntranceActivity.this.mCurrentCourselist.isEmpty()) {
                                    SceneEntranceActivity.this.mCurrentCourselist.addAll(currentCourselist);
                                } else {
                                    SceneEntranceActivity.this.mCurrentCourselist = currentCourselist;
                                }
                            } else {
                                // Replacing the stored response makes later filterDate calls see
                                // the new data.
                                groupCourseResult = model;
                                SceneEntranceActivity.this.mCurrentCourselist = currentCourselist;
                            }
                            // Holds the size of this page alone, not the running total, because
                            // onScroll compares it with PageSize.
                            mCurrentItemCount = currentCourselist.size();
                            String ids = "";
                            for (int i = 0; i < currentCourselist.size(); i++) {
                                if (currentCourselist.size() == 1 || i == currentCourselist.size() - 1) {
                                    ids += currentCourselist.get(i).getScheduleId();
                                } else {
                                    ids += currentCourselist.get(i).getScheduleId() + ",";
                                }
                            }
                            // Statuses are requested only for this page's ids, so load-more
                            // appends them in step with the appended courses.
                            pendDisposable(GroupCourseApi.getGroupStatusJsonRpc(DateUtils2.getFormatTimeOffSet(new Date(), mCurrentPosition, true), ids).subscribeWith(
                                    new SuccessObserver<GroupCourseStatusBean>() {
                                        @Override
                                        protected void onSuccess(GroupCourseStatusBean model) {
                                            // A null status response leaves the fragment
                                            // unchanged.
                                            if (null != model) {
                                                if (isLoadMore) {
                                                    if (SceneEntranceActivity.this.mCurrentStatuslist != null && !SceneEntranceActivity.this.mCurrentStatuslist.isEmpty()) {
                                                        SceneEntranceActivity.this.mCurrentStatuslist.addAll(model);
                                                    } else {
                                                        SceneEntranceActivity.this.mCurrentStatuslist = model;
                                                    }
                                                    if (null != df) {
                                                        df.updateData(CourseCalendarHelper.fillItem(SceneEntranceActivity.this.mCurrentStatuslist, SceneEntranceActivity.this
                                                                .mCurrentCourselist));
                                                    }
                                                } else {
                                                    SceneEntranceActivity.this.mCurrentStatuslist = model;
                                                    if (null != df) {
                                                        df.updateData(CourseCalendarHelper.fillItem(SceneEntranceActivity.this.mCurrentStatuslist, SceneEntranceActivity.this
                                                                .mCurrentCourselist));
                                                    }
                                                }
                                            }
                                        }
                                    }));
                        } else {
                            // A response with no data clears the current fragment.
                            if (df != null) {
                                df.updateData(null);
                            }
                        }
                    }
                }));
    }

    /**
     * Written by OnEnterH5. Both hold -1 until it is called.
     */
    private int onBackScheduleId = -1;
    private int onBackPosition = -1;

    private void loadMore() {
        freshSinglePage(true);
    }

    /**
     * Last visible position that triggered a load-more, or -1 after a refresh.
     */
    private int latestVisibleItemPosition = -1;

    @Override
    public void onScroll(int currentPosition, LinearLayoutManager manager) {
        // Trace: with a full first page (positions 0 to 9), reaching position 6 requests page 2;
        // after appending, position 16 requests page 3. Once a page returns fewer than 10 items,
        // mCurrentItemCount stops further requests.
        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        // Request the next page once the 7th item of a full page becomes visible
        if (lastVisibleItemPosition % PageSize == 6 && latestVisibleItemPosition != lastVisibleItemPosition && mCurrentItemCount == PageSize) {
            LogUtils.e(BaseActivity.TAG, "lastVisibleItemPosition == " + lastVisibleItemPosition);
            if (latestVisibleItemPosition != lastVisibleItemPosition) {
                latestVisibleItemPosition = lastVisibleItemPosition;
            }
            // Incremented before loadMore, because freshSinglePage(true) sends pageIndex without
            // resetting it.
            pageIndex++;
            loadMore();
        }
    }

    @Override
    public void OnEnterH5(int onBackScheduleId, int onBackPosition, GroupCourseStatusBean.GroupCourseStatus onBackGroupCourseStatusBean) {
        this.onBackScheduleId = onBackScheduleId;
        this.onBackPosition = onBackPosition;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<>();

        // cid is themeId as text, so it is "0" when the id did not parse.
        map.put("cid", themeId + "");
        map.put("name", mThemeName);
        AnalyticsHelper.onEvent("theme_camp_home_enter", map);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Subscribe
    public void onEvent(Object event) {
        // Only StoreItem events are handled. Both city_name and county_name take the zone's name,
        // and the store label changes only when a store name is present, while the current tab is
        // reloaded in every case.
        if (event instanceof StoreItem) {
            StoreItem item = (StoreItem) event;
            city_name = item.getZoneids().getName();
            store_id = item.getStoreid();
            store_name = item.getStorename();
            county_id = item.getZoneids().getId();
            county_name = item.getZoneids().getName();
            collction = item.getCollections().getId();
            storeids = item.getStoreids();
            if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(store_name)) {
                makeHighLight(tvShop, store_name);
            }
            freshSinglePage();
        }
    }

    public void back(View view) {
        finish();
    }

    public void search(View view) {
        Intent intent = new Intent(this, SearchResultGroupOrSceneActivity.class);
        intent.putExtra("FROM", 2);
        startActivity(intent);
    }

    public void selectLocation(View view) {
        // store_info is null until the config request succeeds, so until then a toast is shown
        // instead of the picker.
        if (null != store_info) {
            Bundle bundle = new Bundle();
            bundle.putString("zone_str", county_id);
            bundle.putString("brand_str", "");
            bundle.putString("collection_str", collction);
            bundle.putString("origin_type", "4");
            bundle.putString("sceneType", "8");
            bundle.putString("toolbar_title", "选择门店");
            bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));
            RouterHelper.goRouter(this, "/platform/storeListAndMap", bundle);
        } else {
            ToastUtils.showShort("没有门店可选..");
        }
    }

    public void sort(View view) {
        // Opens StyleActivity with IS_STYLE false and request code 118, matching the sort branch
        // of onActivityResult.
        int SELECT_FROM = SelectTypeEnum.TYPE_SCENE.getCode();
        startActivityForResult(new Intent(this, StyleActivity.class)
                        .putExtra("IS_STYLE", false).putExtra("THEME_ID", themeId)
                        .putExtra("Selected_Id", sort_id)
                        .putExtra("SELECT_FROM", SELECT_FROM),
                118);
    }

    public void selectStyle(View view) {
        int SELECT_FROM = SelectTypeEnum.TYPE_SCENE.getCode();
        // Request code 117 matches the style branch of onActivityResult. No IS_STYLE extra is
        // sent.
        startActivityForResult(new Intent(this, StyleActivity.class)
                .putExtra("SELECT_FROM", SELECT_FROM)
                .putExtra("Selected_Id", style_id)
                .putExtra("THEME_ID", themeId)
                , 117);
    }

    @Override
    public void onLoadMore() {

    }
}
