/*
 * Shows a themed course channel: a banner, a grid of entrance tiles, a filter bar for store, sort
 * and type, and ten day tabs over a ViewPager of SceneOperateFragment pages. A full load
 * (loadData) runs on the first resume, on a due needRefresh and on a swipe with no earlier result;
 * it fetches config, the brand map, banners, entrance tiles and the selected day's course list,
 * then that day's course statuses, and merges them into the day's page. Filter results, tab
 * changes, swipes, store events and schedule events call freshSinglePage, which refetches only the
 * selected day; scrolling near the end of a full page appends the next page. The course list,
 * status list, page index and the position-keyed page cache are shared by all these paths. Each
 * network callback looks up its target page by the tab index captured when the request was sent.
 */
package com.renmera.fitness.main.course3;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.api.CommonApi;
import com.common.business.base.AbsFragment;
import com.common.business.bean.CityStoreResult;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.http.SuccessObserver;
import com.common.business.model.CityHolder;
import com.common.business.model.UserEvents;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.CityUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.event.ScheduleType;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.main.FragmentHiddenChecker;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.business.utils.RefreshTimeTracker;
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
import com.renmera.fitness.main.course3.event.ScheduleSyncEvent;
import com.renmera.fitness.main.course3.fragment.SceneOperateFragment;
import com.renmera.fitness.main.course3.fragment.NeedExpandLayoutListener;
import com.renmera.fitness.main.course3.helper.GroupCourseUtils;
import com.renmera.fitness.main.sport.AppBarStateChangeListener;
import com.renmera.fitness.main.utils.StyleActivity;
import com.renmera.fitness.model.api.GroupCourseApi;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.fitness.model.bizenum.SelectTypeEnum;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.renmera.map.location.MapLocator;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lannera.selectshop.model.StoreItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the page provider for the day-tab adapter and as the listener that each child
 * page calls for scroll, header-expand and web-page-entry callbacks.
 */
public class SceneChannelFragment extends AbsFragment implements SceneEntranceFragmentAdapter.FragmentProvider, NeedExpandLayoutListener {

    private static final String TAG = "zhangsan-SceneChannelFragment";

    /**
     * Parsed from strThemeId in initExtras, and 0 when the argument is missing or not numeric.
     * Values 2, 11 and 13 select the scene codes, the log page name and the refresh-tracker slot;
     * any other value gets none of them.
     */
    public int themeId;
    public String strThemeId;
    public String mThemeName = "";
    FreshViewPager banner;
    FrameLayout fl_entrance;
    /**
     * Index of the selected day tab, where 0 is today. Requests read it when they are sent, and
     * their callbacks use a copy (requestedPosition) so a tab switch in the meantime does not
     * redirect the result.
     */
    private int mCurrentPosition;

    /**
     * Static, so a value chosen by initExtras in one instance is seen by every instance of this
     * class in the process. It is passed to each child page, the product adapter and all page and
     * click logs.
     */
    public static String LOG_PAGE_NAME = "SceneEntranceOperateActivity";
    /**
     * Last banner response. The click listener indexes its data by the clicked page, so it must
     * stay in step with the URLs shown in the banner.
     */
    private BannerResult mBannerResult;
    /**
     * Day pages keyed by tab position, created lazily by loadFragment and never removed here. A
     * null entry means the page for that day has not been built yet, and callbacks then skip the
     * update.
     */
    private SparseArray<SceneOperateFragment> mFragments = new SparseArray<>();
    /**
     * Set by initView only for themes 2, 11 and 13. For other themes these stay null and
     * checkThemeCase sends no banner or entrance request.
     */
    private String sceneCode;
    private String exhibitionBoothCode;

    private View mSearchSceneTV;
    XTabLayout mTabLayout;
    View mLocation;
    TextView tvShop;
    TextView tvSort;
    TextView tvStyle;
    ViewPager mViewpager;
    VpSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Ten tab labels, cleared and rebuilt by initTimeTab.
     */
    List<String> titles = new ArrayList<>();
    CustomGridView gvEnter;

    /**
     * Set by a city event and consumed by reloadWhileCitySync the next time the fragment becomes
     * visible, so a hidden fragment refetches only once, on return.
     */
    private boolean mReloadWhileCitySync;
    /**
     * Gates needRefresh: after a load the first call only sets this flag, and only a later call
     * reloads. This keeps a tab or foreground switch right after onResume or a city reload from
     * fetching twice.
     */
    private boolean mNeedRefresh;

    /**
     * 是否第一次加载tab的数据
     */
    private boolean mIsDataInit;
    private HomeSceneProductAdapter mSceneProductAdapter;

    // 当前item
    private int mCurrentItemCount;

    /**
     * 1-based page of the course list. It is reset to 1 for every fresh load and raised by
     * onScroll just before a load-more request.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size and also used by onScroll both to spot a full page and to pick the row
     * that triggers loading the next one.
     */
    private final int PageSize = 10;

    // 排序id
    private String sort_id = "3";
    // 类型id
    private String style_id = "";
    // 板块id=县、区(默认)
    private String county_id = "";
    /**
     * Filter values sent with every list request. Arguments, activity results and store events
     * replace them, and empty strings stand for an unset filter.
     */
    private String store_id = "";
    private String county_name = "";
    private String city_name = "";
    private String store_name = "";

    private AppBarStateChangeListener.State appBarStatus = AppBarStateChangeListener.State.EXPANDED;
    /**
     * Store id list taken from the last accepted store event and sent with each list request.
     */
    private String storeIds = "";

    private boolean isFragmentHasInit;

