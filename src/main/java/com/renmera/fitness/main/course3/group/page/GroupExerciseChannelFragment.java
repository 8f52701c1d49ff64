/*
 * Shows group-exercise classes for a ten-day window. A date tab strip drives a ViewPager of
 * GroupExerciseFragment pages, and the screen also has a banner, a horizontal entrance row, a
 * filter bar and pull-to-refresh. initData starts the entrance and banner requests and then
 * getFilterData. That call loads the top filter options and the left menu, then selectPageByDate
 * either switches the tab, which lets onPageSelected fetch courses, or fetches courses directly.
 * getCourseList builds each request from mCurrentPosition (the day offset) and the store, brand,
 * tag, free and left-menu filter state kept in fields. It flattens the results into mGroupList and
 * hands them to the child page cached in mFragments at that position. Event-bus messages and
 * lifecycle callbacks use the flags mIsDataInit, mNeedRefresh, mReloadWhileCitySync and
 * mReloadWhileDayChanged to decide when a reload runs.
 */
package com.renmera.fitness.main.course3.group.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.api.BusinessApi;
import com.common.business.base.AbsFragment;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.model.CityHolder.CityInfo;
import com.common.business.model.UserEvents.ReLoginFlag;
import com.common.business.model.UserEvents.ReLoginOptions;
import com.common.business.model.UserEvents.UserInfoEvent;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.common.business.utils.ConvertUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.event.EmptyMarker;
import com.renmera.business.event.ScheduleScene;
import com.renmera.business.event.ScheduleType;
import com.renmera.business.log.GroupClassStatusLogger;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.business.main.FragmentHiddenChecker;
import com.renmera.business.utils.RefreshTimeTracker;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.RecyclerViewUtils;
import com.renmera.commonui.utils.appbar.AppBarStateChangeListener;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.SearchResultGroupOrSceneActivity;
import com.renmera.fitness.main.course3.adapter.FragmentAdapter;
import com.renmera.fitness.main.course3.adapter.GroupCourseEntranceAdapter;
import com.renmera.fitness.main.course3.bean.GroupExerciseStatusV5;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV5;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.bean.req.UserScheduleListReqV5;
import com.renmera.fitness.main.course3.event.ScheduleRefreshEvent;
import com.renmera.fitness.main.course3.fragment.ExpandLayoutListener;
import com.renmera.fitness.main.course3.group.filter.ShopFilterBean;
import com.renmera.fitness.main.course3.group.util.GroupExerciseDataUtils;
import com.renmera.fitness.main.course3.group.util.GroupLoggerUtil;
import com.renmera.fitness.main.course3.group.view.GroupFilterView;
import com.renmera.fitness.model.api.GroupCourseApi;
import com.renmera.fitness.model.api.ScheduleApi;
import com.renmera.log.LeoLog;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupExerciseChannelFragment extends AbsFragment implements FragmentAdapter.FragmentProvider, ExpandLayoutListener, GroupFilterView.FilterClickListener {

    /**
     * Page identifier passed to the banner, date-tab and entrance-slot analytics calls below.
     */
    public static final String PAGE_ID = "GroupClass";
    private final String TAG = "GroupExerciseChannelFragment-devname";

    private AppBarLayout mAppBar;
    private XTabLayout mTabLayout;
    private ViewPager mViewpager;
    private FreshViewPager banner;
    private BetterRecycleView rlCourse;
    private XTabLayout.Tab latestTab;
    private View bannerLayout;
    private VpSwipeRefreshLayout refreshLayout;
    /**
     * Both titleDates and the server's schedule date in selectPageByDate are formatted with this
     * pattern, so their string comparison lines up day for day.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private GroupFilterView mGroupFilterView;
    /**
     * True while the app bar is in the COLLAPSED state and false in any other state; onFilterClick
     * reads it to decide whether the popup can open now.
     */
    private boolean mHasScrolledTopBefore = false;
    /**
     * Set by onFilterClick when the app bar still has to collapse. It is consumed once by the
     * COLLAPSED branch of the app bar listener, which then opens the popup.
     */
    private boolean mNeedShowFilter = false;
    /**
     * Index of the selected date tab, where 0 is today. It sets the day offset of course requests,
     * chooses which cached child page receives results, and indexes titleDates.
     */
    private int mCurrentPosition;
    /**
     * Child pages keyed by tab position, created lazily in loadFragment. No entry is removed in
     * this class, so an adapter rebuilt by initTab gets back the same instances.
     */
    private SparseArray<GroupExerciseFragment> mFragments = new SparseArray<>();
    /**
     * Ten tab labels. titleDates holds the matching ten yyyy-MM-dd strings, so both lists must
     * keep the same order and length.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> titleDates = new ArrayList<>();
    /**
     * One-based page number sent with the course request. It is reset to 1 for a fresh load and
     * incremented for each load-more.
     */
    private int pageIndex = 1;
    /**
     * Left-menu parameter sent as req.leftParam. It is set by onSureClick case 99 and reset to
     * null whenever filter data succeeds.
     */
    private String mLeftMenu;
    private boolean mIsFree;
    private View mSearchGroupTV;
    private String city_name = "";
    private int city_id;
    /**
     * County filter from the store event. It is sent only when non-empty and cleared by a city
     * change.
     */
    private String countyId = "";
    private String brand;
    private String county_name = "";
    private String store_name = "";
    private boolean isFavourite = false;
    private ArrayList<String> storeIdList = new ArrayList<>();
    private ArrayList<String> brandTypeList = new ArrayList<>();
    /**
     * Store total reported by the store event. It is shown as the store count when no explicit
     * stores are picked but a brand or county is.
     */
    private int allStoreNumberCount = 0;
    /**
     * Set by the first onResume so the initial load runs only once per instance.
     */
    private boolean mIsDataInit;
    /**
     * Flattened course list: each Data group header is followed by its Items. It keeps growing
     * across load-more pages and is cleared only when a page-1 response succeeds.
     */
    private List<ListItem> mGroupList = new ArrayList<>();
    /**
     * Cleared right after onResume or a city reload has loaded data, so the next needRefresh call
     * is swallowed instead of loading the same data twice.
     */
    private boolean mNeedRefresh;
    /**
     * Number of Data groups received since the last fresh load; onLoadMore requests more only
     * while it is above zero.
     */
    private int mCurrentItemCount;

    /**
     * Set true by the first store event; it only makes the empty-state view treat the list as
     * filtered.
     */
    private boolean hasStoreFilter = false;
    /**
     * The three tag maps below are filled by onSureClick (3 fills this one, 1 the coach map, 2 the
     * default map). getCourseList merges them in the order default, coach, this one, so a key
     * repeated across maps keeps this map's value.
     */
    private Map<String, String[]> filterMap = new HashMap<>();
    private Map<String, String[]> filterCoachMap = new HashMap<>();
    private Map<String, String[]> filterDefaultMap = new HashMap<>();
    /**
     * Makes sure the dialog request in onVisibilityChangedToUser is made at most once per fragment
     * instance.
     */
    private boolean mHasShowAd;
    private AppBarStateChangeListener.State appBarStatus = AppBarStateChangeListener.State.EXPANDED;
    /**
     * Suppresses the date-filter analytics event for the first page-selected callback.
     */
    private boolean firstViewpagerCallback = true;
    /**
     * The list-entry status is logged only for the first course response, whether it succeeds,
     * errors or fails.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by a city event and consumed the next time the fragment becomes visible.
     */
    private boolean mReloadWhileCitySync;
    /**
     * Set by pull-to-refresh when a new day has started, so reloadWhileDayChanged acts exactly
     * once.
     */
    private boolean mReloadWhileDayChanged;

    /**
     * Visible by default. It is overridden by the "showSearch" argument in initSearchView.
     */
    private boolean mIsShowSearch = true;
    /**
     * Null until a filter request succeeds with data. While null, page changes, pull-to-refresh
     * and retry events reload filters and courses instead of courses alone.
     */
    private List<ScheduleListFilterBeanV5.DataBean.SearchLeftMenu> mLeftMenuList;

    /**
     * Factory used by hosts that want the search entry. It sets "showSearch" to true so
     * initSearchView keeps the entry visible.
     */
    public static GroupExerciseChannelFragment getInstance() {
        GroupExerciseChannelFragment fragment = new GroupExerciseChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean( "showSearch", true );
        fragment.setArguments( bundle );
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        ARouter.getInstance().inject( this );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Registering here and unregistering in onDestroyView ties the subscription to the view's
        // lifetime, so onEvent only runs while the view fields are bound.
        EventBusManager.getInstance().register( this );
        return super.onCreateView( inflater , container , savedInstanceState );
    }

    @Override
    public void onDestroyView() {
        EventBusManager.getInstance().unregister( this );
        super.onDestroyView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_group_exercise_channel;
    }

    @Override
    protected void afterCreate( Bundle savedInstanceState ) {
        LogUtils.e("devname-tab-locate", "GroupExerciseChannelFragment afterCreate");
        initViews();
        initTimeTab();

        LogUtils.e( TAG, "--------------yyyy-MM-dd = " + DateUtils2.getFormatTimeOffSet( new Date(),0 ,true ));


    }

    @Override
    public void needRefresh() {
        if( !mNeedRefresh ){
            mNeedRefresh = true;
            LogUtils.e("devname-refresh-event", "GroupExerciseChannelFragment 底部/顶部/前后台切换，不不不加载数据，因为onResume或reloadWhileCitySync加载过数据");
            return;
        }
        // 根据日期判断是否需要重新刷新日历及重新加载数据
        if (RefreshTimeTracker.Companion.needLazyRefresh(1) ) {
            // 需要重新刷新日历样式，需要重新刷新当前页面
            mCurrentPosition = 0;
            LogUtils.e("devname-refresh-event", "GroupExerciseChannelFragment 底部/顶部/前后台切换，隔天重新刷新日历及重新加载数据");
            initTimeTab();
        } else {
            LogUtils.e("devname-refresh-event", "GroupExerciseChannelFragment 底部/顶部/前后台切换需要重新加载数据");
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before the first load, checks whether a day boundary has passed and, if so, resets to
        // today and rebuilds the date tabs.
        if( !mIsDataInit )
        {
            // 根据日期判断是否需要重新刷新日历及重新加载数据
            if (RefreshTimeTracker.Companion.needLazyRefresh(1) ) {
                // 需要重新刷新日历样式，需要重新刷新当前页面
                mCurrentPosition = 0;
                LogUtils.e("devname-refresh-event", "GroupExerciseChannelFragment onResume 隔天重新刷新日历");
                initTimeTab();
            }


            LogUtils.e("devname-refresh-event", "GroupExerciseChannelFragment onResume 加载数据");
            mIsDataInit = true;
            mNeedRefresh = false;
            initData();
        }else {
            LogUtils.e("devname-refresh-event", "GroupExerciseChannelFragment onResume 已经加载过数据");
        }

        // Page-enter log, paired with the page-exit log in onPause.
        LeoLog.logNativePageEnter( "FindCourseTab", "GroupCourseList" );
    }

    @Override
    public void onPause() {
        super.onPause();
        LeoLog.logPageExit( "FindCourseTab", "GroupCourseList" ,null);
    }

    @Override
    public void onVisibilityChangedToUser( boolean visible, boolean invokeByTopActivity ) {
        if( visible ){
            reloadWhileCitySync();
        }

        if( visible && !mHasShowAd ){
            FragmentActivity activity = getActivity();
            if (activity instanceof FragmentHiddenChecker) {
                FragmentHiddenChecker checker = (FragmentHiddenChecker) activity;
                if (checker.isFragmentHidden(1)) {
                    LogUtils.e("devname-ADialog", "不在课程tab，团课tab不请求弹框");
                    return;
                }
            }
            LogUtils.e( "devname-ADialog", "团课tab请求弹框" );
            mHasShowAd = true;
            AllDialogHelper.getAllDialog( getActivity(),"groupPage" );
        }
    }

    /**
     * Requests the banner for the group page and hides the banner area on empty data, error or
     * failure. The callbacks check that the activity is still alive and the views are bound before
     * touching them.
     */
    private void loadBanner() {
        pend(BusinessApi.getBanner(AppConstants.SCENE_GROUP_PAGE, new ApiCallback<BannerResult>() {

            @Override
            public void onSuccess(BannerResult result) {
                if( getActivity() == null || getActivity().isFinishing() ){ return;}
                if( bannerLayout == null || banner == null){return;}

                // A null result, null data or an empty list all hide the banner instead of showing
                // an empty pager.
                if (result==null || result.getData() == null || result.getData().size() == 0){
                    bannerLayout.setVisibility(View.GONE);
                }else{
                    bannerLayout.setVisibility(View.VISIBLE);
                    final List<BannerResult.DataBean> dataBeen = result.getData();
                    final List<String> imgeUrl = new ArrayList<>();
                    final List<String> businessId = new ArrayList<>();
                    final List<String> linkUrl = new ArrayList<>();
                    // Builds lists indexed like dataBeen, so a page position maps to the same
                    // bean. The routed link comes from getBannerPhotoUrl and the displayed image
                    // from getInsertPhotographUrl.
                    for (BannerResult.DataBean bean : dataBeen) {
                        linkUrl.add(bean.getBannerPhotoUrl());
                        imgeUrl.add(bean.getInsertPhotographUrl());
                        businessId.add(bean.getConcernment());
                    }

                    banner.setArrayList(imgeUrl, 0);

                    banner.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
                        @Override
                        public void onPageItemClick(int pageId, int position) {

                            LogUtils.e(TAG, "-----------------linkUrl=" + linkUrl.get(position));

                            UrlRouter urlRouter = new UrlRouter(getActivity());
                            WebviewActivity.setShareFlag(true);
                            urlRouter.router(linkUrl.get(position));
                            // The bounds check protects the analytics lookup. The logged index is
                            // one-based, so a tap on position 2 logs index 3.
                            if( position < dataBeen.size() ){
                                BannerResult.DataBean banner = dataBeen.get(position);

                                int index = position + 1;
                                AnalyticsHelper.onAnalyticsEvent(banner, PAGE_ID, "" + index, AppConstants.SCENE_GROUP_PAGE);

                                GroupLoggerUtil.clickLog("banner", "定向投放", "团课列表页banner",
                                        dataBeen.get(position).getId(),
                                        dataBeen.get(position).getBannerActivity(), index,
                                        dataBeen.get(position).getBannerPhotoUrl());
                            }

                        }

                        @Override
                        public void onPageChanged(int pageId, int position) {

                        }
                    });

                    // Logs an exposure for each banner page as it is added, with the same bounds
                    // check and one-based index as the click log.
                    banner.setmPageAddListener((position, view) -> {
                        if( position < dataBeen.size() ){
                            GroupLoggerUtil.exposureLog(view, "banner", "定向投放", "团课列表页banner",
                                    dataBeen.get(position).getId(),
                                    dataBeen.get(position).getBannerActivity(), position + 1,
                                    dataBeen.get(position).getBannerPhotoUrl());
                        }
                    });
                }


            }

            @Override
            public void onError(ApiResponse response) {
                // super.onError runs the callback's default handling before the banner area is
                // hidden.
                super.onError(response);
                if( getActivity() == null || getActivity().isFinishing() ){ return;}
                if( bannerLayout == null ){return;}
                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                if( getActivity() == null || getActivity().isFinishing() ){ return;}
                if( bannerLayout == null ){return;}
                bannerLayout.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Binds all views and wires the listeners that drive loading. It must run before initTimeTab,
     * which uses mViewpager and mTabLayout.
     */
    private void initViews() {

        rlCourse = (BetterRecycleView) findViewById(R.id.gv_course);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // The entrance row scrolls horizontally. Fling speed is capped at 2000 with a minimum of
        // 0.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlCourse.setLayoutManager(layoutManager);
        RecyclerViewUtils.setMaxFlingVelocity(rlCourse, 2000);
        RecyclerViewUtils.setMinFlingVelocity(rlCourse, 0);

        mAppBar = (AppBarLayout) findViewById(R.id.mAppBar);

        banner = (FreshViewPager) findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getContainer_viewPager().getLayoutParams();
        // Gives the banner's inner pager a 12dp margin on each side, but only when its params are
        // FrameLayout params.
        if( layoutParams instanceof FrameLayout.LayoutParams ){
            int viewPadding = DensityUtils.dip2px( 12 );
            ((FrameLayout.LayoutParams) layoutParams).leftMargin = viewPadding;
            ((FrameLayout.LayoutParams) layoutParams).rightMargin = viewPadding;
        }

        initSearchView();

        bannerLayout = findViewById(R.id.layout_exercise_banner);
        mTabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        mViewpager = (ViewPager) findViewById(R.id.vp_viewpager);

        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.refreshLayout);

        mGroupFilterView = (GroupFilterView) findViewById(R.id.groupFilterView);
        mGroupFilterView.setOnFilterClickListener(this);

        // The refresh work runs 500 ms after the pull. With no network, the spinner stops and a
        // toast is shown. If a new day has started, the page resets to today and fully reloads.
        // Otherwise it fetches filters plus courses when filters were never loaded, or courses
        // alone, without switching tabs.
        refreshLayout.setOnRefreshListener(() -> refreshLayout.postDelayed(() -> {

            if( NetworkStatusHelper.hasNetworkAvailable() ){
                if( RefreshTimeTracker.Companion.needLazyRefresh(1) ){
                    LogUtils.e("devname-refresh-group", "下拉刷新，不是同一天，需要刷新日历及页面数据（包括课程）");
                    mCurrentPosition = 0;
                    // Set just before the call because reloadWhileDayChanged does nothing unless
                    // this flag is set.
                    mReloadWhileDayChanged = true;
                    reloadWhileDayChanged();
                }else{
                    if( mLeftMenuList == null ){
                        LogUtils.e("devname-refresh-group", "pull refresh, get filter and course.");
                        getFilterData(false);
                    }else{
                        LogUtils.e("devname-refresh-group", "pull refresh, get course.");
                        freshGroupList();
                    }
                }
            }else {
                refreshLayout.setRefreshing(false);
                ToastUtils.showShort("网络异常..");
            }
        }, 500));

        // Tracks whether the app bar is collapsed so a pending filter popup opens only once
        // collapsing has finished. The offset callback enables pull-to-refresh only at offset 0.
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                appBarStatus = state;
                if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    mHasScrolledTopBefore = true;
                    LogUtils.e( "devname", "AppBar onStateChanged, collapsed" );
                    if( mNeedShowFilter ){
                        LogUtils.e( "devname", "AppBar onStateChanged, show pop"  );
                        mNeedShowFilter = false;
                        mGroupFilterView.showPopupFilter();
                    }
                } else {
                    mHasScrolledTopBefore = false;
                }
            }

            @Override
            public void offsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                handleRefreshEvent(verticalOffset);

            }
        });


        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;

                if (position < mTabLayout.getTabCount()) {
                    XTabLayout.Tab tab = mTabLayout.getTabAt(position);
                    setTabBold(tab);
                }
                // With filters loaded, courses and the left menu for the new page are refreshed
                // directly. Otherwise getFilterData(false) reloads filters and then courses
                // without changing the tab.
                if( mLeftMenuList == null ){
                    LogUtils.e( "devname", "onPageSelected: get filter and course, mCurrentPosition=" + mCurrentPosition  );
                    getFilterData(false);
                }else{
                    LogUtils.e( "devname", "onPageSelected: get course, mCurrentPosition=" + mCurrentPosition  );
                    freshGroupList();
                    freshLeftMenu();
                }
                // The analytics event logs the one-based tab position and the date from
                // DateUtils2.getFormatTimeOffSet with the position as offset. Selecting the third
                // tab logs position 3 with offset 2.
                if (firstViewpagerCallback) {
                    firstViewpagerCallback = false;
                } else {
                    //埋点
                    String date = DateUtils2.getFormatTimeOffSet(new Date(), position, true);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("position", position + 1);
                        obj.put("date", date);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("DateFilter", PAGE_ID, obj);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The search entry opens SearchResultGroupOrSceneActivity with FROM=1. Its visibility comes
     * from the "showSearch" argument. With no arguments it stays visible; with arguments that lack
     * the key, Bundle.getBoolean returns false and the entry is hidden.
     */
    private void initSearchView(){
        mSearchGroupTV = findViewById(R.id.search_group);
        mSearchGroupTV.setOnClickListener((view) -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            Intent intent = new Intent(getActivity(), SearchResultGroupOrSceneActivity.class);
            intent.putExtra("FROM", 1);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        Bundle arguments = getArguments();
        if( arguments != null ){
            mIsShowSearch = arguments.getBoolean( "showSearch");
            LogUtils.e( "GECF-devname", mIsShowSearch +"");
        }
        mSearchGroupTV.setVisibility( mIsShowSearch ? View.VISIBLE : View.GONE );

    }

    private void handleRefreshEvent(int verticalOffset) {
        // AppBar 完全展开时才允许下拉刷新
        if(verticalOffset == 0) {
            // Any nonzero offset, meaning the app bar is partly or fully collapsed, disables the
            // swipe gesture.
            refreshLayout.setEnabled(true);
        } else {

            refreshLayout.setEnabled(false);

        }

    }

    @Override
    public void expandAppBarLayout() {
        LogUtils.e( "devname", "expandAppBarLayout"  );
        mAppBar.setExpanded(true);
    }



    @Override
    protected void reloadData() {
        super.reloadData();
        initData();
    }


    /**
     * 初始化日期
     */
    private void initDates() {
        // Index i holds the date i days after today: index 0 is today and index 3 is three days
        // later. The loop makes ten entries to match the ten titles.
        titleDates.clear();
        Calendar instance = Calendar.getInstance();
        for (int i = 0; i < 10; i++) {
            if (i > 0) {
                instance.add(Calendar.DATE, 1);
            }
            titleDates.add(mSimpleDateFormat.format(instance.getTime()));
        }
    }

    /**
     * 初始化日历（今明后）
     */
    private void initTimeTab() {
        // The first two labels are fixed. Offsets 2 to 9 come from DateUtils2.getWeekOffset.
        // titleDates is rebuilt right after so both lists describe the same days.
        titles.clear();
        titles.add("今天");
        titles.add("明天");
        titles.add(DateUtils2.getWeekOffset(new Date(), 2));
        titles.add(DateUtils2.getWeekOffset(new Date(), 3));
        titles.add(DateUtils2.getWeekOffset(new Date(), 4));
        titles.add(DateUtils2.getWeekOffset(new Date(), 5));
        titles.add(DateUtils2.getWeekOffset(new Date(), 6));
        titles.add(DateUtils2.getWeekOffset(new Date(), 7));
        titles.add(DateUtils2.getWeekOffset(new Date(), 8));
        titles.add(DateUtils2.getWeekOffset(new Date(), 9));
        initDates();
        // The current position is kept across rebuilds; callers that detect a new day set
        // mCurrentPosition to 0 first.
        initTabLayout( mCurrentPosition );
    }

    private void initTabLayout( int initPosition  ) {

        initTab(titles, initPosition );
        //默认加粗选中的tab
        XTabLayout.Tab tab = mTabLayout.getTabAt( mCurrentPosition );
        setTabBold(tab);
        showContentView();

    }

    private void initTab(List<String> titles , int initPosition ) {
        // A new adapter is created on every rebuild. Pages come back through getFragment, so
        // cached children in mFragments are reused.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), titles.size(), titles);
        fragmentAdapter.setNewStyle(true);
        fragmentAdapter.setListener(this);
        mViewpager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewpager);
        mTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);

    }

    /**
     * 加粗选中的tab
     *
     * @param tab
     */
    private void setTabBold(XTabLayout.Tab tab) {
        // Un-bolds the previously bolded tab first, so only one tab looks selected.
        if (latestTab != null) {
            setTabUnBold(latestTab);
        }
        String tabText = tab.getText().toString();
        // The first whitespace-separated token plus one following character is shrunk to 70% and
        // the rest is bolded. For text "A B", the label is "A", so chars 0..2 ("A ") shrink and
        // char 2..3 ("B") is bold.
        String labelText = tabText.split("\\s+")[0];
        SpannableString spannableString = new SpannableString(tabText);
        int length = labelText.length() + 1;
        int textLength = tabText.length();
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, length, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), length, textLength, 0);
        tab.setText(spannableString);
        latestTab = tab;
    }

    private void setTabUnBold(XTabLayout.Tab tab) {
        // Uses the same spans as setTabBold but a normal style, so a deselected tab keeps its
        // small first token and loses the bold.
        String tabText = tab.getText().toString();
        String labelText = tabText.split("\\s+")[0];
        SpannableString spannableString = new SpannableString(tabText);
        int length = labelText.length() + 1;
        int textLength = tabText.length();
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, length, 0);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), length, textLength, 0);
        tab.setText(spannableString);
    }

    /**
     * 首次加载数据
     */
    private void firstLoadData() {
        // Loads the entrance row, then calls getFilterData(true) right away without waiting for
        // this response. The row is hidden when there is no data. Its adapter uses only the first
        // data entry's position list.
        pend( BusinessApi.getExhibitionBoothByScene(AppConstants.SCENE_GROUP_PAGE, AppConstants.EXHIBITIONBOOTH_GROUP_COURSE_ENTER, new ApiCallback<SmallPicEntrance>() {

            @Override
            public void onSuccess(SmallPicEntrance smallPicEntrance) {
                if( getActivity() == null || getActivity().isFinishing() ){
                    return;
                }
                if( rlCourse == null ){ return; }

                if (smallPicEntrance == null || smallPicEntrance.getData() == null || smallPicEntrance.getData().size() == 0){
                    rlCourse.setVisibility(View.GONE);
                } else{
                    GroupCourseEntranceAdapter adpater = new GroupCourseEntranceAdapter(smallPicEntrance.getData().get(0).getPositionList());
                    rlCourse.setVisibility(View.VISIBLE);
                    rlCourse.setAdapter(adpater);

                    adpater.setOnItemClickListener(position -> {
                        try {
                            // Logs the one-based slot number and routes to the item's link. The
                            // try/catch keeps a failing lookup or route from crashing the click.
                            LeoLog.logElementClick("PitPosition", PAGE_ID, Integer.toString(position + 1));
                            final SmallPicEntrance.DataBean.PositionListBean groupBean = smallPicEntrance.getData().get(0).getPositionList().get(position);
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("name", groupBean.getName());
                                obj.put("url", groupBean.getLinkUrl());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            UrlRouter urlRouter = new UrlRouter(getActivity());
                            urlRouter.router(groupBean.getLinkUrl());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    });
                }
            }
        } ));
        getFilterData(true);
    }

    private void getFilterData(boolean selectPage) {
        // Stamps the refresh time for key 1 when the request starts. needLazyRefresh(1) elsewhere
        // compares against this stamp.
        RefreshTimeTracker.Companion.setTime(1);

        Address address = MapLocator.getInstance().getAddress();
        // Latitude and longitude stay null when no address is available, and are then passed as
        // null.
        String lat = null;
        String lng = null;
        if( address != null ){
            lat = address.lat + "";
            lng = address.lng + "";

        }

        pend( ScheduleApi.scheduleListFilterV5( CityUtils.getCityId()+"", lat, lng, new ApiCallback<ScheduleListFilterBeanV5>() {

            @Override
            public void onSuccess( ScheduleListFilterBeanV5 beanV5 ) {
                if( getActivity() == null || getActivity().isFinishing() ){return;}

                ScheduleListFilterBeanV5.DataBean data = beanV5.getData();
                // Without data, the spinner stops and mLeftMenuList keeps its earlier value. The
                // page is not changed and courses are not fetched.
                if( data == null){
                    if( refreshLayout != null ){
                        refreshLayout.setRefreshing( false );
                    }
                    return;
                }
                if( mGroupFilterView != null ){
                    mGroupFilterView.setFilterOptions( data.getSearchTopMenuList() );
                }


                mLeftMenuList = data.getSearchLeftMenuList();
                // The first left-menu entry is shown as selected while mLeftMenu is reset to null,
                // so the next course request carries no left parameter.
                if( mLeftMenuList != null && mLeftMenuList.size() > 0 ){
                    if( mLeftMenuList.get(0) != null ){
                        mLeftMenuList.get(0).setMenuSelected( true );
                    }
                }

                mLeftMenu = null;
                selectPageByDate( selectPage, data.getScheduleDateTime() );

            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                if( getActivity() == null || getActivity().isFinishing() ){return;}

                // Error feedback only runs while refreshLayout is bound. The current child page,
                // if attached, switches to its error placeholder.
                if( refreshLayout != null ){
                    refreshLayout.setRefreshing( false );
                    // 通知fragment显示网络异常占位图
                    GroupExerciseFragment fragment = mFragments.get( mCurrentPosition );
                    if (fragment != null && !fragment.isDetached()) {
                        fragment.onError();
                    }
                }

            }

            @Override
            public void onFailure(ApiRequest apiRequest , ApiCallback apiCallback , Request response ) {
                super.onFailure(apiRequest, apiCallback, response);
                if( getActivity() == null || getActivity().isFinishing() ){return;}

                if( refreshLayout != null ){
                    refreshLayout.setRefreshing( false );
                    // 通知fragment显示网络异常占位图
                    GroupExerciseFragment fragment = mFragments.get( mCurrentPosition );
                    if (fragment != null && !fragment.isDetached()) {
                        fragment.onFailure();
                    }
                }
            }

        }) );
    }

    /**
     * The server timestamp is in seconds and is multiplied by 1000 for Calendar, with 0L as the
     * convert fallback. A parse problem leaves dateString null and the index at 0.
     */
    private void selectPageByDate( boolean selectPage, String timestamp ) {
        String dateString = null;
        try{
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ConvertUtils.convert(timestamp, 0L) * 1000L );
            dateString = mSimpleDateFormat.format( calendar.getTime() );
        }catch( Exception ignored ){}

        int index = 0;
        // Finds the tab whose date string equals the server's schedule date; the index is 0 when
        // none matches.
        for (int i = 0;i < titleDates.size();i++) {
            if( !TextUtils.isEmpty( dateString ) && dateString.equals(titleDates.get(i))){
                index = i;
                break;
            }else {
                index = 0;
            }
        }

        // Switching tabs fires onPageSelected, which fetches the courses itself. Otherwise courses
        // and the left menu are fetched here for the current tab. For example, a match at index 2
        // while on tab 0 with selectPage true calls setCurrentItem(2). Pull-to-refresh passes
        // false and stays on its tab.
        if( selectPage && index > 0 && mCurrentPosition != index ){
            mViewpager.setCurrentItem( index );
        }else{
            freshGroupList();
            freshLeftMenu();
        }
    }

    /**
     * Applies a city change deferred by onEvent. County, store and brand filters are cleared and
     * the store label is reset to 0, then filters reload with date-based tab selection. Clearing
     * mNeedRefresh makes the next needRefresh call skip its load.
     */
    private void reloadWhileCitySync(){
        if( mReloadWhileCitySync )
        {
            mReloadWhileCitySync = false;
            mNeedRefresh = false;

            countyId = "";
            storeIdList.clear();
            brandTypeList.clear();
            if (mGroupFilterView != null) {
                mGroupFilterView.setStoreName(0);
            }

            getFilterData(true);

            LogUtils.e( "devname-event-city", "GroupExerciseChannelFragment, isVisibleToUser 回到团课页面时，城市事件刷新数据");
        }
    }

    /**
     * Rebuilds the date tabs for the new day, then reloads banner, entrance, filters and courses.
     */
    private void reloadWhileDayChanged(){
        if( mReloadWhileDayChanged ){
            mReloadWhileDayChanged = false;
            LogUtils.e("devname-refresh-event", "GroupExerciseChannelFragment 隔天事件收到后，重新刷新");
            initTimeTab();
            initData();
        }
    }

    @Subscribe
    public void onEvent( Object event ) {
        if( event instanceof CityInfo){
            // 切换城市
            LogUtils.e( "devname-event-city", "GroupExerciseChannelFragment, 团课页面，城市事件延迟刷新数据"  );
            // Only the flag is set here; the reload waits until onVisibilityChangedToUser sees the
            // page visible.
            mReloadWhileCitySync = true;
        }else if( event instanceof ShopFilterBean )
        {
            LogUtils.e( "devname-event-store", "GroupExerciseChannelFragment, 团课门店事件刷新数据"  );

            ShopFilterBean bean = (ShopFilterBean) event;
            // Replaces the store filter state with the event's values. storeIdList takes the
            // event's list reference, and brandTypeList holds at most the one selected brand id.
            hasStoreFilter = true;
            city_id = bean.getCityId();
            countyId = bean.getCountryId();
            storeIdList = bean.getStoreList();

            isFavourite = bean.isFavourite();
            allStoreNumberCount = bean.getStoreCount();

            brand = bean.getBrands().getId();
            // 按当前选中的品牌过滤
            brandTypeList.clear();
            if (!TextUtils.isEmpty(brand)) {
                brandTypeList.add(brand);
            }
            // The count shown is the number of picked stores when there are any. With none picked,
            // it is the event's total if a brand or county is set, and 0 otherwise. For example,
            // no stores, brand set and a total of 12 shows 12.
            int storeCount = 0;
            if( storeIdList.size() == 0 ){
                if (TextUtils.isEmpty(brand) && TextUtils.isEmpty(countyId)) {
                    storeCount = 0;

                } else {
                    storeCount = allStoreNumberCount;
                }
            }else{
                storeCount = storeIdList.size();
            }

            if (mGroupFilterView != null) {
                mGroupFilterView.setStoreName( storeCount );
            }
            freshGroupList();

            try{
                JSONObject object = new JSONObject();
                // Joins store ids with commas for tracking, so ids a, b, c become "a,b,c".
                // Exceptions are swallowed so tracking cannot interrupt the refresh that has
                // already started.
                StringBuilder sb = new StringBuilder();
                for( int i =0; i < storeIdList.size(); i++ ){
                    sb.append(storeIdList.get(i));
                    if( i < storeIdList.size() - 1){
                        sb.append(",");
                    }
                }
                object.put("store_ids", sb.toString());
                GroupLoggerUtil.logTrack("GroupClassScreenStoreSubmit", object );
            }catch (Exception e){}
        }
        else if ( event instanceof ScheduleRefreshEvent ){
            // Retry request. When filters were never loaded it reloads them with date selection,
            // otherwise it reloads only the courses.
            if( mLeftMenuList == null ){
                LogUtils.e( "devname", "net error, reload filter and course."  );
                getFilterData(true);
            }else{
                LogUtils.e( "devname", "net error, reload course."  );
                freshGroupList();
            }
        }
        else if( event instanceof UserInfoEvent || event instanceof ReLoginOptions || event instanceof ReLoginFlag ){
            // A login-state change reloads filters and then courses on the current tab.
            LogUtils.e( "devname-event-login", "GroupExerciseChannelFragment, 登录态刷新"  );
            getFilterData( false );
        }
        else if( event instanceof ScheduleScene ){
            ScheduleScene scene = (ScheduleScene)event;
            String scheduleId = scene.getScheduleId();
            String idxDate = scene.getIdxDate();

            // Both ids are required. The single-course refresh runs only when idxDate equals, as a
            // string, the date of the currently selected tab.
            if( TextUtils.isEmpty( scheduleId ) || TextUtils.isEmpty( idxDate ) ){
                LogUtils.e("devname-event-schedule", "return, GroupExerciseChannelFragment scheduleId = " + scheduleId + ", idxDate = " + idxDate );
                return;
            }

            String date = titleDates.get( mCurrentPosition );

            if( date.equals( idxDate ) ){
                LogUtils.e("devname-event-schedule", "GroupExerciseChannelFragment 日期一致需要更新 scheduleId = " + scheduleId + ", idxDate = " + idxDate );
                reloadSingleCourseStatus( scheduleId );
            }else{
                LogUtils.e("devname-event-schedule", "GroupExerciseChannelFragment 日期不一致无需更新，scheduleId = " + scheduleId + ", idxDate = " + idxDate );
            }

        }
        else if( event instanceof ScheduleType ){
            int type = ((ScheduleType) event).getType();
            // Types 1 and 3 go through needRefresh, and only when isCurrentPageInViewPager reports
            // true, so the first-call skip in needRefresh still applies.
            if( type == 1 || type == 3 ){
                if (isCurrentPageInViewPager()) {
                    LogUtils.e("devname-refresh-event", "GroupExerciseChannelFragment 收到前后台事件，刷新");
                    needRefresh();
                }else{
                    LogUtils.e("devname-refresh-event", "GroupExerciseChannelFragment 收到前后台事件，不不不刷新");
                }
            }
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Only logs; results do not change any state here.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.e( "devname-oar", "onActivityResult, GroupExerciseChannelFragment"  );
        }
    }

    private void freshLeftMenu(){
        // Pushes the left menu to the current page only when that page exists and filters have
        // been loaded.
        GroupExerciseFragment fragment = mFragments.get( mCurrentPosition );
        if( fragment != null && mLeftMenuList != null){
            fragment.updateLeftMenu( mLeftMenuList );
        }
    }

    private void freshGroupList() {
        freshGroupList(false);
    }

    private void freshGroupList( boolean isLoadMore ) {
        // Load-more requests the next page. Anything else restarts at page 1, which makes the
        // success handler clear mGroupList.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        getCourseList( isLoadMore );
    }

    private void getCourseList( boolean isLoadMore ) {
        UserScheduleListReqV5 req = new UserScheduleListReqV5();
        // The request date comes from DateUtils2.getTimestampWithOffset for the current tab.
        // Optional filters are sent only when non-empty.
        long timestampWithOffset = DateUtils2.getTimestampWithOffset(mCurrentPosition);
        req.idxDate = Long.toString(timestampWithOffset);
        req.cityId = "" + CityUtils.getCityId();

        Address address = MapLocator.getInstance().getAddress();
        if( address != null ){
            req.lat = address.lat + "";
            req.lng = address.lng + "";
        }

        if (!TextUtils.isEmpty(countyId)) {
            req.countyId = countyId;
        }

        if( storeIdList.size()>0 ){
            req.storeIdList = storeIdList;
        }

        if( brandTypeList.size()>0 ){
            req.brandTypeList = brandTypeList;
        }

        //课程标签
        HashMap<String, String[]> mapFilter = new HashMap<>();
        if(filterDefaultMap != null && filterDefaultMap.size() > 0){
            mapFilter.putAll(filterDefaultMap);
        }
        if(filterCoachMap != null && filterCoachMap.size() > 0){
            mapFilter.putAll(filterCoachMap);
        }
        if(filterMap != null && filterMap.size() > 0){
            mapFilter.putAll(filterMap);
        }
        req.filterMap = mapFilter;

        req.free = mIsFree;
        req.leftParam = mLeftMenu;
        // The tab at request time is captured so a response is dropped if the user has moved to
        // another tab. For example, if a tab 1 request returns after a switch to tab 2, it is
        // ignored.
        final int requestPosition = mCurrentPosition;


        pend( ScheduleApi.userScheduleListV5( req, pageIndex, new ApiCallback<ScheduleFrontResponseV5>() {
            @Override
            public void onSuccess( ScheduleFrontResponseV5 result ) {
                if(getActivity() == null || getActivity().isFinishing()){return;}
                if( requestPosition != mCurrentPosition ){ return; }
                if( refreshLayout != null ){
                    // A fresh load clears the list when the response arrives, not when the request
                    // is sent, so the old list stays visible until it is replaced.
                    if( !isLoadMore ){
                        mGroupList.clear();
                        mCurrentItemCount = 0;
                    }

                    if( isFirstLoad ){
                        isFirstLoad = false;
                        GroupClassStatusLogger.logEnterList(true,0,"success");
                    }

                    refreshLayout.setRefreshing( false );

                    List<String> courseIds = new ArrayList<>();
                    ScheduleFrontResponseV5 scheduleFrontResponse = result;
                    // Each Data group is added as a header and followed by its items. Each item
                    // gets the group's distance and its schedule id is collected. Two groups with
                    // 3 and 2 items add 7 entries, raise mCurrentItemCount by 2 and collect 5 ids.
                    for( ScheduleFrontResponseV5.Data data : scheduleFrontResponse.getData() ){
                        mGroupList.add( data );
                        mCurrentItemCount += 1;
                        for (ScheduleFrontResponseV5.Item item : data.getList()) {
                            item.setStoreDistance( data.getDistance() );
                            mGroupList.add( item );
                            courseIds.add(item.getScheduleId()+"");
                        }
                    }

                    GroupExerciseFragment fragment = mFragments.get( mCurrentPosition );

                    // With at least one course, the page receives the whole accumulated list plus
                    // the load-more flag. An empty fresh load shows the empty state. An empty
                    // load-more leaves the page as it is.
                    if( courseIds.size() > 0 ){
                        if( fragment != null ){
                            fragment.updateData( mGroupList, isLoadMore );
                        }
                    }else{
                        if( fragment != null ){
                            // 更新空页面显示
                            if( !isLoadMore ){
                                // dateFlag tells the empty view whether the requested day is
                                // today.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis( timestampWithOffset );
                                boolean dateFlag = DateUtils2.isToday( calendar );
                                boolean isFilter = false;
                                // The empty state counts as filtered if a store event was
                                // received, any tag map is non-empty, free-only is on, or a left
                                // menu is set.
                                if( hasStoreFilter || filterDefaultMap.size() > 0 || filterCoachMap.size() > 0
                                        || filterMap.size() > 0 || mIsFree || !TextUtils.isEmpty( mLeftMenu ) ){
                                    isFilter = true;
                                }
                                fragment.showEmpty(isFilter, dateFlag );
                            }
                        }
                    }
                }
            }

            @Override
            public void onError( ApiResponse response ) {
                super.onError( response );
                if(getActivity() == null || getActivity().isFinishing()){ return; }
                if( refreshLayout != null ){
                    refreshLayout.setRefreshing( false );
                    // The first-load status records the server's code and message here. The
                    // failure path below records -1000 with "network exception".
                    if( isFirstLoad ){
                        isFirstLoad = false;
                        GroupClassStatusLogger.logEnterList(false,response.getCode(),response.getResultmessage());
                    }
                    // 通知fragment显示网络异常占位图
                    GroupExerciseFragment fragment = mFragments.get( mCurrentPosition );
                    if (fragment != null && !fragment.isDetached()) {
                        fragment.onError();
                    }
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest , ApiCallback apiCallback , Request response ) {
                super.onFailure(apiRequest, apiCallback, response);
                if(getActivity() == null || getActivity().isFinishing()){return;}
                if( refreshLayout != null ){
                    refreshLayout.setRefreshing( false );
                    if( isFirstLoad ){
                        isFirstLoad = false;
                        GroupClassStatusLogger.logEnterList(false,-1000,"network exception");
                    }
                    // 通知fragment显示网络异常占位图
                    GroupExerciseFragment fragment = mFragments.get( mCurrentPosition );
                    if (fragment != null && !fragment.isDetached()) {
                        fragment.onFailure();
                    }
                }
            }
        } ) );

    }


    @Override
    public Fragment getFragment(int position) {
        return loadFragment(position);
    }

    /**
     * Pages are created once per position and cached. Position 0 is seeded with mGroupList as
     * converted by fillItemForGroupCourseV2Split at creation time; other positions start with null
     * and are filled when selected. Every page gets this fragment as its expand listener.
     */
    private Fragment loadFragment( int position ) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            if( position == 0){
                GroupExerciseFragment groupFragment = GroupExerciseFragment.getInstance( GroupExerciseDataUtils.fillItemForGroupCourseV2Split( mGroupList ) );
                mFragments.put( position ,groupFragment );
                groupFragment.setOnNeedExpandLayoutListener(this );
                return groupFragment;
            }else{
                GroupExerciseFragment groupFragment = GroupExerciseFragment.getInstance( null );
                mFragments.put( position ,groupFragment );
                groupFragment.setOnNeedExpandLayoutListener( this );
                return groupFragment;
            }
        }
        return fragment;
    }

    @Override
    public void onLoadMore() {
        // Load-more is allowed only after at least one group has arrived since the last fresh
        // load.
        if( mCurrentItemCount > 0 ){
            freshGroupList( true );
        }
    }

    @Override
    public void OnEnterH5(int scheduleId, int position) {
        LogUtils.e( TAG, "scheduleId == " + scheduleId  );
        LogUtils.e( TAG, "position == " + position  );
        EventBusManager.getInstance().post( new EmptyMarker() );
    }

    private void initData() {
        // Both requests start at once and are not awaited in sequence. Filters and courses follow
        // from firstLoadData.
        firstLoadData();
        loadBanner();
    }

    /**
     * Requests the status of one schedule on the current tab's date. fillItemForGroupCourseV5
     * merges it into mGroupList, and the result is delivered with the load-more flag set.
     */
    private void reloadSingleCourseStatus( String scheduleId ){
        long timestampWithOffset = DateUtils2.getTimestampWithOffset( mCurrentPosition );
        ArrayList<String> ids = new ArrayList<>();
        ids.add( scheduleId );

        pend( GroupCourseApi.getGroupStatusJsonRpcV5( timestampWithOffset, ids, new ApiCallback<GroupExerciseStatusV5>() {
            @Override
            public void onSuccess(GroupExerciseStatusV5 groupExerciseStatus ) {
                if( groupExerciseStatus.getData() != null && groupExerciseStatus.getData().size() > 0 ){
                    GroupExerciseFragment fragment = mFragments.get( mCurrentPosition );
                    if( fragment != null && groupExerciseStatus.getData() != null && mGroupList != null ){
                        fragment.updateData( GroupExerciseDataUtils.fillItemForGroupCourseV5(groupExerciseStatus.getData(), mGroupList ), true );
                    }
                }
            }
        } ));
    }

    @Override
    public void onFilterClick() {
        // AppBar 未收起时先收起，收起后再弹出筛选框
        if( !mHasScrolledTopBefore  ){
            // The popup is not opened here. The app bar listener opens it once the COLLAPSED state
            // arrives and mNeedShowFilter is still set.
            smoothScrollToTop();
            mNeedShowFilter = true;
        }else {
            LogUtils.e( "devname", "onFilterClick, show pop"  );
            mGroupFilterView.showPopupFilter();
        }
    }

    @Override
    public void onSureClick( Intent data ) {
        Map<String, String[]> map = null;
        int intExtra = data.getIntExtra( "GROUP_SMART_FILTER_INDEX", -1);
        switch (intExtra){
            case 1:
                map = filterCoachMap;
                break;
            case 2:
                map = filterDefaultMap;
                break;
            case 3:
                map = filterMap;
                break;
            case 4:
                mIsFree = data.getBooleanExtra( "GROUP_SMART_FILTER_IS_SELECT", false);
                break;
            case 99:
                mLeftMenu = data.getStringExtra( "GROUP_SMART_FILTER_LEFT_MENU" );
                break;
            default:
                break;
        }
        // The chosen map is cleared and then refilled from the bundle. A missing bundle leaves
        // that filter empty. With index 3 and a bundle key "k", filterMap ends up holding only
        // "k".
        if(map != null){
            map.clear();
            Bundle bundle = data.getBundleExtra("GROUP_FILTER_DATA_MAP");
            if(bundle != null){
                Set<String> set = bundle.keySet();
                for (String key : set) {
                    map.put(key, bundle.getStringArray(key));
                }
            }
        }

        freshGroupList();
    }

    /**
     * Collapses the app bar at once with animation off instead of scrolling, and the collapse
     * listener picks up the pending filter popup.
     */
    private void smoothScrollToTop() {
        LogUtils.e( "devname", "group-smoothScrollToTop"  );
        mAppBar.setExpanded(false, false);
    }
}
