/*
 * Shows a themed scene landing screen: a banner, a grid of entrance tiles, store/sort/style filter
 * labels, and a ten-day tab strip whose ViewPager pages each show a course list. afterCreate reads
 * the theme and filter values from the intent. onResume then calls loadData, which fetches the
 * filter config, the brand-theme mapping, the banner and entrance for themes 2, 11 and 13, and the
 * first course page of the current tab, then fetches each schedule's status and merges both into
 * that tab's fragment. Filter results, EventBus events, tab changes and pull-to-refresh all go
 * through freshSinglePage, which re-requests only the current tab; scrolling deep into a full page
 * of ten runs it in append mode. Fragments are created lazily through getFragment and cached in
 * mFragments by tab position, the lookup every update path depends on.
 */
package com.renmera.fitness.main.course3;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.AbsActivity;
import com.common.business.bean.CityStoreResult;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.router.UrlRouter;
import com.google.android.material.appbar.AppBarLayout;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.adapter.SceneEntranceFragmentAdapter;
import com.renmera.fitness.main.course3.bean.GroupStoreBrandtypeThemeid;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.fitness.main.course3.detail.adapter.HomeSceneProductAdapter;
import com.renmera.fitness.main.course3.fragment.SceneOperateFragment;
import com.renmera.fitness.main.sport.AppBarStateChangeListener;
import com.renmera.fitness.main.utils.StyleActivity;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.fitness.model.bizenum.SelectTypeEnum;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies fragments to the pager adapter through getFragment, and receives the scroll, expand and
 * load-more callbacks that each fragment reaches through the listener loadFragment gives it.
 */