    // 当前要显示的数据
    private List<ScheduleFrontResponse.DataBean> mCurrentCourselist;
    // 当前所有数据
    private ScheduleFrontResponse groupCourseResult;
    // 当前课程状态列表
    private List<GroupCourseStatusBean.GroupCourseStatus> mCurrentStatuslist;
    /**
     * Store tree from the config response in loadData. While it is null, selectLocation shows a
     * toast instead of opening the store picker.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;

    AppBarLayout mAppBar;

    /**
     * Defaults to true. initSearchView replaces it with the showSearch argument, which getInstance
     * always sets to true.
     */
    private boolean mIsShowSearch = true;

    /**
     * Theme-to-brand pairs from loadData. selectLocation takes the brand id of the first pair
     * whose theme id matches.
     */
    private List<GroupStoreBrandtypeThemeid.DataBean> brandtypeThemeids;
    /**
     * Collection id from the latest accepted store event, handed back to the picker as
     * collection_str.
     */
    private String collction;
    /**
     * Set once the requested day's child page has received the first merged list. The polling
     * timer cancels itself on the next tick after this.
     */
    private boolean isTimeTaskFinish = false;
    /**
     * Only the newest polling timer is kept here: each status response cancels the previous one,
     * and onDestroyView cancels the last one.
     */
    private Timer mStatusTimer;

    /**
     * Puts the theme id under "id" and shows the search entry. No filter or start-position keys
     * are set, so afterCreate falls back to its placeholder labels, sort "3" and tab 0.
     */
    public static SceneChannelFragment getInstance(String id) {
        SceneChannelFragment sceneChannelFragment = new SceneChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showSearch", true);
        bundle.putString("id", id);
        sceneChannelFragment.setArguments(bundle);
        return sceneChannelFragment;
    }
    /**
     * Divider passed to UiHelper.coordinateEntrance together with the entrance grid.
     */
    View line_two;

