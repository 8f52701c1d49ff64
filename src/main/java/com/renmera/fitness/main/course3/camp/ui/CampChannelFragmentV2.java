/*
 * Drives the training-camp channel screen: a collapsible header with logo, tile and grid banners,
 * a filter bar, and a ViewPager whose single page is a CampFragmentV2 list. Loading runs in two
 * stages. getFilterData fetches the sort options and the left menu and marks one menu entry
 * selected. freshCampList then builds a schedule request from the shared filter fields (county,
 * stores, brands, sort, coaches, free flag, menu tag) and merges the reply into mCampList for the
 * child page. Lifecycle callbacks, pull-to-refresh, bus events and filter callbacks all lead into
 * initData, getFilterData or freshCampList, and flags hold some reloads back until the page is
 * shown.
 */
package com.renmera.fitness.main.course3.camp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.api.CommonApi;
import com.common.business.base.AbsFragment;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.model.CityHolder.CityInfo;
import com.common.business.model.UserEvents.LoginEvent;
import com.common.business.model.UserEvents.UserInfoEvent;
import com.common.business.model.UserEvents.LogoutEvent;
import com.common.business.utils.CityUtils;
import com.common.business.utils.ConvertUtils;
import com.lannera.selectshop.model.StoreItem;
import com.google.android.material.appbar.AppBarLayout;
import com.common.business.api.BusinessApi;
import com.renmera.business.event.LocationSelectEvent;
import com.renmera.business.main.FragmentHiddenChecker;
import com.renmera.business.utils.RefreshTimeTracker;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.appbar.AppBarStateChangeListener;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.SearchResultGroupOrSceneActivity;
import com.renmera.fitness.main.course3.adapter.FragmentAdapter;
import com.renmera.fitness.main.course3.camp.data.api.CampApi;
import com.renmera.fitness.main.course3.camp.data.api.request.CampScheduleRequest;
import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels;
import com.renmera.fitness.main.course3.camp.data.model.CampDescriptionItem;
import com.renmera.fitness.main.course3.camp.data.model.CampItem;
import com.renmera.fitness.main.course3.camp.data.model.CampTitleItem;
import com.renmera.fitness.main.course3.camp.track.CampLogger;
import com.renmera.fitness.main.course3.camp.view.CampFilterView;
import com.renmera.fitness.main.course3.camp.view.CampGoldView;
import com.renmera.fitness.main.course3.camp.view.CampTileView;
import com.renmera.fitness.main.course3.event.CourseReloadEvent;
import com.renmera.fitness.main.course3.fragment.LoadMoreListener;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.map.model.LocationAddress;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 训练营的主页面
 */
public class CampChannelFragmentV2 extends AbsFragment implements FragmentAdapter.FragmentProvider, CampFilterView.FilterListener, LoadMoreListener {

    private final String TAG = "CampChannelFragmentV2-devlog";