public class SceneEntranceOperateActivity extends AbsActivity implements SceneEntranceFragmentAdapter.FragmentProvider,
        com.renmera.fitness.main.course3.fragment.NeedExpandLayoutListener {

    /**
     * initExtras replaces this with a theme-specific name for themes 2, 11 and 13, so it must run
     * before initView hands the name to the product adapter and before onResume logs the page
     * enter.
     */
    private String LOG_PAGE_NAME = "SceneEntranceOperateActivity";
    /**
     * Parsed from the "id" extra in initExtras and stays 0 when that extra is missing or empty;
     * with 0 or any other unlisted value, initView sets no scene codes and checkThemeCase sends no
     * banner or entrance request.
     */
    public int themeId;// 当前场景Id
    /**
     * Set only in initView for themes 2, 11 and 13, and otherwise left null; it is the scene key
     * for the product adapter, the banner request and the entrance request.
     */
    private String sceneCode;// 场景Code
    private String exhibitionBoothCode;// 场景二级入口展位Code
    /**
     * Raw string form of the theme id, sent as-is to getGroupConfig; Integer.parseInt in
     * initExtras throws NumberFormatException if it is not a whole number.
     */
    public String strThemeId; // 当前场景 themeId
    public String mThemeName = "";
    /**
     * Created fragments keyed by tab position 0 to 9. Only loadFragment fills it, and every
     * response handler reads it, so a tab whose fragment does not exist yet gets no pushed data;
     * the data stays in the fields below instead.
     */
    private SparseArray<SceneOperateFragment> mFragments = new SparseArray<>();

    /**
     * The tab most recently styled bold, kept so setTabBold can return it to normal weight before
     * bolding the next one.
     */
    private XTabLayout.Tab latestTab;
    /**
     * Filled once in initView with ten labels; its size sets the pager's page count.
     */
    List<String> titles = new ArrayList<>();

    // 课程列表相关变量
    private ScheduleFrontResponse groupCourseResult;                   // 课列表
    /**
     * First inner list of the latest course response; a refresh replaces it and a load-more
     * appends to it, so it always holds every page loaded for the current tab.
     */
    private List<ScheduleFrontResponse.DataBean> mCurrentCourselist;   // 当前课程列表
    /**
     * Status entries fetched for the schedule ids in mCurrentCourselist; GroupCourseUtils.fillItem
     * merges the two lists before a fragment sees them.
     */
    private List<GroupCourseStatusBean.GroupCourseStatus> mCurrentStatuslist;  // 当前课程状态
    /**
     * Selected tab index, which is also the day offset from today; it is sent as a request
     * parameter and used as the offset for the status query date.
     */
    private int mCurrentPosition; // 当前item的位置
    /**
     * Size of the most recently received page only; onScroll pages further only when this is
     * exactly 10, so a short page ends paging for the tab.
     */
    private int mCurrentItemCount;// 单个页面加载出来的课程数量
    private List<GroupStoreBrandtypeThemeid.DataBean> brandtypeThemeids;
    private BannerResult mBannerResult;//banner

    /**
     * One-based page number; loadData and every non-append refresh reset it to 1, and onScroll
     * raises it before each load-more.
     */
    private int pageIndex = 1;
    private final int PageSize = 10;

    //=================================筛选器相关变量=================================
    private String style_id = "";
    private String county_name = "";
    private String city_name = "";
    private String store_name = "";
    /**
     * Store tree from the group config response; selectLocation refuses to open the store picker
     * while it is null.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;
    /**
     * Last visible position that triggered a load-more, so repeated scroll events at the same
     * position fire only one request; each refresh resets it to -1.
     */
    private int latestVisibleItemPosition = -1;
    /**
     * This field and the next are only written by OnEnterH5; -1 means no value has been recorded.
     */
    private int onBackScheduleId = -1;
    private int onBackPosition = -1;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initViews must come first because initExtras calls setTitle, which writes to tvTitle,
        // and initView needs the themeId that initExtras parses.
        initViews();
        initExtras();
        String selectStoreName = getIntent().getStringExtra("location");
        String style = getIntent().getStringExtra("style");
        String sort = getIntent().getStringExtra("sort");
        // Missing filter extras default to "" so they can go straight into request parameters;
        // sort_id defaults to "3", the same as its field initializer.
        county_id = getIntent().getStringExtra("county_id") == null ? "" : getIntent().getStringExtra("county_id");
        county_name = getIntent().getStringExtra("county_name") == null ? "" : getIntent().getStringExtra("county_name");
        store_id = getIntent().getStringExtra("store_id") == null ? "" : getIntent().getStringExtra("store_id");
        sort_id = getIntent().getStringExtra("sort_id") == null ? "3" : getIntent().getStringExtra("sort_id");
        style_id = getIntent().getStringExtra("style_id") == null ? "" : getIntent().getStringExtra("style_id");
        // Picks the tab shown first; the default 0 is today.
        mCurrentPosition = getIntent().getIntExtra("currentPosition", 0);
        // Each label keeps its placeholder text unless an extra supplies a value, and a label that
        // differs from its placeholder is colored color_main to mark an active filter.
        tvShop.setText(selectStoreName == null ? "全部门店" : selectStoreName);
        if (!"全部门店".equals(tvShop.getText().toString())) {
            tvShop.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        tvSort.setText(sort == null ? "排序" : sort);
        if (!"排序".equals(tvSort.getText().toString())) {
            tvSort.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        tvStyle.setText(style == null ? "类型" : style);
        if (!"类型".equals(tvStyle.getText().toString())) {
            tvStyle.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
        initView();

    }

    @Override
    protected void reloadData() {
        // Retry hook from the base class; it reruns the full page load, not only the current tab.
        super.reloadData();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in beforeSetContentView so onEvent stops receiving events once
        // the activity is destroyed.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Registering here, before the layout is set, lets onEvent receive store selection and
        // schedule sync events for the whole activity lifetime.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().register(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scene_entrance_operate;
    }

    private void initViews() {
        // Binds every view field used later; a missing id in the layout would leave the field null
        // and fail at first use.
        mTabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        tvStyle = (TextView) findViewById(R.id.tv_style);
        mViewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        mSwipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        banner = (FreshViewPager) findViewById(R.id.banner);
        gvEnter = (CustomGridView) findViewById(R.id.gv_enter);
        mAppBar = (AppBarLayout) findViewById(R.id.mAppBar);
        line_two = (View) findViewById(R.id.line_two);
        fl_entrance = (FrameLayout) findViewById(R.id.fl_entrance);
    }

    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        // Both extras are optional; when absent, strThemeId stays null and mThemeName keeps its ""
        // default.
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                strThemeId = bundle.getString("id");
            }
            if (bundle.containsKey("name")) {
                mThemeName = bundle.getString("name");
            }
        }
        // The emptiness check leaves themeId at 0 instead of parsing a missing id.
        if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(strThemeId)) {
            themeId = Integer.parseInt(strThemeId);
        }
        // Theme-specific page names used by every LeoLog call on this screen.
        if (themeId == 2) {
            LOG_PAGE_NAME = "Crossfit";
        } else if (themeId == 11) {
            LOG_PAGE_NAME = "LanviviaPlus";
        } else if (themeId == 13) {
            LOG_PAGE_NAME = "LoveFit";
        }
        setTitle();
        //场景进入弹框
        AllDialogHelper.getAllDialog(this, com.renmera.fitness.main.course3.helper.GroupCourseUtils.getSceneCodeByThemeid(themeId));
    }

    private void setTitle() {
        // A name passed in the intent takes priority; otherwise the title comes from
        // GroupCourseUtils' lookup for themeId.
        if (!TextUtils.isEmpty(mThemeName)) {
            tvTitle.setText(mThemeName);
        } else {
            tvTitle.setText(com.renmera.fitness.main.course3.helper.GroupCourseUtils.getThemeNameById(themeId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LeoLog.logPageEnter(LOG_PAGE_NAME);
        // Runs on every resume, so returning from a detail or filter screen re-fetches banner,
        // entrance, config and the current tab's courses.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LeoLog.logPageExit(LOG_PAGE_NAME);
    }

    private void initView() {
        // Banner and entrance stay hidden until checkThemeCase receives content for them.
        banner.setVisibility(View.GONE);
        fl_entrance.setVisibility(View.GONE);
        // There is no default case, so any other theme leaves sceneCode and exhibitionBoothCode
        // null.
        switch (themeId) {
            case 2:
                sceneCode = "crossfitIndex";
                exhibitionBoothCode = "crossfitIndexEnter";
                break;
            case 11:
                sceneCode = "plusIndex";
                exhibitionBoothCode = "plusIndexEnter";
                break;
            case 13:
                sceneCode = "lovefittIndex";
                exhibitionBoothCode = "lovefittIndexEnter";
                break;
        }
        mSceneProductAdapter = new HomeSceneProductAdapter(this, sceneCode);
        mSceneProductAdapter.setCurrentLogPage(LOG_PAGE_NAME);
        gvEnter.setAdapter(mSceneProductAdapter);
        // Index i is the day offset: 0 is today, 1 is tomorrow, and 2 to 9 come from
        // DateUtils2.getWeekOffset for that offset, so a label's position matches the
        // mCurrentPosition sent with requests.
        for (int i = 0; i < 10; i++) {
            if (i == 0) {
                titles.add("今天");
            } else if (i == 1) {
                titles.add("明天");
            } else {
                titles.add(DateUtils2.getWeekOffset(new Date(), i));
            }
        }
        // Builds the pager before any course data arrives, so fragments first appear with whatever
        // loadFragment can give them and are filled in when responses come back.
        initTabLayout();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network, the spinner is stopped and a toast is shown. With one, a full
                // load runs if no course response has arrived yet; otherwise only the current tab
                // is refreshed.
                if (NetworkStatusHelper.hasNetworkAvailable()) {
                    if (groupCourseResult == null) {
                        loadData();
                    } else {
                        freshSinglePage();
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showShort("网络异常..");
                }
            }
        });
        // Records the app bar state for onTouchEvent, and uses the offset to allow pull-to-refresh
        // only while the bar is fully expanded.
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                appBarStatus = state;
            }

            @Override
            public void offsetChanged(AppBarLayout appBarLayout, int offset) {
                handleRefreshEvent(offset);
            }
        });
        banner.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
            @Override
            public void onPageItemClick(int index, int position) {
                UrlRouter router = new UrlRouter(SceneEntranceOperateActivity.this);
                // Clicks do nothing until a banner response with at least one entry has been
                // stored.
                if (mBannerResult != null && (mBannerResult.getData() != null) && (mBannerResult.getData().size() > 0)) {
                    // The click routes to the entry's banner photo URL, while the images shown
                    // come from getInsertPhotographUrl in checkThemeCase.
                    router.router(mBannerResult.getData().get(position).getBannerPhotoUrl());
                    // Analytics gets a one-based position, so the first banner (position 0) is
                    // reported as "1", while the LeoLog event below uses the zero-based position.
                    AnalyticsHelper.onAnalyticsEvent(mBannerResult.getData().get(position), (position + 1) + "",
                            AppConstants.SCENE_HOME_TAB);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ad_pos", position);
                        jsonObject.put("ad_detail", mBannerResult.getData().get(position).getBannerPhotoUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("Ad", LOG_PAGE_NAME, "" + position, jsonObject);
                }
            }

            @Override
            public void onPageChanged(int index, int position) {

            }
        });
    }

    private void loadData() {
        // A full load always starts again from the first page.
        pageIndex = 1;
        // Captured so the status query date and the fragment that receives the data stay on the
        // tab that was current when the load began, even if the user swipes away meanwhile.
        final int loadPosition = mCurrentPosition;
        checkThemeCase();
        // Config fetch: success stores the store tree for selectLocation and stops the spinner, an
        // API error shows the page error view, and a transport failure shows the network error
        // view.
        pend(com.renmera.fitness.model.api.GroupCourseApi.getGroupConfig("2", strThemeId, new com.renmera.net.ApiCallback<SelectConfigInfo>() {
            @Override
            public void onSuccess(SelectConfigInfo response) {
                store_info = response.getData().getStore_info();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showNetErrorView();
            }
        }));

        // Caches the brand-to-theme mapping that selectLocation searches for the brand id matching
        // themeId.
        pend(com.renmera.fitness.model.api.GroupCourseApi.getBrandTypeIdThemeIdRelation(new com.renmera.net.ApiCallback<GroupStoreBrandtypeThemeid>() {
            @Override
            public void onSuccess(GroupStoreBrandtypeThemeid response) {
                if (response != null) {
                    brandtypeThemeids = response.getData();
                }
            }
        }));

        // Course request for the current tab. It sends the filters, the theme id, latitude and
        // longitude from MapLocator (or "" for both when no address is known), the collected store
        // ids, the sort, the day offset, page size "10" and the page index.
        pend(com.renmera.fitness.model.api.GroupCourseApi.getGroupCourseMainList("2", county_id, store_id, style_id, themeId + "",
                com.renmera.map.location.MapLocator.getInstance().getAddress() == null ? "" : com.renmera.map.location.MapLocator.getInstance
                        ().getAddress().lat + "",
                com.renmera.map.location.MapLocator.getInstance().getAddress() == null ? "" : com.renmera.map.location.MapLocator.getInstance
                        ().getAddress().lng + "", storeIds, "", sort_id, mCurrentPosition, "10",
                pageIndex, new com.renmera.net.ApiCallback<ScheduleFrontResponse>() {
                    @Override
                    public void onSuccess(final ScheduleFrontResponse response) {
                        showContentView();
                        // Kept so filterDate can seed fragments the adapter creates later.
                        groupCourseResult = response;
                        if (response.getData() != null) {
                            // Only the first inner list of the response is used as the course
                            // list.
                            mCurrentCourselist = response.getData().get(0);
                            mCurrentItemCount = mCurrentCourselist.size();
                            StringBuilder scheduleId = new StringBuilder();
                            List<ScheduleFrontResponse.DataBean> dataBeans = mCurrentCourselist;
                            // With no courses there are no ids to look up, so the tabs are rebuilt
                            // without a status request.
                            if (dataBeans.size() == 0) {
                                //加载数据
                                initTabLayout();
                                return;
                            }
                            // Joins schedule ids with commas and no trailing comma: ids 5, 8, 9
                            // give "5,8,9" and a single id 5 gives "5".
                            for (int i = 0; i < dataBeans.size(); i++) {
                                if (dataBeans.size() != 1 && i != dataBeans.size() - 1) {
                                    scheduleId.append(dataBeans.get(i).getScheduleId()).append(",");
                                } else {
                                    scheduleId.append(dataBeans.get(i).getScheduleId());
                                }
                            }
                            // Status lookup for those ids on the date loadPosition days after
                            // today, formatted by DateUtils2.
                            pendDisposable(com.renmera.fitness.model.api.GroupCourseApi.getGroupStatusJsonRpc(DateUtils2.getFormatTimeOffSet(new Date(),
                                    loadPosition, true), scheduleId.toString())
                                    .subscribeWith(new com.common.business.http.SuccessObserver<GroupCourseStatusBean>() {
                                        @Override
                                        protected void onSuccess(GroupCourseStatusBean response) {

                                            if (response != null) {
                                                mCurrentStatuslist = response;
                                            }
                                            // initTabLayout rebuilds the adapter and ends in
                                            // freshSinglePage, so this also sends a second course
                                            // request for the current tab.
                                            initTabLayout();

                                            LogUtils.e(TAG, "666666666到这里了么");
                                            LogUtils.e(TAG, "getGroupStatus,mCurrentStatuslist == " + (mCurrentStatuslist == null ? 0 : mCurrentStatuslist.size()));
                                            // Polls every 10 ms, starting after 1 ms, until the
                                            // fragment of the loaded tab exists. Once it does, that
                                            // fragment gets the merged course and status data on
                                            // the UI thread, because TimerTask runs off the main
                                            // thread.
                                            final Timer timer = new Timer();
                                            timer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    // timer.cancel() stops later runs but not this one, so the
                                                    // UI post below still happens once. isTimeTaskFinish
                                                    // is never set back to false, so a timer from any
                                                    // later load cancels on its first tick and updates
                                                    // the loaded tab's fragment at most once.
                                                    if (isTimeTaskFinish) {
                                                        timer.cancel();
                                                    }
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (mFragments.get(loadPosition) != null) {
                                                                isTimeTaskFinish = true;
                                                                SceneOperateFragment fragmentByPosition = mFragments.get(loadPosition);
                                                                LogUtils.e(TAG, fragmentByPosition == null ? "果然是空的" : "不是空的");
                                                                if (fragmentByPosition != null) {
                                                                    LogUtils.e(TAG, "7777777777到这里了么");
                                                                    fragmentByPosition.updateData(com.renmera.fitness.main.course3.helper.GroupCourseUtils.fillItem(mCurrentStatuslist, mCurrentCourselist));
                                                                }
                                                            }
                                                        }
                                                    });
                                                }
                                            }, 1L, 10L);
                                        }

                                    }));
                        }
                    }
                }));
    }

    private void checkThemeCase() {
        // Banner and entrance are requested only for the three themes that initView gives a scene
        // code.
        switch (themeId) {
            case 2:
            case 11:
            case 13:
                pend(com.common.business.api.CommonApi.getBanner(sceneCode, new com.renmera.net.ApiCallback<BannerResult>() {
                    @Override
                    public void onSuccess(BannerResult response) {
                        mBannerResult = response;
                        // An empty or missing banner list hides the banner; otherwise its images
                        // are loaded from each entry's insert photo URL.
                        if (response.getData() == null || response.getData().size() == 0) {
                            banner.setVisibility(View.GONE);
                        } else {
                            banner.setVisibility(View.VISIBLE);
                            List<String> bannerList = new ArrayList<>();
                            for (BannerResult.DataBean dataBean : response.getData()) {
                                bannerList.add(dataBean.getInsertPhotographUrl());
                            }
                            banner.setArrayList(bannerList, 0);
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        // On an API error the banner is hidden rather than left showing earlier
                        // content.
                        banner.setVisibility(View.GONE);
                    }
                }));

                pend(com.common.business.api.CommonApi.getExhibitionBoothByScene(sceneCode, exhibitionBoothCode, new com.renmera.net.ApiCallback<SmallPicEntrance>() {
                    @Override
                    public void onSuccess(SmallPicEntrance response) {
                        // The entrance section is shown only when the first booth has at least one
                        // position; its grid is then laid out and filled from that booth's
                        // position list.
                        if (response != null && response.getData().size() != 0 && response.getData().get
                                (0).getPositionList().size() != 0) {
                            fl_entrance.setVisibility(View.VISIBLE);
                            UiHelper.coordinateEntrance(gvEnter, response, line_two, 20);
                            mSceneProductAdapter.update(response.getData().get(0).getPositionList(),response);
                        } else {
                            fl_entrance.setVisibility(View.GONE);
                            LogUtils.e(TAG, "没有的");
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        // On an API error the entrance section is hidden.
                        fl_entrance.setVisibility(View.GONE);
                    }
                }));
                break;
        }
    }

    private void initTabLayout() {
        // Must come before setTabBold, because the tabs exist only after initTab links the tab
        // layout to the pager.
        initTab(titles);
        setTabBold(mTabLayout.getTabAt(mCurrentPosition));
        // Stops the spinner and shows content even when the list is empty, so a refresh with no
        // courses does not stay in a loading state.
        mSwipeRefreshLayout.setRefreshing(false);
        showContentView();
    }


    private void initTab(List<String> data) {
        // A new adapter is built on every call; because fragments are cached in mFragments,
        // getFragment returns the existing ones for positions already created.
        SceneEntranceFragmentAdapter adaper = new SceneEntranceFragmentAdapter(
                getSupportFragmentManager(), data.size(), data);
        adaper.setListener(this);
        mViewpager.setAdapter(adaper);
        // Cleared before adding so repeated rebuilds do not stack several page listeners that
        // would each trigger a refresh.
        mViewpager.clearOnPageChangeListeners();
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A horizontal swipe disables pull-to-refresh; handleRefreshEvent enables it again
                // the next time the app bar offset returns to 0.
                if (positionOffsetPixels != 0) {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Updated before freshSinglePage so the request uses the newly selected day.
                mCurrentPosition = position;
                LogUtils.e(TAG, "-------------mCurrentPosition=" + mCurrentPosition);
                LogUtils.e(TAG, "-------------position=" + position);
                // Guards getTabAt when the tab strip has fewer tabs than pages.
                if (position < mTabLayout.getTabCount()) {
                    setTabBold(mTabLayout.getTabAt(position));
                    String formatGroupCourseDate = DateUtils2.getFormatTimeOffSet(new Date(), position, true);
                    LeoLog.logElementClick("SelectDate", LOG_PAGE_NAME, formatGroupCourseDate);
                }
                freshSinglePage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The page is set before setupWithViewPager, so the tab strip starts synced to the
        // restored position.
        mViewpager.setCurrentItem(mCurrentPosition);
        mTabLayout.setupWithViewPager(mViewpager);
        LogUtils.e("mCurrentPosition------------==", mCurrentPosition + "");
        mTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);

        //各个fragment初始化加载
        freshSinglePage();
    }


    /**
     * 设置选项卡文字为加粗状态
     */
    private void setTabBold(XTabLayout.Tab tab) {
        if (latestTab != null) {
            setTabUnBold(latestTab);
        }
        String tabText = tab.getText().toString();

        String day = tabText.split("\\s+")[0];
        SpannableString stringSpanText = new SpannableString(tabText);

        stringSpanText.setSpan(new RelativeSizeSpan(0.7f), day.length() + 1, tabText
                .length(), 0);
        stringSpanText.setSpan(new StyleSpan(Typeface.BOLD), 0, day.length(), 0);
        tab.setText(stringSpanText);

        latestTab = tab;
    }

    /**
     * 反向处理文字加粗的方法
     */
    private void setTabUnBold(XTabLayout.Tab tab) {
        // Rebuilds the same spans with normal weight and the same 70% tail, so only the first
        // word's weight changes when a tab loses selection.
        String tabText = tab.getText().toString();
        String day = tabText.split("\\s+")[0];
        SpannableString stringSpanText = new SpannableString(tabText);
        stringSpanText.setSpan(new RelativeSizeSpan(0.7f), day.length() + 1, tabText
                .length(), 0);
        stringSpanText.setSpan(new StyleSpan(Typeface.NORMAL), 0, day.length(), 0);
        tab.setText(stringSpanText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK and non-null data. Request 117 is the style picker,
        // 118 the sort picker and 116 carries city, store and area extras; each refreshes only the
        // current tab.
        if (resultCode == RESULT_OK) {
            LogUtils.e(TAG, "333");
            if (data != null) {
                String ChangeStyle = data.getStringExtra("Style");
                String ChangeSort = data.getStringExtra("Sort");
                // A sort result is applied only when it carries a display name; the id read from
                // "Sort_Id" then replaces sort_id.
                if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(ChangeSort) && requestCode == 118) {
                    sort_id = data.getStringExtra("Sort_Id");
                    makeHighLight(tvSort, ChangeSort);
                    freshSinglePage();
                }
                if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(ChangeStyle) && requestCode == 117) {
                    style_id = data.getStringExtra("Style_Id");
                    makeHighLight(tvStyle, ChangeStyle);
                    // A chosen style also replaces the page title with its name.
                    tvTitle.setText(ChangeStyle);
                    freshSinglePage();
                }
                if (requestCode == 116) {
                    city_name = data.getStringExtra("city_name");
                    store_id = data.getStringExtra("store_id");
                    store_name = data.getStringExtra("store_name");
                    county_id = data.getStringExtra("area_id");
                    county_name = data.getStringExtra("area_name");

                    // Label priority: a city name gives "全" plus the city, otherwise a store id
                    // and name give the store name, otherwise "全" plus the area name.
                    if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(city_name)) {
                        makeHighLight(tvShop, "全" + city_name);
                    } else if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(store_id) && !com.alibaba.android.arouter.utils.TextUtils.isEmpty(store_name)) {
                        makeHighLight(tvShop, store_name);
                    } else {
                        makeHighLight(tvShop, "全" + county_name);
                    }
                    freshSinglePage();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof com.lannera.selectshop.model.StoreItem) {
            com.lannera.selectshop.model.StoreItem selectCityStoreEvent = (com.lannera.selectshop.model.StoreItem) object;
            city_name = selectCityStoreEvent.getZoneids().getName();
            store_id = selectCityStoreEvent.getStoreid();
            store_name = selectCityStoreEvent.getStorename();
            county_id = selectCityStoreEvent.getZoneids().getId();
            // county_name and city_name are both taken from the zone name, while county_id comes
            // from the zone id.
            county_name = selectCityStoreEvent.getZoneids().getName();
            // Kept so the next selectLocation passes the current collection back as
            // collection_str.
            collction = selectCityStoreEvent.getCollections().getId();
            storeIds = selectCityStoreEvent.getStoreids();
            // The shop label changes only when a store name is present, but the refresh runs in
            // either case.
            if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(store_name)) {
                makeHighLight(tvShop, store_name);
            }
            freshSinglePage();
        } else if (object instanceof com.renmera.fitness.main.course3.event.ScheduleSyncEvent) {
            // A schedule sync refreshes only the current tab's list.
            freshSinglePage();
        }
    }

    //==========================课程列表相关变量及方法========================================
    private HomeSceneProductAdapter mSceneProductAdapter;
    VpSwipeRefreshLayout mSwipeRefreshLayout;
    TextView tvTitle;
    FreshViewPager banner;
    CustomGridView gvEnter;
    private boolean isFragmentHasInit;

    @Override
    public Fragment getFragment(final int position) {
        // Called by the pager adapter for each page it needs; delegates to loadFragment, so a
        // position's fragment is created once and then reused.
        return loadFragment(position);
    }


    /**
     * 加载homeFragment
     *
     * @param position fragment位置
     * @return fragment
     */
    private Fragment loadFragment(final int position) {
        // A cached fragment is returned as-is; only its log page is set again.
        SceneOperateFragment fragment = mFragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                LogUtils.e(TAG, "loadFragment,mCurrentStatuslist == " + (mCurrentStatuslist == null ? 0 : mCurrentStatuslist.size()));
                // Position 0 is seeded with the merged status and course data held at creation
                // time, while other positions get course data with no status, since fillItem
                // receives null for status.
                fragment = SceneOperateFragment.getInstance(position, com.renmera.fitness.main.course3.helper.GroupCourseUtils.fillItem(mCurrentStatuslist, filterDate()));
                mFragments.put(position, fragment);
                // Lets the fragment call onScroll and expandAppBarLayout on this activity.
                fragment.setOnNeedExpandLayoutListener(this);
                // Marks that fragment 0 has been created.
                isFragmentHasInit = true;
                fragment.setCurrentLogPage(LOG_PAGE_NAME);
            } else {
                // filterDate returns the first list of the latest full response, not that tab's
                // day, so a new tab shows that list until its own refresh response arrives.
                fragment = SceneOperateFragment.getInstance(position, com.renmera.fitness.main.course3.helper.GroupCourseUtils.fillItem(null, filterDate()));
                mFragments.put(position, fragment);
                fragment.setOnNeedExpandLayoutListener(this);
                fragment.setCurrentLogPage(LOG_PAGE_NAME);
            }
        } else {
            fragment.setCurrentLogPage(LOG_PAGE_NAME);
        }
        return fragment;
    }


    private List<ScheduleFrontResponse.DataBean> filterDate() {
        // Returns null until loadData or a non-append refresh has stored a response.
        if (groupCourseResult != null) {
            return groupCourseResult.getData().get(0);
        }
        return null;
    }

    private void makeHighLight(TextView target, String string) {
        // Only sets highlight text and color; nothing here restores a label's placeholder or
        // default color.
        target.setText(string);
        target.setTextColor(getResources().getColor(R.color.color_main));
    }

    private void freshSinglePage() {
        // The spinner is stopped right after the request is sent, not when the response arrives,
        // and the load-more trigger is reset so the new list can page again.
        freshSinglePage(false);
        latestVisibleItemPosition = -1;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void freshSinglePage(boolean isLoadMore) {
        // Replace mode restarts at page 1; append mode keeps the page index onScroll just raised.
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // Captured so the status query date and the target fragment belong to the tab that was
        // current when the request was sent.
        final int requestPosition = mCurrentPosition;

        pend(com.renmera.fitness.model.api.GroupCourseApi.getGroupCourseMainList("2", county_id, store_id, style_id, themeId + "", com.renmera.map
                        .location.MapLocator.getInstance().getAddress() == null ? "" : com.renmera.map.location.MapLocator.getInstance().getAddress().lat + "",
                com.renmera.map.location.MapLocator.getInstance().getAddress() == null ? "" : com.renmera.map.location.MapLocator.getInstance().getAddress().lng + "", storeIds, "", sort_id, mCurrentPosition, "10", pageIndex, new com.renmera.net.ApiCallback<ScheduleFrontResponse>() {

                    @Override
                    public void onSuccess(final ScheduleFrontResponse response) {
                        showContentView();
                        // Looked up when the response arrives; if the fragment does not exist yet,
                        // the data is kept only in the fields.
                        final SceneOperateFragment df = mFragments.get(requestPosition);
                        if (response.getData() != null) {
                            List<ScheduleFrontResponse.DataBean> dataBeans = response.getData().get(0);
                            // Append mode adds to the existing list, or adopts the page when the
                            // list is empty; replace mode also stores the response so filterDate
                            // sees it.
                            if (isLoadMore) {
                                if (mCurrentCourselist != null && !mCurrentCourselist.isEmpty()) {
                                    mCurrentCourselist.addAll(dataBeans);
                                } else {
                                    mCurrentCourselist = dataBeans;
                                }
                            } else {
                                groupCourseResult = response;
                                mCurrentCourselist = dataBeans;
                            }
                            // Counts only this page, so an appended page with fewer than 10 items
                            // stops further paging in onScroll.
                            mCurrentItemCount = dataBeans.size();
                            StringBuilder scheduleId = new StringBuilder();
                            for (int i = 0; i < dataBeans.size(); i++) {
                                if (dataBeans.size() != 1 && i != dataBeans.size() - 1) {
                                    scheduleId.append(dataBeans.get(i).getScheduleId()).append(",");
                                } else {
                                    scheduleId.append(dataBeans.get(i).getScheduleId());
                                }
                            }
                            // Statuses are requested only for this page's ids and then appended or
                            // replaced in step with the course list, so fillItem receives matching
                            // lists.
                            pendDisposable(com.renmera.fitness.model.api.GroupCourseApi.getGroupStatusJsonRpc(DateUtils2.getFormatTimeOffSet
                                    (new Date(), requestPosition, true), scheduleId
                                    .toString()).subscribeWith(new com.common.business.http.SuccessObserver<GroupCourseStatusBean>() {
                                @Override
                                protected void onSuccess(GroupCourseStatusBean response) {

                                    if (response != null) {
                                        if (isLoadMore) {
                                            if (mCurrentStatuslist != null && !mCurrentStatuslist.isEmpty()) {
                                                mCurrentStatuslist.addAll(response);
                                            } else {
                                                mCurrentStatuslist = response;
                                            }
                                            if (df != null) {
                                                df.updateData(com.renmera.fitness.main.course3.helper.GroupCourseUtils.fillItem
                                                        (mCurrentStatuslist, mCurrentCourselist));
                                            }
                                        } else {
                                            mCurrentStatuslist = response;
                                            if (df != null) {
                                                df.updateData(com.renmera.fitness.main.course3.helper.GroupCourseUtils.fillItem
                                                        (mCurrentStatuslist, mCurrentCourselist));
                                            }
                                        }
                                    }
                                }
                            }));
                        } else {
                            // A response without data clears the fragment through
                            // updateData(null).
                            if (df != null) {
                                df.updateData(null);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        // Errors go to the fragment of the tab current when the error arrives.
                        SceneOperateFragment df = mFragments.get(mCurrentPosition);
                        if (df != null) {
                            df.onError();
                        }
                    }

                    @Override
                    public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        SceneOperateFragment df = mFragments.get(mCurrentPosition);
                        if (df != null) {
                            df.onFailure();
                        }
                    }

                })
        );
    }

    private void loadMore() {
        // Appends the page set by onScroll to the current tab's list.
        freshSinglePage(true);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 展开搜索条
     */
    @Override
    public void expandAppBarLayout() {
        // Called by fragments to bring the filter bar back into view.
        mAppBar.setExpanded(true);
    }

    @Override
    public void onScroll(int dy, LinearLayoutManager layoutManager) {
        // Fires when the last visible index is 6 within its block of ten (6, 16, 26…), the same
        // position has not already fired, and the last page was full. With 10 items, reaching
        // index 6 loads page 2; with 20 items, reaching index 16 loads page 3.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition % 10 == 6 && latestVisibleItemPosition != lastVisibleItemPosition
                && (mCurrentItemCount == 10)) {
            LogUtils.e(TAG, "lastVisibleItemPosition == " + lastVisibleItemPosition);
            if (latestVisibleItemPosition != lastVisibleItemPosition) {
                latestVisibleItemPosition = lastVisibleItemPosition;
            }
            // Raised before loadMore because append mode reads pageIndex without resetting it.
            pageIndex++;
            loadMore();
        }
    }

    /**
     * Starts as expanded and is updated by the app bar listener; onTouchEvent reads it.
     */
    private AppBarStateChangeListener.State appBarStatus = AppBarStateChangeListener.State.EXPANDED;

    private void handleRefreshEvent(int offset) {
        // Pull-to-refresh is allowed only at offset 0, when the bar is fully expanded, so it does
        // not take over gestures that collapse the bar.
        if (offset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touches that no view consumed reach this method; on finger up in the DOWN state,
        // the bar is expanded without animation.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (appBarStatus == AppBarStateChangeListener.State.DOWN) {
                mAppBar.setExpanded(true, false);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void OnEnterH5(int onBackScheduleId, int onBackPosition, GroupCourseStatusBean.GroupCourseStatus status) {
        // Stores the schedule id and list position passed in by the fragment.
        this.onBackScheduleId = onBackScheduleId;
        this.onBackPosition = onBackPosition;

    }


    //=================================筛选器相关变量=================================
    private String sort_id = "3";

    XTabLayout mTabLayout;
    ViewPager mViewpager;
    TextView tvShop;
    TextView tvSort;
    TextView tvStyle;
    AppBarLayout mAppBar;
    View line_two;
    FrameLayout fl_entrance;


    /**
     * Set true the first time a loadData timer delivers data to its fragment.
     */
    private boolean isTimeTaskFinish = false;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Logs the scene entry with theme id and name, which afterCreate has already parsed by the
        // time this runs.
        HashMap pushMap = new HashMap<>();
        pushMap.put("cid", themeId + "");
        pushMap.put("name", mThemeName);
        AnalyticsHelper.onEvent("theme_camp_home_enter", pushMap);
    }

    //onClick
    //选择风格
    public void selectStyle(View view) {
        // Opens StyleActivity in style mode with the current style_id preselected; the result
        // arrives in onActivityResult under request 117.
        LeoLog.logElementClick("Type", LOG_PAGE_NAME);
        int selectTypeInt = SelectTypeEnum.TYPE_SCENE.getCode();
        Intent intent = new Intent(this, StyleActivity.class);
        intent.putExtra("SELECT_FROM", selectTypeInt);
        intent.putExtra("Selected_Id", style_id);
        intent.putExtra("THEME_ID", themeId);
        startActivityForResult(intent, 117);
    }

    //选择门店
    public void selectLocation(View view) {
        LeoLog.logElementClick("SelectStore", LOG_PAGE_NAME);
        // Requires the config response from loadData; until it arrives, only a toast is shown.
        if (store_info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("zone_str", county_id);
            String branStr = "";
            // fixed_brand_id is the brand of the first mapping whose theme matches themeId, or ""
            // when the mapping is not loaded, none matches, or themeId is 0.
            if (brandtypeThemeids != null && themeId != 0) {
                for (GroupStoreBrandtypeThemeid.DataBean dataBean : brandtypeThemeids) {
                    if (themeId == dataBean.getThemeId()) {
                        branStr = dataBean.getBrandId() + "";
                        break;
                    }
                }
            }
            bundle.putString("fixed_brand_id", branStr);
            bundle.putString("collection_str", collction);
            bundle.putString("origin_type", "4");
            bundle.putString("origin_name", mThemeName);
            bundle.putString("sceneType", "8");
            bundle.putString("toolbar_title", "选择门店");
            // Current city id from CityUtils, converted to a string for the bundle.
            bundle.putString("storeCityId", String.valueOf(com.common.business.utils.CityUtils.getCityId()));
            com.common.business.router.RouterHelper.goRouter(this, "/platform/storeListAndMap", bundle);
        } else {
            ToastUtils.showShort("没有门店可选..");
        }
    }

    //搜索
    public void search(View view) {
        LeoLog.logElementClick("Search", LOG_PAGE_NAME);
        // FROM 2 is passed to the search screen as the entry source.
        Intent searchIntent = new Intent(this, SearchResultGroupOrSceneActivity.class);
        searchIntent.putExtra("FROM", 2);
        startActivity(searchIntent);
    }

    //返回
    public void back(View view) {
        finish();
    }

    //排序
    public void sort(View view) {
        LeoLog.logElementClick("Sort", LOG_PAGE_NAME);
        int selectTypeInt = SelectTypeEnum.TYPE_SCENE.getCode();
        Intent intent = new Intent(this, StyleActivity.class);
        // IS_STYLE false opens StyleActivity in sort mode with the current sort_id preselected;
        // the result returns under request 118.
        intent.putExtra("IS_STYLE", false);
        intent.putExtra("THEME_ID", themeId);
        intent.putExtra("Selected_Id", sort_id);
        intent.putExtra("SELECT_FROM", selectTypeInt);
        startActivityForResult(intent, 118);
    }

    /**
     * Store id list sent with every course request; "" until a StoreItem event supplies one.
     */
    private String storeIds = "";
    /**
     * Null until a StoreItem event arrives; passed to the store picker as collection_str.
     */
    private String collction;

    //地址信息
    private String county_id = "";
    /**
     * Store id filter, updated by the same three sources as county_id.
     */
    private String store_id = "";
}