    /**
     * Runs the base reload and then the full loadData sequence, including the banner, config and
     * brand requests.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    /**
     * Registers for bus events before the base class inflates the view. Paired with the unregister
     * in onDestroyView, this ties the subscription to the view's lifetime.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBusManager.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stops the status poller from scheduling further ticks once the view is torn down. A tick
     * that is already running still finishes.
     */
    @Override
    public void onDestroyView() {
        EventBusManager.getInstance().unregister(this);
        if (mStatusTimer != null) {
            mStatusTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Order matters here. Views are bound first and the theme id is read next. Then arguments
     * overwrite the filter defaults and label the filter bar. initView needs themeId to pick the
     * scene codes, and initTimeTab needs mCurrentPosition from the arguments to open on the right
     * day.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        LogUtils.e("zhangsan-tab-locate", "SceneChannelFragment afterCreate");

        initViews();
        initExtras();

        String styleName = null;
        String sortName = null;
        String locationName = null;
        Bundle argumentBundle = getArguments();
        if (argumentBundle != null) {
            locationName = argumentBundle.getString("location");
            styleName = argumentBundle.getString("style");
            sortName = argumentBundle.getString("sort");
            // A missing key falls back to an empty string, or to "3" for sort_id, so no request
            // parameter is ever null after this point.
            county_id = argumentBundle.getString("county_id") == null ? "" : argumentBundle.getString("county_id");
            county_name = argumentBundle.getString("county_name") == null ? "" : argumentBundle.getString("county_name");
            store_id = argumentBundle.getString("store_id") == null ? "" : argumentBundle.getString("store_id");

            sort_id = argumentBundle.getString("sort_id") == null ? "3" : argumentBundle.getString("sort_id");
            style_id = argumentBundle.getString("style_id") == null ? "" : argumentBundle.getString("style_id");

            mCurrentPosition = argumentBundle.getInt("currentPosition", 0);
        }
        // Each label turns the main color only when its text differs from its placeholder, which
        // marks that filter as active.
        tvShop.setText(locationName == null ? "全部门店" : locationName);
        if (!"全部门店".equals(tvShop.getText().toString()))
            tvShop.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main));
        tvSort.setText(sortName == null ? "排序" : sortName);
        if (!"排序".equals(tvSort.getText().toString()))
            tvSort.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main));
        tvStyle.setText(styleName == null ? "类型" : styleName);
        if (!"类型".equals(tvStyle.getText().toString()))
            tvStyle.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main));

        initView();
        initTimeTab();
        onPostCreate(savedInstanceState);
    }


    /**
     * Binds the views and click handlers. Each click reports to two click trackers around the
     * actual action.
     */
    private void initViews() {
        initSearchView();
        mTabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        mLocation = findViewById(R.id.rl_select_location);
        mLocation.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            selectLocation(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        tvSort.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            sort(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvStyle = (TextView) findViewById(R.id.tv_style);
        tvStyle.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            selectStyle(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mViewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        mSwipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        banner = (FreshViewPager) findViewById(R.id.banner);
        gvEnter = (CustomGridView) findViewById(R.id.gv_enter);
        mAppBar = (AppBarLayout) findViewById(R.id.mAppBar);
        line_two = findViewById(R.id.line_two);
        fl_entrance = (FrameLayout) findViewById(R.id.fl_entrance);

    }

    /**
     * The search entry opens the results screen with FROM set to 2. When arguments exist, their
     * showSearch flag decides visibility, and a missing flag reads as false and hides the entry.
     * With no arguments at all the entry stays visible.
     */
    private void initSearchView() {
        mSearchSceneTV = findViewById(R.id.search_scene);
        mSearchSceneTV.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            Intent intent = new Intent(getActivity(), SearchResultGroupOrSceneActivity.class);
            intent.putExtra("FROM", 2);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsShowSearch = bundle.getBoolean("showSearch");
            LogUtils.e("SCF-zhangsan", mIsShowSearch + "");
        }
        mSearchSceneTV.setVisibility(mIsShowSearch ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the theme id and theme name from the arguments. The id then picks the static log page
     * name.
     */
    private void initExtras() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("id")) {
                strThemeId = arguments.getString("id");
            }
            if (arguments.containsKey("name")) {
                mThemeName = arguments.getString("name");
            }
        }
        // themeId stays 0 when no id was given, or when the id is not numeric.
        if (!TextUtils.isEmpty(strThemeId)) {
            try {
                themeId = Integer.parseInt(strThemeId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        LogUtils.e("zhangsan", "Scene initExtras, themeId=" + themeId);

        // Any other theme id leaves LOG_PAGE_NAME at whatever value it already holds, which may
        // have been set by another instance.
        if (themeId == 2) {    // CrossFit
            LOG_PAGE_NAME = "Crossfit";
        } else if (themeId == 11) {
            LOG_PAGE_NAME = "LanviviaPlus";
        } else if (themeId == 13) {
            LOG_PAGE_NAME = "LoveFit";
        }
    }

    /**
     * Every time the fragment is shown, any pending city reload runs first. After that, popups are
     * requested only once per instance, and not at all while the host activity reports tab index 1
     * as hidden.
     */
    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isFirstVisible) {
        if (isVisibleToUser) {
            reloadWhileCitySync();
        }
        if (!isVisibleToUser || mHasShowAd) {
            return;
        }

        // 查看当前Acitivity是否已经隐藏Fragment, Scene tab在index 1
        if (getActivity() instanceof FragmentHiddenChecker && ((FragmentHiddenChecker) getActivity()).isFragmentHidden(1)) {
            LogUtils.e("zhangsan-ADialog", "不在课程tab，Scene tab不请求弹框");
            return;
        }
        LogUtils.e("zhangsan-ADialog", "Scene tab请求弹框");
        // Set before the request, so later visibility changes never ask again, even if this
        // request shows nothing.
        mHasShowAd = true;
        AllDialogHelper.getAllDialog(getActivity(), GroupCourseUtils.getSceneCodeByThemeid(themeId));
    }

    private boolean mHasShowAd;

    /**
     * 切换tab, 重新展示该tab
     */
    @Override
    public void needRefresh() {
        if (!mNeedRefresh) {
            mNeedRefresh = true;
            LogUtils.e("zhangsan-refresh-event", "SceneChannelFragment 底部/顶部/前后台切换，不不不加载数据，因为onResume或reloadWhileCitySync加载过数据");
            return;
        }
        boolean needLazyRefresh = false;
        if (themeId == 2) {    // CrossFit
            needLazyRefresh = RefreshTimeTracker.Companion.needLazyRefresh(3);
        } else if (themeId == 11) {
            needLazyRefresh = RefreshTimeTracker.Companion.needLazyRefresh(4);
        } else if (themeId == 13) {
            needLazyRefresh = RefreshTimeTracker.Companion.needLazyRefresh(5);
        }
        if (needLazyRefresh) {
            // Reset before initTimeTab, because initTab selects the pager item from
            // mCurrentPosition.
            mCurrentPosition = 0;
            LogUtils.e("zhangsan-refresh-event", "SceneChannelFragment 底部/顶部/前后台切换，隔天重新刷新日历及重新加载数据");
            initTimeTab();
        } else {
            LogUtils.e("zhangsan-refresh-event", "SceneChannelFragment 底部/顶部/前后台切换需要重新加载数据");
        }
        loadData();
    }

    /**
     * 第一次加载数据
     * 隔天加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean needLazyRefresh = false;
        if (themeId == 2) {    // CrossFit
            needLazyRefresh = RefreshTimeTracker.Companion.needLazyRefresh(3);
        } else if (themeId == 11) {
            needLazyRefresh = RefreshTimeTracker.Companion.needLazyRefresh(4);
        } else if (themeId == 13) {
            needLazyRefresh = RefreshTimeTracker.Companion.needLazyRefresh(5);
        }

        if (!mIsDataInit) {
            if (needLazyRefresh) {
                mCurrentPosition = 0;
                LogUtils.e("zhangsan-refresh-event", "SceneChannelFragment onResume 隔天重新刷新日历");
                initTimeTab();
            }
            LogUtils.e("zhangsan-refresh-event", "SceneChannelFragment onResume 加载数据");
            mIsDataInit = true;
            mNeedRefresh = false;
            loadData();
        } else {
            LogUtils.e("zhangsan-refresh-event", "SceneChannelFragment onResume 已经加载过数据");
        }
        LeoLog.logNativePageEnter("FindCourseTab", LOG_PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page-enter log in onResume, using the same static page name.
        LeoLog.logPageExit("FindCourseTab", LOG_PAGE_NAME, null);
    }

    /**
     * Banner and entrance start hidden, and checkThemeCase shows them once data arrives. The
     * product adapter receives sceneCode, which is null for themes other than 2, 11 and 13.
     */
    private void initView() {
        banner.setVisibility(View.GONE);
        fl_entrance.setVisibility(View.GONE);
        if (themeId == 2) {    // CrossFit
            sceneCode = "crossfitIndex";
            exhibitionBoothCode = "crossfitIndexEnter";
        } else if (themeId == 11) {
            sceneCode = "plusIndex";
            exhibitionBoothCode = "plusIndexEnter";
        } else if (themeId == 13) {
            sceneCode = "lovefittIndex";
            exhibitionBoothCode = "lovefittIndexEnter";
        }

        mSceneProductAdapter = new HomeSceneProductAdapter(getActivity(), sceneCode);
        mSceneProductAdapter.setCurrentLogPage(LOG_PAGE_NAME);
        gvEnter.setAdapter(mSceneProductAdapter);

        // With no full result yet, a swipe runs loadData. Otherwise only the selected day's first
        // page is refetched. Offline, the spinner is stopped at once and a toast is shown.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkStatusHelper.hasNetworkAvailable()) {
                    LogUtils.e("zhangsan", "Scene:" + SceneChannelFragment.this + ", themeId:" + themeId);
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

        // Keeps the header state in appBarStatus and enables pull-to-refresh only while the app
        // bar offset is 0, that is fully expanded.
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                appBarStatus = state;
            }

            @Override
            public void offsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                handleRefreshEvent(verticalOffset);
            }
        });

        // Clicks are ignored until banner data exists. The banner shows getInsertPhotographUrl
        // images, while a click routes to getBannerPhotoUrl of the same index. Analytics get a
        // 1-based position and the element log a 0-based ad_pos.
        banner.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
            @Override
            public void onPageItemClick(int previousItemIndex, int currentItemIndex) {
                UrlRouter urlRouter = new UrlRouter(getActivity());
                if (mBannerResult != null && mBannerResult.getData() != null && mBannerResult.getData().size() > 0) {
                    urlRouter.router(mBannerResult.getData().get(currentItemIndex).getBannerPhotoUrl());
                    AnalyticsHelper.onAnalyticsEvent(mBannerResult.getData().get(currentItemIndex), (currentItemIndex + 1) + "", AppConstants.SCENE_HOME_TAB);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ad_pos", currentItemIndex);
                        jsonObject.put("ad_detail", mBannerResult.getData().get(currentItemIndex).getBannerPhotoUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("Ad", LOG_PAGE_NAME, currentItemIndex + "", jsonObject);
                }
            }

            @Override
            public void onPageChanged(int previousItemIndex, int currentItemIndex) {

            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pull-to-refresh is switched off as soon as a sideways drag moves the pages. Only
                // handleRefreshEvent, on an app bar offset of 0, switches it back on.
                if (positionOffsetPixels != 0) {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPosition = i;
                LogUtils.e(TAG, "-------------mCurrentPosition=" + mCurrentPosition);
                LogUtils.e(TAG, "-------------position=" + i);

                if (i < mTabLayout.getTabCount()) {
                    setTabBold(mTabLayout.getTabAt(i));
                    String currentSelectedDate = DateUtils2.getFormatTimeOffSet(new Date(), i, true);
                    LeoLog.logElementClick("SelectDate", LOG_PAGE_NAME, currentSelectedDate);
                }

                freshSinglePage();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Builds ten labels: today, tomorrow, then weekday labels from DateUtils2 for offsets 2
     * through 9. It then rebuilds the pager adapter and tab strip.
     */
    private void initTimeTab() {
        // 重建日历前清空旧标题，避免标签重复
        titles.clear();
        for (int i = 0; i < 10; i++) {
            if (i == 0) {
                titles.add("今天");
            } else if (i == 1) {
                titles.add("明天");
            } else {
                String weekOffset = DateUtils2.getWeekOffset(new Date(), i);
                titles.add(weekOffset);
            }
        }
        initTabLayout();
    }

    /**
     * Full reload. It stamps the tracker slot for the theme, resets to page 1 and issues the
     * banner, entrance, config, brand-map and list requests without waiting on one another. The
     * status request runs only after the list returns, because it needs the schedule ids.
     */
    private void loadData() {
        if (themeId == 2) {
            RefreshTimeTracker.Companion.setTime(3);
        } else if (themeId == 11) {
            RefreshTimeTracker.Companion.setTime(4);
        } else if (themeId == 13) {
            RefreshTimeTracker.Companion.setTime(5);
        }

        pageIndex = 1;
        // Captured now because the user may switch tabs before the responses arrive. Both the
        // status date and the page that receives the merged list use this value.
        final int requestedPosition = mCurrentPosition;
        checkThemeCase();
        pend(GroupCourseApi.getGroupConfig("2", strThemeId, new ApiCallback<SelectConfigInfo>() {
            @Override
            public void onSuccess(SelectConfigInfo selectConfigInfo) {
                store_info = selectConfigInfo.getData().getStore_info();
                // In a full load, only the config response stops the spinner and switches to the
                // page-error or network-error view.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                showNetErrorView();
            }
        }));

        pend(GroupCourseApi.getBrandTypeIdThemeIdRelation(new ApiCallback<GroupStoreBrandtypeThemeid>() {
            @Override
            public void onSuccess(GroupStoreBrandtypeThemeid groupStoreBrandtypeThemeid) {
                if (groupStoreBrandtypeThemeid != null) {
                    brandtypeThemeids = groupStoreBrandtypeThemeid.getData();
                }
            }
        }));

        // Latitude and longitude go as empty strings when MapLocator has no address. The current
        // tab index and page 1 select which slice is returned.
        pend(GroupCourseApi.getGroupCourseMainList("2", county_id, store_id, style_id, "" + themeId, MapLocator.getInstance().getAddress() == null ? "" : MapLocator.getInstance().getAddress().lat + "", MapLocator.getInstance().getAddress() == null ? "" : MapLocator.getInstance().getAddress().lng + "", storeIds,
                "", sort_id, mCurrentPosition, "" + PageSize, pageIndex, new ApiCallback<ScheduleFrontResponse>() {
                    @Override
                    public void onSuccess(ScheduleFrontResponse response) {
                        showContentView();
                        groupCourseResult = response;
                        if (response.getData() != null) {
                            // Only the first element of data is used as the day's list. It
                            // replaces the current list, discarding rows appended by earlier
                            // load-more calls.
                            mCurrentCourselist = response.getData().get(0);
                            // onScroll loads more only while this equals PageSize, so a short
                            // first page ends paging.
                            mCurrentItemCount = mCurrentCourselist.size();
                            StringBuilder stringBuilder = new StringBuilder();
                            List<ScheduleFrontResponse.DataBean> beans = mCurrentCourselist;
                            // Joins schedule ids with commas and no trailing comma: ids 5, 8 and 9
                            // give "5,8,9", and an empty list gives "".
                            for (int i = 0; i < beans.size(); i++) {
                                if (beans.size() == 1 || i == beans.size() - 1)
                                    stringBuilder.append(beans.get(i).getScheduleId());
                                else
                                    stringBuilder.append(beans.get(i).getScheduleId()).append(",");
                            }

                            // The status date is today shifted by requestedPosition days, matching
                            // the day whose list was fetched.
                            pendDisposable(GroupCourseApi.getGroupStatusJsonRpc(DateUtils2.getFormatTimeOffSet(new Date(), requestedPosition, true), stringBuilder.toString())
                                    .subscribeWith(new SuccessObserver<GroupCourseStatusBean>() {
                                @Override
                                protected void onSuccess(GroupCourseStatusBean groupCourseStatusBeans) {
                                    // A null response keeps the previous status list, which is
                                    // then merged with the new courses.
                                    if (groupCourseStatusBeans != null) {
                                        mCurrentStatuslist = groupCourseStatusBeans;
                                    }

                                    LogUtils.e(TAG, "666666666到这里了么");
                                    LogUtils.e(TAG, "getGroupStatus,mCurrentStatuslist == " + (mCurrentStatuslist == null ? 0 : mCurrentStatuslist.size()));
                                    // Polls every 10 ms, starting after 1 ms, on a timer thread
                                    // until the requested day's child page exists. Then it passes
                                    // the merged list to that page on the UI thread. Ticks stop
                                    // posting once the activity is finishing or gone.
                                    if (mStatusTimer != null) {
                                        mStatusTimer.cancel();
                                    }
                                    // The local reference lets each tick cancel its own timer even
                                    // after mStatusTimer has moved on to a newer one.
                                    final Timer timer = new Timer();
                                    mStatusTimer = timer;
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // cancel stops future ticks only. The rest of this run
                                            // still executes below.
                                            if (isTimeTaskFinish) {
                                                timer.cancel();
                                            }
                                            Activity activity = getActivity();
                                            if (activity != null && !activity.isFinishing()) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // 避免重复调用
                                                        if (mFragments.get(requestedPosition) != null) {
                                                            isTimeTaskFinish = true;
                                                            // This timer path updates the page of the day
                                                            // the courses were requested for.
                                                            SceneOperateFragment fragment = mFragments.get(requestedPosition);
                                                            LogUtils.e(TAG, fragment == null ? "果然是空的" : "不是空的");
                                                            if (fragment != null) {
                                                                LogUtils.e(TAG, "7777777777到这里了么");
                                                                // GroupCourseUtils.fillItem merges the status list
                                                                // with the course list into the items the page
                                                                // displays.
                                                                fragment.updateData(GroupCourseUtils.fillItem(mCurrentStatuslist, mCurrentCourselist));
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }, 1, 10);
                                }
                            }));
                        }
                    }
                }));
    }

    /**
     * Banner and entrance requests are sent only for themes 2, 11 and 13, the ones initView gave
     * scene codes. For other themes both views stay hidden.
     */
    private void checkThemeCase() {
        if (themeId == 2 || themeId == 11 || themeId == 13) {
            pend(CommonApi.getBanner(sceneCode, new ApiCallback<BannerResult>() {
                @Override
                public void onSuccess(BannerResult result) {
                    mBannerResult = result;
                    // Missing or empty data hides the banner. Otherwise it shows the image URLs in
                    // response order, starting at page 0, which keeps click indexes aligned with
                    // mBannerResult.
                    if (result.getData() == null || result.getData().size() == 0) {
                        banner.setVisibility(View.GONE);
                    } else {
                        banner.setVisibility(View.VISIBLE);
                        List<String> bannerLists = new ArrayList<>();
                        List<BannerResult.DataBean> bannerResultData = result.getData();
                        Iterator<BannerResult.DataBean> iterator = bannerResultData.iterator();
                        while (iterator.hasNext()) {
                            BannerResult.DataBean next = iterator.next();
                            String bannerUrl = next.getInsertPhotographUrl();
                            bannerLists.add(bannerUrl);
                        }
                        banner.setArrayList(bannerLists, 0);
                    }
                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    banner.setVisibility(View.GONE);
                }

            }));

            pend(CommonApi.getExhibitionBoothByScene(sceneCode, exhibitionBoothCode, new ApiCallback<SmallPicEntrance>() {
                @Override
                public void onSuccess(SmallPicEntrance smallPicEntrance) {
                    // Hidden when the response, its data or the first item's position list is
                    // empty. Only the first data item feeds the grid.
                    if (smallPicEntrance == null || smallPicEntrance.getData() == null || smallPicEntrance.getData().size() == 0 || smallPicEntrance.getData().get(0).getPositionList().size() == 0) {
                        fl_entrance.setVisibility(View.GONE);
                        LogUtils.e(TAG, "没有的");
                    } else {
                        fl_entrance.setVisibility(View.VISIBLE);
                        UiHelper.coordinateEntrance(gvEnter, smallPicEntrance, line_two, 20);
                        mSceneProductAdapter.update(smallPicEntrance.getData().get(0).getPositionList(), smallPicEntrance);
                    }


                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    fl_entrance.setVisibility(View.GONE);
                }
            }));
        }
    }

    /**
     * Rebinds the pager and tabs, bolds the selected tab, stops any spinner and shows the content
     * view, even before list data exists.
     */
    private void initTabLayout() {
        initTab(titles);
        setTabBold(mTabLayout.getTabAt(mCurrentPosition));
        mSwipeRefreshLayout.setRefreshing(false);
        showContentView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_scene_channel;
    }

    /**
     * A new adapter is built on every call, and it obtains its pages through getFragment. The
     * pager item is set from mCurrentPosition before the tab strip is attached to the pager.
     */
    private void initTab(List<String> titles) {
        SceneEntranceFragmentAdapter sceneEntranceFragmentAdapter = new SceneEntranceFragmentAdapter(getChildFragmentManager(), titles.size(), titles);
        sceneEntranceFragmentAdapter.setListener(this);
        mViewpager.setAdapter(sceneEntranceFragmentAdapter);
        mViewpager.setCurrentItem(mCurrentPosition);
        mTabLayout.setupWithViewPager(mViewpager);
        LogUtils.e("mCurrentPosition------------==", mCurrentPosition + "");
        mTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }

    /**
     * Request codes match the launches: 118 from sort and 117 from selectStyle. Each applies the
     * new id only when a display name came back, then highlights the label and refetches page 1.
     * Code 116 carries area and store; the label prefers "全" plus the city name, then the store
     * name when a store id is also set, and falls back to "全" plus the county name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.e(TAG, "333");
            if (data != null) {
                String style = data.getStringExtra("Style");
                String sort = data.getStringExtra("Sort");
                if (!TextUtils.isEmpty(sort) && requestCode == 118) {
                    sort_id = data.getStringExtra("Sort_Id");
                    makeHighLight(tvSort, sort);

                    freshSinglePage();
                }
                if (!TextUtils.isEmpty(style) && requestCode == 117) {
                    style_id = data.getStringExtra("Style_Id");
                    makeHighLight(tvStyle, style);
                    freshSinglePage();
                }
                if (requestCode == 116) {   // scene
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

    /**
     * Consumes the city flag. Clearing mNeedRefresh means the next needRefresh call only arms
     * itself, since this call has already refetched.
     */
    private void reloadWhileCitySync() {
        if (mReloadWhileCitySync) {
            mReloadWhileCitySync = false;
            mNeedRefresh = false;
            freshSinglePage();
            LogUtils.e("zhangsan-event-city", "SceneChannelFragment, isVisibleToUser 回到SCENE页面时，城市事件刷新数据");
        }
    }

    /**
     * A single subscriber for every event type, dispatched by instanceof. City events defer the
     * reload until the fragment is shown. Login events clear mIsDataInit so the next onResume does
     * a full load. ScheduleType 1 or 3 calls needRefresh only when this page is current in its
     * pager.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof CityHolder.CityInfo) {
            LogUtils.e("zhangsan-event-city", "SceneChannelFragment, SCENE页面, 城市事件延迟刷新数据");
            mReloadWhileCitySync = true;
        } else if (event instanceof StoreItem) {
            StoreItem item = (StoreItem) event;
            // Only store events with origin "8" apply, the sceneType that selectLocation passes to
            // the store picker. Picks made for other screens are ignored.
            if (!"8".equals(item.getOrgin())) {
                LogUtils.e("zhangsan-event-city", "SceneChannelFragment, 不是SCENE门店选择");
                return;
            }
            LogUtils.e("zhangsan-event-store", "SceneChannelFragment，SCENE门店事件刷新数据");
            // city_name and county_name both take the zone name. The shop label changes only when
            // a store name is present, but the list is refetched in every case.
            city_name = item.getZoneids().getName();
            store_id = item.getStoreid();
            store_name = item.getStorename();
            county_id = item.getZoneids().getId();
            county_name = item.getZoneids().getName();
            collction = item.getCollections().getId();
            storeIds = item.getStoreids();
            if (!TextUtils.isEmpty(store_name)) {
                makeHighLight(tvShop, store_name);
            }
            freshSinglePage();
        } else if (event instanceof ScheduleSyncEvent) {
            freshSinglePage();
        } else if ((event instanceof UserEvents.UserInfoEvent) || (event instanceof UserEvents.ReLoginOptions) || (event instanceof UserEvents.ReLoginFlag)) {
            mIsDataInit = false;
            LogUtils.e("zhangsan-event-login", "SceneChannelFragment, 登录态刷新");
        } else if (event instanceof ScheduleType) {
            int type = ((ScheduleType) event).getType();
            if (type == 1 || type == 3) {
                // 前后台才需要进入该判断
                if (isCurrentPageInViewPager()) {
                    LogUtils.e("zhangsan-refresh-event", "SceneChannelFragment 收到前后台事件，刷新");
                    needRefresh();
                } else {
                    LogUtils.e("zhangsan-refresh-event", "SceneChannelFragment 收到前后台事件，不不不刷新");
                }
            }
        }
    }

    @Override
    public Fragment getFragment(int position) {
        return loadFragment(position);
    }

    /**
     * Builds each day's page once and caches it by position. Day 0 gets the current status list
     * merged with filterDate's courses; other days get the same course list with a null status
     * list. Pages built before any list response get a null course list. A cached page only has
     * its log page name set again.
     */
    private Fragment loadFragment(int position) {
        SceneOperateFragment fragment = mFragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                SceneOperateFragment sceneOperateFragment;
                LogUtils.e("zhangsan-SceneChannelFragment", "loadFragment,mCurrentStatuslist == " + (mCurrentStatuslist == null ? 0 : mCurrentStatuslist.size()));
                sceneOperateFragment = SceneOperateFragment.getInstance(position, GroupCourseUtils.fillItem(mCurrentStatuslist, filterDate()));
                mFragments.put(position, sceneOperateFragment);
                sceneOperateFragment.setOnNeedExpandLayoutListener(this);
                // This marks that the day-0 page exists.
                isFragmentHasInit = true;
                sceneOperateFragment.setCurrentLogPage(LOG_PAGE_NAME);
                return sceneOperateFragment;
            } else {
                SceneOperateFragment sceneOperateFragment = SceneOperateFragment.getInstance(position, GroupCourseUtils.fillItem(null, filterDate()));
                mFragments.put(position, sceneOperateFragment);
                sceneOperateFragment.setOnNeedExpandLayoutListener(this);
                sceneOperateFragment.setCurrentLogPage(LOG_PAGE_NAME);
                return sceneOperateFragment;
            }
        } else {
            fragment.setCurrentLogPage(LOG_PAGE_NAME);
        }
        return fragment;
    }

    private XTabLayout.Tab latestTab;

    /**
     * Restores the previous tab to normal weight. It then bolds the text before the first
     * whitespace and shrinks everything from one character after it to 70%. Example: "Mon 12"
     * gives bold 0–3 and a small span 4–6.
     */
    private void setTabBold(XTabLayout.Tab tab) {
        if (latestTab != null) {
            setTabUnBold(latestTab);
        }
        String title = tab.getText().toString();
        String[] parts = title.split("\\s+");
        String boldText = parts[0];
        SpannableString spannableString = new SpannableString(title);
        int start = boldText.length() + 1;
        int end = title.length();
        spannableString.setSpan(new RelativeSizeSpan(0.7f), start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), 0);
        tab.setText(spannableString);
        // Remembered so the next call can restore normal weight to this tab.
        latestTab = tab;
    }

    /**
     * Applies the same spans as setTabBold but at normal weight, so the trailing part stays small.
     */
    private void setTabUnBold(XTabLayout.Tab tab) {
        String title = tab.getText().toString();
        String[] parts = title.split("\\s+");
        String boldText = parts[0];
        SpannableString spannableString = new SpannableString(title);
        int start = boldText.length() + 1;
        int end = title.length();
        spannableString.setSpan(new RelativeSizeSpan(0.7f), start, end, 0);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, boldText.length(), 0);
        tab.setText(spannableString);
    }


    /**
     * Returns the first-day list of the last non-append response, or null before any has arrived.
     */
    private List<ScheduleFrontResponse.DataBean> filterDate() {
        List<ScheduleFrontResponse.DataBean> dataBeans = null;
        if (groupCourseResult != null) {
            dataBeans = groupCourseResult.getData().get(0);
        }

        return dataBeans;
    }

    private void makeHighLight(TextView tv, String text) {
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * Refetches page 1 for the selected tab. Resetting latestVisibleItemPosition lets onScroll
     * fire again on a row it fired on before. The spinner stops right away, not when the response
     * arrives.
     */
    private void freshSinglePage() {
        freshSinglePage(false);
        latestVisibleItemPosition = -1;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Without isLoadMore, the lists are replaced and the page index is reset. With it, new rows
     * and statuses are appended. The page to update is fixed by requestedPosition, although errors
     * go to the page of the tab selected now.
     */
    private void freshSinglePage(boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
        }
        final int requestedPosition = mCurrentPosition;
        pend(GroupCourseApi.getGroupCourseMainList("2", county_id, store_id, style_id, "" + themeId, MapLocator.getInstance().getAddress() == null ? "" : MapLocator.getInstance().getAddress().lat + "", MapLocator.getInstance().getAddress() == null ? "" : MapLocator.getInstance().getAddress().lng + "", storeIds,
                "", sort_id, mCurrentPosition, "" + PageSize, pageIndex, new ApiCallback<ScheduleFrontResponse>() {
                    @Override
                    public void onSuccess(ScheduleFrontResponse response) {
                        showContentView();
                        // The target page is the tab that was selected when the request was sent.
                        SceneOperateFragment sceneOperateFragment = mFragments.get(requestedPosition);
                        // With null data the page is cleared through updateData(null), and no
                        // status request is made.
                        if (response.getData() != null) {
                            List<ScheduleFrontResponse.DataBean> beans = response.getData().get(0);
                            if (isLoadMore) {
                                // Appending to a null or empty list just adopts the new page as
                                // the list.
                                if (mCurrentCourselist != null && !mCurrentCourselist.isEmpty()) {
                                    mCurrentCourselist.addAll(beans);
                                } else {
                                    mCurrentCourselist = beans;
                                }
                            } else {
                                groupCourseResult = response;
                                mCurrentCourselist = beans;
                            }

                            // Counts only the newest page. A page of fewer than PageSize rows
                            // therefore stops onScroll from triggering again.
                            mCurrentItemCount = beans.size();
                            String scheduleStr = "";
                            // Builds the same comma list as in loadData, here from this page's
                            // rows only.
                            for (int i = 0; i < beans.size(); i++) {
                                if (beans.size() == 1 || i == beans.size() - 1)
                                    scheduleStr = scheduleStr + beans.get(i).getScheduleId();
                                else
                                    scheduleStr = scheduleStr + beans.get(i).getScheduleId() + ",";
                            }

                            pendDisposable(GroupCourseApi.getGroupStatusJsonRpc(DateUtils2.getFormatTimeOffSet(new Date(), requestedPosition, true), scheduleStr)
                                    .subscribeWith(new SuccessObserver<GroupCourseStatusBean>() {
                                @Override
                                protected void onSuccess(GroupCourseStatusBean groupCourseStatusBean) {
                                    // A null status response sends no update, so the page keeps
                                    // its earlier content.
                                    if (groupCourseStatusBean != null) {
                                        if (isLoadMore) {
                                            if (mCurrentStatuslist != null && !mCurrentStatuslist.isEmpty()) {
                                                mCurrentStatuslist.addAll(groupCourseStatusBean);
                                            } else {
                                                mCurrentStatuslist = groupCourseStatusBean;
                                            }
                                            if (sceneOperateFragment != null) {
                                                sceneOperateFragment.updateData(GroupCourseUtils.fillItem(mCurrentStatuslist, mCurrentCourselist));
                                            }
                                        } else {
                                            // The non-append path replaces the statuses, so they
                                            // match only the fresh first page.
                                            mCurrentStatuslist = groupCourseStatusBean;
                                            if (sceneOperateFragment != null) {
                                                sceneOperateFragment.updateData(GroupCourseUtils.fillItem(mCurrentStatuslist, mCurrentCourselist));
                                            }
                                        }
                                    }
                                }
                            }));
                        } else {
                            if (sceneOperateFragment != null) {
                                sceneOperateFragment.updateData(null);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        SceneOperateFragment sceneOperateFragment = mFragments.get(mCurrentPosition);
                        if (sceneOperateFragment != null) {
                            sceneOperateFragment.onError();
                        }
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        SceneOperateFragment sceneOperateFragment = mFragments.get(mCurrentPosition);
                        if (sceneOperateFragment != null) {
                            sceneOperateFragment.onFailure();
                        }
                    }
                }));
    }

    private void loadMore() {
        freshSinglePage(true);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void expandAppBarLayout() {
        mAppBar.setExpanded(true);
    }

    private int latestVisibleItemPosition = -1;

    /**
     * newState is not used. With PageSize 10 the trigger rows are 6, 16, 26 and so on. A load
     * fires only when the last page held exactly 10 rows and this row differs from the last one
     * that fired. It then raises pageIndex, for example from 1 to 2, and appends the next page.
     */
    @Override
    public void onScroll(int newState, LinearLayoutManager linearLayoutManager) {
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition % PageSize == PageSize - 4 &&
                (latestVisibleItemPosition == -1 || latestVisibleItemPosition != lastVisibleItemPosition) &&
                mCurrentItemCount == PageSize) {
            LogUtils.e(TAG, "lastVisibleItemPosition == " + lastVisibleItemPosition);
            if (latestVisibleItemPosition != lastVisibleItemPosition) {
                latestVisibleItemPosition = lastVisibleItemPosition;
            }
            pageIndex++;
            loadMore();
        }
    }

    /**
     * Set by OnEnterH5 and not read elsewhere in this class.
     */
    private int onBackScheduleId = -1;
    private int onBackPosition = -1;

    /**
     * 记录H5跳转前的状态
     */
    @Override
    public void OnEnterH5(int scheduleId, int listPosition, GroupCourseStatusBean.GroupCourseStatus groupCourseStatus) {
        this.onBackScheduleId = scheduleId;
        this.onBackPosition = listPosition;
    }

    /**
     * Offset 0 means the app bar is fully expanded. Any collapse, even a partial one, disables the
     * swipe.
     */
    private void handleRefreshEvent(int verticalOffset) {
        if (verticalOffset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Sends theme_camp_home_enter with cid as the numeric theme id (0 if none) and name as the
     * theme name, which defaults to an empty string.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
        HashMap<String, String> map = new HashMap<>();
        String cid = "" + themeId;
        map.put("cid", cid);
        map.put("name", mThemeName);
        AnalyticsHelper.onEvent("theme_camp_home_enter", map);
    }

    /**
     * 点击分类
     */
    private void selectStyle(View v) {
        // Opens StyleActivity in scene mode with the current type id preselected. The result
        // returns to onActivityResult under 117.
        LeoLog.logElementClick("Type", LOG_PAGE_NAME);
        int code = SelectTypeEnum.TYPE_SCENE.getCode();
        Intent intent = new Intent(getActivity(), StyleActivity.class)
                .putExtra("SELECT_FROM", code)
                .putExtra("Selected_Id", style_id)
                .putExtra("THEME_ID", themeId);
        startActivityForResult(intent, 117);
    }


    /**
     * 点击板块
     */
    private void selectLocation(View v) {
        // Opens the store list and map route only after the config response has filled store_info.
        // The brand id is empty when no pair matches or themeId is 0. sceneType "8" is the origin
        // that onEvent later accepts.
        LeoLog.logElementClick("SelectStore", LOG_PAGE_NAME);
        if (store_info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("zone_str", county_id);
            String brandId = "";
            if (brandtypeThemeids != null && themeId != 0) {
                for (GroupStoreBrandtypeThemeid.DataBean data : brandtypeThemeids) {
                    if (themeId == data.getThemeId()) {
                        brandId = data.getBrandId() + "";
                        break;
                    }
                }
            }
            bundle.putString("fixed_brand_id", brandId);
            bundle.putString("collection_str", collction);
            bundle.putString("origin_type", "4");
            bundle.putString("origin_name", mThemeName);
            bundle.putString("sceneType", "8");
            bundle.putString("toolbar_title", "选择门店");
            bundle.putString("storeCityId", CityUtils.getCityId() + "");
            RouterHelper.goRouter(getActivity(), "/platform/storeListAndMap", bundle);
        } else {
            ToastUtils.showShort("没有门店可选..");
        }
    }

    /**
     * 点击排序
     */
    private void sort(View v) {
        // Opens the same StyleActivity as selectStyle, but with IS_STYLE false and the current
        // sort id preselected. The result returns under 118.
        LeoLog.logElementClick("Sort", LOG_PAGE_NAME);
        int code = SelectTypeEnum.TYPE_SCENE.getCode();
        Intent intent = new Intent(getActivity(), StyleActivity.class)
                .putExtra("IS_STYLE", false)
                .putExtra("THEME_ID", themeId)
                .putExtra("Selected_Id", sort_id)
                .putExtra("SELECT_FROM", code);
        startActivityForResult(intent, 118);
    }
}