    /**
     * Factory that turns the search entry on; initSearchView reads the showSearch argument, and a
     * fragment created without arguments also shows it because mIsShowSearch starts as true.
     */
    public static CampChannelFragmentV2 getInstance() {
        CampChannelFragmentV2 fragment = new CampChannelFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showSearch", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ViewPager mViewpager;
    private VpSwipeRefreshLayout refreshLayout;
    private CampFilterView mCampFilterView;
    private AppBarLayout mAppBar;
    private String mLeftMenu;
    private ImageView mCampLogoIV;
    private CampTileView mCampTileLay;
    private CampGoldView mCampGoldLay;
    private boolean mHasShowAd;

    private boolean mHasScrolledTopBefore = false;//是否以前滑到过顶部
    private boolean mNeedShowFilter = false;//滑动到顶部后，是否需要显示筛选

    /**
     * Preferred left-menu id. getFilterData selects the menu entry whose id matches it ignoring
     * case and otherwise falls back to the first entry; a category pick in onSureClick clears it,
     * so later filter reloads no longer force it.
     */
    public void setMenuId(String menuId) {
        this.mMenuId = menuId;
    }

    private String mMenuId;

    /**
     * Child list pages keyed by ViewPager position, created lazily in loadFragment; callbacks look
     * up the page at mCurrentPosition here and skip the update when that page has not been created
     * yet.
     */
    private SparseArray<CampFragmentV2> mFragments = new SparseArray<>();
    /**
     * Set by a CityInfo event; the reload waits until the fragment becomes visible, where
     * reloadWhileCitySync consumes the flag.
     */
    private boolean mReloadWhileCitySync;
    /**
     * Set by a pull refresh that finds the tracked day changed, so reloadWhileDayChanged acts once
     * and then clears it.
     */
    private boolean mReloadWhileDayChanged;
    /**
     * Page number of the schedule list, starting at 1. A fresh load resets it to 1 and load-more
     * increments it; a failed load-more steps it back. E.g. 1 becomes 2 on scroll, then returns to
     * 1 if that request errors.
     */
    private int pageIndex = 1;

    /**
     * Store filter state filled from LocationSelectEvent and StoreItem events; getCourseList
     * leaves an empty countyId and empty lists out of the request, and reloadWhileCitySync clears
     * all of them.
     */
    private String countyId = "";
    private ArrayList<Integer> storeIdList = new ArrayList<>();
    private ArrayList<Integer> brandTypeList = new ArrayList<>();
    private String brand;
    private int mCurrentPosition;
    private List<CampClassifyModels.CampClassifyItem> mLeftMenuList;
    /**
     * Flattened rows for the child list: store rows each followed by their courses, plus title and
     * description rows. A fresh load replaces them and load-more appends to them.
     */
    private List<ListItem> mCampList = new ArrayList<>();

    private View mSearchCampTV;

    /**
     * Set by store bus events and cleared on a city reload; it is only used to choose the
     * empty-state variant.
     */
    private boolean hasStoreFilter = false;
    //是否免费体验课，的筛选
    private List<Boolean> mIsFreeList = new ArrayList<>(1);
    //上课教练，的筛选
    private Map<String, String[]> filterCoachMap = new HashMap<>();
    //默认筛选
    private Map<String, String[]> filterDefaultMap = new HashMap<>();
    /**
     * Number of store rows merged since the last fresh load; onLoadMore requests another page only
     * when it is above zero.
     */
    private int mCurrentItemCount;
    private AppBarStateChangeListener.State appBarStatus = AppBarStateChangeListener.State.EXPANDED;
    private boolean mIsShowSearch = true;
    /**
     * mIsDataInit makes onResume load data only the first time. mNeedRefresh makes the first
     * needRefresh call after a load only arm itself, since onResume or the city reload has just
     * fetched.
     */
    private boolean mIsDataInit;
    private boolean mNeedRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is tied to the view, and onDestroyView unregisters it, so bus events arrive
        // only while the view hierarchy exists.
        EventBusManager.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }


    /**
     * Views and the pager are built here but no data is requested; loading starts in onResume.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        LogUtils.e("devlog-tab-locate", "CampChannelFragmentV2 afterCreate");
        initViews();
        initTimeTab();
    }

    @Override
    public void needRefresh() {
        // The first call after a load only arms the flag and every later call reloads. When
        // needLazyRefresh(3) reports the tracked day changed, the pager is first rebuilt at
        // position 0.
        if (!mNeedRefresh) {
            mNeedRefresh = true;
            LogUtils.e("devlog-refresh-event", "CampChannelFragmentV2 底部/顶部/前后台切换，不不不加载数据，因为onResume或reloadWhileCitySync加载过数据");
        } else {
            if (RefreshTimeTracker.Companion.needLazyRefresh(3)) {
                mCurrentPosition = 0;
                LogUtils.e("devlog-refresh-event", "CampChannelFragmentV2 底部/顶部/前后台切换，隔天重新刷新日历及重新加载数据");
                initTimeTab();
            } else {
                LogUtils.e("devlog-refresh-event", "CampChannelFragmentV2 底部/顶部/前后台切换需要重新加载数据");
            }
            initData();
        }
    }

    /**
     * Marks data as loaded without fetching, so the next onResume skips loading and the next
     * needRefresh call only arms the flag.
     */
    public void resetLoad() {
        mNeedRefresh = false;
        mIsDataInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        //数据从第一次显示开始加载
        if (!mIsDataInit) {
            // Key 3 is the same slot that getFilterData stamps with setTime(3), so this compares
            // against the last filter fetch.
            if (RefreshTimeTracker.Companion.needLazyRefresh(3)) {
                mCurrentPosition = 0;
                LogUtils.e("devlog-refresh-event", "CampChannelFragmentV2 onResume 隔天重新刷新日历");
                initTimeTab();
            }
            LogUtils.e("devlog-refresh-event", "CampChannelFragmentV2 onResume 加载数据");
            mIsDataInit = true;
            mNeedRefresh = false;
            initData();
        } else {
            LogUtils.e("devlog-refresh-event", "CampChannelFragmentV2 onResume 已经加载过数据");
        }

        // Logged on every resume, whether or not data is loaded.
        CampLogger.logTrack("training_camplist_exposure");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * @param isVisibleToUser 是否显示
     * @param isInit          是否初始化就可能显示
     */
    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isInit) {
        if (isVisibleToUser) {
            // A pending city change is handled only once the page is shown, so city switches made
            // on other tabs send no requests until then.
            reloadWhileCitySync();
        }

        if (isVisibleToUser && !mHasShowAd) {
            if (getActivity() instanceof FragmentHiddenChecker
                    && ((FragmentHiddenChecker) getActivity()).isFragmentHidden(1)) {
                LogUtils.e("devlog-ADialog", "不在课程tab，训练营tab不请求弹框");
                return;
            }
            LogUtils.e("devlog-ADialog", "训练营tab请求弹框");
        }
    }

    private void initViews() {
        mAppBar = findViewById(R.id.mAppBar);
        mCampLogoIV = findViewById(R.id.camp_brand_logo);
        mCampTileLay = findViewById(R.id.campTileLay);
        mCampGoldLay = findViewById(R.id.campGoldLay);
        initSearchView();
        mViewpager = findViewById(R.id.vp_viewpager);
        refreshLayout = findViewById(R.id.refreshLayout);
        mCampFilterView = findViewById(R.id.campFilterView);
        mCampFilterView.setOnFilterClickListener(this);

        // The work runs 500 ms after the gesture. Without a network the spinner stops at once and
        // a toast is shown. With a network, a day change rebuilds the pager and reloads
        // everything; a missing left menu fetches the filters first; otherwise only the schedule
        // list is refreshed.
        refreshLayout.setOnRefreshListener(() -> refreshLayout.postDelayed(() -> {

            if (NetworkStatusHelper.hasNetworkAvailable()) {
                if (RefreshTimeTracker.Companion.needLazyRefresh(3)) {
                    LogUtils.e("devlog-refresh-camp", "下拉刷新，不是同一天，需要刷新日历及页面数据（包括课程）");
                    mCurrentPosition = 0;
                    // Set just before the call because reloadWhileDayChanged only acts while the
                    // flag is true.
                    mReloadWhileDayChanged = true;
                    reloadWhileDayChanged();
                } else {
                    if (mLeftMenuList == null) {
                        LogUtils.e("devlog-refresh-camp", "pull refresh, get filter and course.");
                        getFilterData(false);
                    } else {
                        LogUtils.e("devlog-refresh-camp", "pull refresh, get course.");
                        freshCampList();
                    }
                }
            } else {
                refreshLayout.setRefreshing(false);
                ToastUtils.showShort("网络异常..");
            }
        }, 500));
        // Records whether the header has been fully collapsed. A filter click made while expanded
        // collapses the header and sets mNeedShowFilter; the popup opens here once COLLAPSED
        // arrives, and the flag is cleared so it opens only once.
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                appBarStatus = state;
                if (state == State.COLLAPSED) {
                    mHasScrolledTopBefore = true;
                    LogUtils.e("devlog", "AppBar onStateChanged, collapsed");
                    if (mNeedShowFilter) {
                        LogUtils.e("devlog", "AppBar onStateChanged, show pop");
                        mNeedShowFilter = false;
                        mCampFilterView.showPopupFilter();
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
                // Stored before loading because every callback finds its target child page through
                // mFragments.get(mCurrentPosition).
                mCurrentPosition = position;
                //first load data
                if (mLeftMenuList == null) {
                    LogUtils.e("devlog", "onPageSelected: get filter and course, mCurrentPosition=" + mCurrentPosition);
                    getFilterData(false);
                } else {
                    LogUtils.e("devlog", "onPageSelected: get course, mCurrentPosition=" + mCurrentPosition);
                    freshCampList();
                    freshLeftMenu();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initSearchView() {
        mSearchCampTV = findViewById(R.id.search_camp);
        mSearchCampTV.setOnClickListener(v -> {
            Tracker.onClick(v);
            CampLogger.logTrack("training_camp_search_click");
            Intent intent = new Intent(getActivity(), SearchResultGroupOrSceneActivity.class);
            intent.putExtra("FROM", 3);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            LeDianTracker.trackViewOnClick(v);
        });
        // Arguments override the default only when present; without a "showSearch" key in a
        // present bundle, getBoolean yields false and the entry is hidden.
        Bundle bundle=getArguments();
        if (bundle != null){
            mIsShowSearch = bundle.getBoolean("showSearch");
        }
        mSearchCampTV.setVisibility(mIsShowSearch ? View.VISIBLE : View.GONE);
    }

    /**
     * Pull-to-refresh is enabled only while the header sits at offset 0, so dragging down in a
     * partly collapsed header expands it instead of refreshing.
     */
    private void handleRefreshEvent(int verticalOffset) {
        if (verticalOffset == 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public void expandAppBarLayout() {
        LogUtils.e("devlog", "expandAppBarLayout");
        // Called by child pages, which get this fragment through setOnNeedExpandLayoutListener in
        // loadFragment.
        mAppBar.setExpanded(true);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        initData();
    }

    private void initTimeTab() {
        initTabLayout(mCurrentPosition);
    }

    /**
     * Builds a single tab with an empty title and a new adapter each time, so the pager is reset
     * and asks getFragment for its page again.
     */
    private void initTabLayout(int position) {
        List<String> tabList = new ArrayList<>();
        tabList.add("");
        //tab
        initTab(tabList, position);
        showContentView();
    }


    private void initTab(List<String> tabList, int position) {
        //fragment的adapter加载
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), tabList.size(), tabList);
        fragmentAdapter.setNewStyle(true);
        // The adapter takes its pages from getFragment, which reuses children already cached in
        // mFragments.
        fragmentAdapter.setListener(this);

        mViewpager.setAdapter(fragmentAdapter);
    }

    private void loadLogo() {
        // Shows the first picture of the scene ad in the header logo. A missing or empty list
        // leaves the current image as it is, and errors go only to the base callback.
        pend(BusinessApi.getSceneAd("sixLefittrainingcamp", "lanviviaSixTrainingcamp", new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult result) {
                // Callbacks can arrive after the host is gone; returning early keeps Glide and the
                // views away from a finishing activity.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (result != null
                        && result.getData() != null
                        && result.getData().getList() != null
                        && result.getData().getList().size() != 0) {

                    Glide.with(CampChannelFragmentV2.this.getActivity())
                            .load(result.getData().getList()
                                    .get(0).getPictureUrl()).into(mCampLogoIV);
                }
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request call) {
                super.onFailure(request, callback, call);
            }
        }));
    }

    private void loadTile() {
        // The tile row is shown only when the first booth has exactly two positions; any other
        // shape, an error or a failure hides it.
        pend(CommonApi.getExhibitionBoothByScene("sixLefittrainingcamp", "sixLefittrainbanner", new ApiCallback<SmallPicEntrance>() {
            @Override
            public void onSuccess(SmallPicEntrance smallPicEntrance) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (smallPicEntrance != null
                        && smallPicEntrance.getData() != null
                        && smallPicEntrance.getData().size() != 0
                        && smallPicEntrance.getData().get(0).getPositionList() != null
                        && smallPicEntrance.getData().get(0).getPositionList().size() == 2) {
                    mCampTileLay.setVisibility(View.VISIBLE);
                    mCampTileLay.setData(smallPicEntrance.getData().get(0).getPositionList());
                } else {
                    mCampTileLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                mCampTileLay.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request call) {
                mCampTileLay.setVisibility(View.GONE);
            }
        }));
    }


    private void loadGold() {
        // The grid is shown only with exactly four entries; three entries, an error or a failure
        // all hide it.
        pend(BusinessApi.getSceneAd("sixLefittrainingcamp", "lanviviaSixTrainDiamond", new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (result != null
                        && result.getData() != null
                        && result.getData().getList() != null
                        && result.getData().getList().size() == 4) {
                    mCampGoldLay.setVisibility(View.VISIBLE);
                    mCampGoldLay.setData(result.getData().getList());
                } else {
                    mCampGoldLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                mCampGoldLay.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request call) {
                mCampGoldLay.setVisibility(View.GONE);
            }
        }));
    }


    private void firstLoadData() {
        getFilterData(true);
    }

    /**
     * 课程日历筛选左侧的分类
     *
     * @param needSelectPage true表示需要默认选中相应日期
     */
    private void getFilterData(boolean needSelectPage) {
        //记录当前天数
        RefreshTimeTracker.Companion.setTime(3);
        // The day stamp is written before the request, so a failed fetch still counts as the
        // latest refresh for needLazyRefresh(3). On success the sort options go to the filter bar,
        // and one left-menu entry is marked selected and stored in mLeftMenu, which becomes the
        // schedule request's tagId.
        pend(CampApi.getCampFilter(CityUtils.getCityId() + "", new ApiCallback<CampClassifyModels>() {

            @Override
            public void onSuccess(CampClassifyModels campClassifyModels) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                CampClassifyModels.CampClassifyData data = campClassifyModels.getData();
                // With no data the spinner stops but no list request is made, so the child page
                // keeps its old rows.
                if (data == null) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    return;
                }
                if (mCampFilterView != null) {
                    mCampFilterView.setFilterOptions(data.getSort());
                }

                mLeftMenuList = data.getLeftOptions();
                if (mLeftMenuList != null
                        && mLeftMenuList.size() > 0
                        && mLeftMenuList.get(0) != null) {
                    LogUtils.i("devlog-tab", "getFilterData, menuId:" + mMenuId);
                    // E.g. with mMenuId "b" and entries a, B, c, entry B is selected by the
                    // case-insensitive match. With "x" nothing matches and entry a is selected.
                    if (!TextUtils.isEmpty(mMenuId)) {
                        boolean needSet = false;
                        for (CampClassifyModels.CampClassifyItem item : mLeftMenuList) {
                            if (mMenuId.equalsIgnoreCase(item.getId())) {
                                item.setMenuSelected(true);
                                mLeftMenu = item.getId();
                                needSet = true;
                                break;
                            }
                        }
                        if (!needSet) {
                            mLeftMenuList.get(0).setMenuSelected(true);
                            mLeftMenu = mLeftMenuList.get(0).getId();
                        }
                    } else {
                        mLeftMenuList.get(0).setMenuSelected(true);
                        mLeftMenu = mLeftMenuList.get(0).getId();
                    }
                }

                selectPageByDate(needSelectPage);
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The child page's error state is shown only while refreshLayout exists and the
                // page at mCurrentPosition is created and attached.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    CampFragmentV2 fragment = mFragments.get(mCurrentPosition);
                    if (fragment != null && !fragment.isDetached()) {
                        fragment.onError();
                    }
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request call) {
                super.onFailure(request, callback, call);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    CampFragmentV2 fragment = mFragments.get(mCurrentPosition);
                    if (fragment != null && !fragment.isDetached()) {
                        fragment.onFailure();
                    }
                }
            }
        }));
    }

    /**
     * Loads the schedule list and then gives the left menu to the current child page; both need
     * mLeftMenuList, which getFilterData has just set.
     */
    private void selectPageByDate(boolean needSelectPage) {
        freshCampList();
        freshLeftMenu();
    }

    /**
     * 城市发生变化重新加载数据
     */
    private void reloadWhileCitySync() {
        // Every store and region filter belonged to the old city, so all of them are reset,
        // including the count in the filter bar. Then filters, list and banners are reloaded.
        if (mReloadWhileCitySync) {
            mReloadWhileCitySync = false;
            mNeedRefresh = false;
            hasStoreFilter = false;
            countyId = "";
            storeIdList.clear();
            brandTypeList.clear();
            if (mCampFilterView != null) {
                mCampFilterView.setStoreName(0);
            }
            initData();
            LogUtils.e("devlog-event-city", "CampChannelFragmentV2, isVisibleToUser 回到训练营页面时，城市事件刷新数据");
        }
    }

    /**
     * 当前日期发生变化重新加载日历及加载数据
     */
    private void reloadWhileDayChanged() {
        if (mReloadWhileDayChanged) {
            mReloadWhileDayChanged = false;
            LogUtils.e("devlog-refresh-event", "CampChannelFragmentV2 隔天事件收到后，重新刷新");
            // Rebuilding the pager before initData means the fresh list lands in the newly created
            // page.
            initTimeTab();
            initData();
        }
    }


    /**
     * Single bus entry point that dispatches on the event's runtime type. Store events are
     * accepted only for scene or origin "6", and each accepted store event reloads the list from
     * page 1 with the new filter.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof CityInfo) {
            LogUtils.e("devlog-event-city", "CampChannelFragmentV2, 训练营页面，城市事件延迟刷新数据");
            //city变化后延时刷新数据，等isVisibleToUser变成true时重新加载数据
            mReloadWhileCitySync = true;
        } else if (event instanceof LocationSelectEvent) {//接受门店事件
            LocationSelectEvent locationSelectEvent = (LocationSelectEvent) event;
            if (!"6".equals(locationSelectEvent.getScene())) {
                LogUtils.e("devlog-event-store", ">>>>>> CampChannelFragmentV2, 不是训练营新门店选择");
                return;
            }
            LogUtils.e("devlog-event-store", ">>>>>> CampChannelFragmentV2, 训练营新门店事件刷新数据");
            if (!"1".equals(locationSelectEvent.getType())) {
                LogUtils.e("devlog-event-store", ">>>>>> CampChannelFragmentV2, 不是门店");
                return;
            }
            hasStoreFilter = true;
            if (locationSelectEvent.getZoneId() != null) {
                countyId = String.valueOf(locationSelectEvent.getZoneId());
            } else {
                countyId = "";
            }
            // The store list is rebuilt from scratch. County and stores come from this event,
            // while brand types stay as an earlier StoreItem event left them.
            storeIdList.clear();
            if (locationSelectEvent.getStoreList() != null && locationSelectEvent.getStoreList().size() > 0) {
                for (String storeNo : locationSelectEvent.getStoreList()) {
                    // Blank store numbers are skipped; the others go through ConvertUtils.convert
                    // with 0 as its second argument.
                    if (!TextUtils.isEmpty(storeNo)) {
                        storeIdList.add(ConvertUtils.convert(storeNo, 0));
                    }
                }
            }

            // E.g. an event with cityId set and both zoneId and store list null gives 0, so no
            // count is shown. Any other event uses getStoreCount, or 0 when that is null.
            int filterCount;
            //只选城市时，不显示
            if (locationSelectEvent.getCityId() != null
                    && locationSelectEvent.getZoneId() == null
                    && locationSelectEvent.getStoreList() == null) {
                filterCount = 0;
            } else {
                filterCount = locationSelectEvent.getStoreCount() != null ? locationSelectEvent.getStoreCount() : 0;
            }
            if (mCampFilterView != null) {
                mCampFilterView.setStoreName(filterCount);
            }
            freshCampList();
        } else if (event instanceof StoreItem) {
            StoreItem selectShopEvent = (StoreItem) event;
            if (!"6".equals(selectShopEvent.getOrgin())) {
                LogUtils.e("devlog-event-store", "CampChannelFragmentV2, 不是训练营门店搜索事件");
                return;
            }
            LogUtils.e("devlog-event-store", "CampChannelFragmentV2, 训练营门店搜索事件刷新数据");
            // A searched store always counts as one filter. Its store id and brand id replace the
            // previous lists, while countyId keeps its earlier value.
            int filterCount = 1;
            hasStoreFilter = true;
            storeIdList.clear();
            if (!TextUtils.isEmpty(selectShopEvent.getStoreid())) {
                storeIdList.add(ConvertUtils.convert(selectShopEvent.getStoreid(), 0));
            }
            brand = selectShopEvent.getBrands().getId();
            brandTypeList.clear();
            if (!TextUtils.isEmpty(brand)) {
                brandTypeList.add(ConvertUtils.convert(brand, 0));
            }
            if (mCampFilterView != null) {
                mCampFilterView.setStoreName(filterCount);
            }
            freshCampList();
        } else if (event instanceof CourseReloadEvent) {//公共网络请求错误事件
            // Retries the stage that has not succeeded yet: without a left menu the whole chain
            // runs, otherwise only the list.
            if (mLeftMenuList == null) {
                LogUtils.e("devlog", "net error, reload filter and course.");
                getFilterData(true);
            } else {
                LogUtils.e("devlog", "net error, reload course.");
                freshCampList();
            }
        } else if (event instanceof LoginEvent || event instanceof LogoutEvent || event instanceof UserInfoEvent) {
            LogUtils.e("devlog-event-login", "CampChannelFragmentV2, 登录态刷新");
            // A login, logout or user-info change repeats the full two-stage load, starting from
            // the filters.
            getFilterData(false);
        }
    }

    private void freshLeftMenu() {
        CampFragmentV2 item = mFragments.get(mCurrentPosition);
        if (item != null && mLeftMenuList != null) {
            item.updateLeftMenu(mLeftMenuList);
        }
    }

    private void freshCampList() {
        freshCampList(false);
    }

    /**
     * Every fresh load starts again at page 1, so changing a filter never continues an older page
     * sequence.
     */
    private void freshCampList(boolean isLoadMore) {
        if (isLoadMore) {
            ++pageIndex;
        } else {
            pageIndex = 1;
        }
        getCourseList(isLoadMore);
    }

    /**
     * Builds the request from the shared filter state and sets optional fields only when they are
     * present. E.g. countyId "12" becomes 12, and an empty store list leaves storeIdList unset.
     * sortId comes from the first "sortKey" value and coachIds from every non-empty "coachKey"
     * value. campType is 1 when the free toggle was last set true and 0 when false, and tagId is
     * the selected left menu.
     */
    private void getCourseList(final boolean isLoadMore) {
        CampScheduleRequest requestBody = new CampScheduleRequest();
        requestBody.cityId = CityUtils.getCityId();

        // Coordinates come from the last known address; without one, lat and lng stay unset.
        LocationAddress lastAddress = LKLocationManager.getInstance().getAddress();
        if (lastAddress != null) {
            requestBody.lat = lastAddress.lat;
            requestBody.lng = lastAddress.lng;
        }
        if (!TextUtils.isEmpty(countyId)) {
            requestBody.countyId = ConvertUtils.convert(countyId, 0);
        }
        if (storeIdList.size() > 0) {
            requestBody.storeIdList = storeIdList;
        }
        if (brandTypeList.size() > 0) {
            requestBody.brandTypeList = brandTypeList;
        }

        if (filterDefaultMap != null && filterDefaultMap.size() > 0) {
            String[] sortKeyArray = filterDefaultMap.get("sortKey");
            if (sortKeyArray != null && sortKeyArray.length > 0) {
                String sortKey = filterDefaultMap.get("sortKey")[0];
                if (!TextUtils.isEmpty(sortKey)) {
                    requestBody.sortId = ConvertUtils.convert(sortKey, 0);
                }
            }
        }

        if (filterCoachMap != null && filterCoachMap.size() > 0) {
            String[] coachIdsArray = filterCoachMap.get("coachKey");
            if (coachIdsArray != null && coachIdsArray.length > 0) {
                String[] coachIds = filterCoachMap.get("coachKey");
                List<Integer> coachList = new ArrayList<>();
                for (int i = 0, len = coachIds.length; i < len; i++) {
                    String key = coachIds[i];
                    if (!TextUtils.isEmpty(key)) {
                        coachList.add(ConvertUtils.convert(key, 0));
                    }
                }
                requestBody.coachIds = coachList;
            }
        }

        if (mIsFreeList != null && mIsFreeList.size() > 0) {
            requestBody.campType = mIsFreeList.get(0) ? 1 : 0;
        }

        requestBody.tagId = mLeftMenu;
        pend(CampApi.getCampScheduleList(requestBody, pageIndex, new ApiCallback<CampItem>() {

            @Override
            public void onSuccess(CampItem campItem) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (null == refreshLayout) {
                    return;
                }

                // Rows are cleared only after a successful reply, so a failed fresh load keeps the
                // old rows on screen.
                if (!isLoadMore) {
                    mCampList.clear();
                    mCurrentItemCount = 0;
                }

                refreshLayout.setRefreshing(false);
                CampFragmentV2 item = mFragments.get(mCurrentPosition);
                // An empty first page shows the empty state, hinting at filters when any are
                // active. An empty load-more page changes nothing.
                if (campItem.getData() == null || campItem.getData().isEmpty()) {
                    if (item != null) {
                        if (!isLoadMore) {
                            // mIsFreeList counts as a filter as soon as it holds any value, even
                            // false.
                            boolean hasFilter = (hasStoreFilter || filterDefaultMap.size() > 0 || filterCoachMap.size() > 0 || mIsFreeList.size() > 0);
                            item.showEmpty(hasFilter);
                        }
                    }
                    return;
                }
                if (item != null) {
                    mergeSchedule(item, campItem, isLoadMore);
                }
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                // The page increment is undone first, even when the host is gone, so the next
                // load-more asks for the same page again.
                if (isLoadMore) {
                    pageIndex--;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (null == refreshLayout) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                CampFragmentV2 item = mFragments.get(mCurrentPosition);
                if (item != null && !item.isDetached()) {
                    item.onError();
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request call) {
                super.onFailure(request, callback, call);
                if (isLoadMore) {
                    pageIndex--;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (null == refreshLayout) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                CampFragmentV2 item = mFragments.get(mCurrentPosition);
                if (item != null && !item.isDetached()) {
                    item.onFailure();
                }
            }
        }));
    }

    /**
     * Rows are appended in reply order. Type null or 1 is a store: its row is added and counted in
     * mCurrentItemCount, then its courses follow, each given the store's distance. Type 2 adds a
     * title row and 3 a description row; other types are dropped. E.g. one store with two courses
     * plus a title adds four rows and raises the count by one. The whole accumulated list is then
     * passed to the page.
     */
    private void mergeSchedule(CampFragmentV2 item, CampItem campItem, boolean isLoadMore) {
        for (CampItem.CampStoreItem storeItem : campItem.getData()) {
            if (storeItem.getType() == null || storeItem.getType() == 1) {//门店课程
                mCampList.add(storeItem);
                mCurrentItemCount++;
                if (storeItem.getCampList() != null) {
                    //设置该门店课程距离
                    for (CampItem.CourseItem campCourse : storeItem.getCampList()) {
                        campCourse.setStoreDistance(storeItem.getDistance());
                        mCampList.add(campCourse);
                    }
                }
            } else if (storeItem.getType() == 2) {//title
                mCampList.add(new CampTitleItem(storeItem.getTitle()));
            } else if (storeItem.getType() == 3) {//desc
                mCampList.add(new CampDescriptionItem(storeItem.getDescription()));
            }

        }
        item.updateData(mCampList, isLoadMore);
    }

    public void OnEnterH5(int MenuType, int from) {

    }

    @Override
    public Fragment getFragment(int position) {
        return loadFragment(position);
    }

    /**
     * Position 0 is created with mCampList, the list that getCourseList fills; other positions are
     * created with null. Each new page is cached and given this fragment as its expand listener.
     */
    private Fragment loadFragment(int position) {
        CampFragmentV2 fragment = mFragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = CampFragmentV2.getInstance(mCampList);
                mFragments.put(position, fragment);
                fragment.setOnNeedExpandLayoutListener(this);
            } else {
                fragment = CampFragmentV2.getInstance(null);
                mFragments.put(position, fragment);
                fragment.setOnNeedExpandLayoutListener(this);
            }
        }
        return fragment;
    }

    @Override
    public void onLoadMore() {
        // Stays zero after a fresh load with no store rows, so paging is attempted only once a
        // page has contained stores.
        if (mCurrentItemCount > 0) {
            freshCampList(true);
        }
    }


    /**
     * The filter fetch, which chains into the list request, runs alongside the three banner
     * requests; the banner results do not depend on it.
     */
    private void initData() {
        firstLoadData();
        loadLogo();
        loadTile();
        loadGold();
    }

    @Override
    public void onFilterClick() {
        // If the header has not been collapsed, it is collapsed without animation and the popup
        // waits for the COLLAPSED state in the AppBar listener.
        if (!mHasScrolledTopBefore) { //以前没有滑倒过顶部
            smoothScrollToTop();
            mNeedShowFilter = true;
        } else {
            LogUtils.e("devlog", "onFilterClick, show pop");
            mCampFilterView.showPopupFilter();
        }
    }

    /**
     * 刷新列表回调
     *
     * @param data 刷新类型
     */
    @Override
    public void onSureClick(Intent data) {
        // The index selects which filter changed. 1 replaces the coach filters and 2 the default
        // sort filters; 99 sets the menu tag and drops mMenuId; 4 stores the free toggle. Any
        // other value changes nothing, but the list is still reloaded from page 1.
        int type = data.getIntExtra("CAMP_SMART_FILTER_INDEX", -1);
        switch (type) {
            case 1: //教练
                updateFilter(data, filterCoachMap);
                break;
            case 2: //默认
                updateFilter(data, filterDefaultMap);
                break;
            case 99://分类
                mLeftMenu = data.getStringExtra("CAMP_SMART_FILTER_LEFT_MENU");
                mMenuId = null;
                break;
            case 4: //其他
                boolean isFree = data.getBooleanExtra("CAMP_SMART_FILTER_IS_SELECT", false);
                mIsFreeList.clear();
                mIsFreeList.add(isFree);
                break;
            default:
                break;
        }
        freshCampList();
    }

    /**
     * Replaces the map's contents with every string-array entry of the bundle. A missing bundle
     * leaves the map empty, which removes that filter from the request.
     */
    private void updateFilter(Intent data, Map<String, String[]> map) {
        if (map == null) return;
        map.clear();
        Bundle bundle = data.getBundleExtra("CAMP_FILTER_DATA_MAP");
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                map.put(key, bundle.getStringArray(key));
            }
        }
    }

    private void smoothScrollToTop() {
        LogUtils.e("devlog", "camp-smoothScrollToTop");
        // Collapsing the app bar brings the filter bar to the top; the second argument false skips
        // the animation.
        mAppBar.setExpanded(false, false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_camp_channel_v2;
    }

    public void reloadWhileFinderShopSync(Bundle bundle) {
    }
}
