/*
 * Drives a screen that combines a banner carousel, a grid of picture entrances and a five-page,
 * day-by-day course list that can be filtered by location, style and sort order. loadSceneDate
 * sends the banner, entrance, config and first course-list requests. When the course list (and,
 * for a non-empty day, its schedule statuses) succeeds, the day tabs and ViewPager are built, and
 * their fragments are created lazily through getFragment and cached in mFragments. Later
 * refreshes, filter changes and scroll-triggered paging all go through freshSinglePage, which
 * refetches the current day, fetches statuses for its schedule ids and pushes the merged items
 * into the cached fragment. The fields groupCourseResult, mCurrentCourselist, mCurrentStatuslist,
 * pageIndex and mCurrentItemCount carry state between these calls.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.api.BusinessApi;
import com.common.business.base.AbsActivity;
import com.common.business.bean.CityStoreResult;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.http.SuccessObserver;
import com.common.business.router.UrlRouter;
import com.common.business.router.RouterHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.FitnessConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.cityselect.CitySelectActivity;
import com.renmera.fitness.main.course3.adapter.FragmentAdapter;
import com.renmera.fitness.main.course3.adapter.SmallPicEntranceAdapter;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.fitness.main.course3.fragment.GroupOrSceneFragment;
import com.renmera.fitness.main.course3.fragment.NeedExpandLayoutListener;
import com.renmera.fitness.main.course3.helper.CourseCalendarHelper;
import com.renmera.fitness.main.sport.AppBarStateChangeListener;
import com.renmera.fitness.main.utils.StyleActivity;
import com.renmera.fitness.model.api.GroupCourseApi;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.fitness.model.bizenum.SelectTypeEnum;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.map.location.MapLocator;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

/**
 * <p>
 * 场景馆
 */
@Route(path = "/platform/themeCampList")
public class SceneActivity extends AbsActivity implements FragmentAdapter.FragmentProvider, NeedExpandLayoutListener {

    TextView tv_top_title;
    FreshViewPager banner;
    CustomGridView gvScene;
    /**
     * Tab last made bold by setTabBold; setTabBold turns it back to normal before bolding the next
     * one, so only one tab is bold at a time.
     */
    private XTabLayout.Tab latestTab;
    XTabLayout mTabLayout;
    View line_two;
    TextView tv_shop;
    TextView tv_sort;
    TextView tv_style;
    AppBarLayout mAppBar;
    ViewPager mViewpager;
    VpSwipeRefreshLayout srl;
    /**
     * Fragments keyed by day position, filled lazily by loadFragment and read by freshSinglePage
     * to push new items; a position with no entry yet receives no update.
     */
    private SparseArray<GroupOrSceneFragment> mFragments = new SparseArray<>();
    /**
     * Store tree from the group config request; selectLocationReal refuses to open the picker
     * while it is still null.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;
    /**
     * Latest full first-page response, whose getData() is indexed by day position; filterDate and
     * the refresh path read the current day's list from it. It stays null until the first list
     * succeeds, and the pull-to-refresh handler uses that to choose a full reload.
     */
    private ScheduleFrontResponse groupCourseResult;
    /**
     * Tab labels handed to the adapter; setTabLayout appends five labels on each call.
     */
    List<String> titles = new ArrayList<>();
    /**
     * Filter values sent with every course-list request and passed back to the pickers as
     * defaults; onActivityResult replaces them with the picker results.
     */
    private String sort_id = "3";
    private String style_id = "";
    private String county_id = "";
    private String store_id = "";
    private String county_name = "";
    private String city_name = "";
    private String store_name = "";
    /**
     * Index of the selected day page; it picks the day list out of each response and sets the day
     * offset for the status request.
     */
    private int mCurrentPosition;

    /**
     * Courses shown on the current day page, accumulated across load-more pages and replaced on a
     * plain refresh.
     */
    private List<ScheduleFrontResponse.DataBean> mCurrentCourselist;
    /**
     * Schedule statuses matching mCurrentCourselist, accumulated and replaced in the same way.
     */
    private List<GroupCourseStatusBean.GroupCourseStatus> mCurrentStatuslist;

    /**
     * Page number sent to the list request; reset to 1 on refresh and increased by onScroll before
     * each load-more.
     */
    private int pageIndex = 1;
    /**
     * Divisor for the scroll trigger in onScroll.
     */
    private final int PageSize = 10;
    /**
     * Size of the most recently fetched page, not the accumulated total; onScroll only loads more
     * while it equals 10, so a short page ends paging.
     */
    private int mCurrentItemCount;
    /**
     * Last visible position that already triggered a load, so the same position does not fire
     * twice; -1 means none, and freshSinglePage() resets it.
     */
    private int latestVisibleItemPosition = -1;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_scene;
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        loadSceneDate();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        initView();
        loadSceneDate();
    }

    /**
     * Binds the views by id and only then wires the refresh listener, which needs srl to be bound.
     */
    private void initView() {
        tv_top_title = findViewById(R.id.tv_top_title);
        banner = findViewById(R.id.banner);
        gvScene = findViewById(R.id.gv_scene);
        mTabLayout = findViewById(R.id.tabLayout);
        tv_shop = findViewById(R.id.tv_shop_real);
        tv_sort = findViewById(R.id.tv_sort_real);
        tv_style = findViewById(R.id.tv_style_real);
        mAppBar = findViewById(R.id.mAppBar);
        mViewpager = findViewById(R.id.viewpager);
        srl = findViewById(R.id.srl);
        line_two = findViewById(R.id.line_two);
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initEvent() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkStatusHelper.hasNetworkAvailable()) {
                    // Without a first course result there are no tabs yet, so a full reload is
                    // needed; otherwise only the visible day page is refetched.
                    if (groupCourseResult == null) {
                        loadSceneDate();
                    } else {
                        freshSinglePage();
                    }
                } else {
                    srl.setRefreshing(false);
                    ToastUtils.showShort("网络异常..");
                }
            }
        });
    }


    /**
     * Sends four independent requests: banner, picture entrances, group config and the first
     * course-list page. Only the course-list path leads to setTabLayout, so the tabs appear only
     * after that request succeeds and, for a non-empty day, its status request succeeds too.
     */
    private void loadSceneDate() {
        pend(BusinessApi.getBanner(AppConstants.SCENE_THEME_PAVILION_PAGE, new ApiCallback<BannerResult>() {
            @Override
            public void onSuccess(final BannerResult response) {
                LogUtils.e(TAG, "============onSuccess");
                final List<BannerResult.DataBean> dataBeen = response.getData();
                List<String> list = new ArrayList<>();
                final List<String> linkUrl = new ArrayList<>();
                List<Object> concernmentList = new ArrayList<>();

                // A non-empty banner list shows the banner through UiHelper with 150 and adds a
                // 25dp top margin; an empty list shrinks it and clears the margin.
                if (dataBeen.size() > 0) {
                    UiHelper.inflateView(banner, 150);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                    layoutParams.setMargins(0, DensityUtils.dip2px(25), 0, 0);
                    banner.setLayoutParams(layoutParams);

                    // Builds parallel lists so an index from the carousel maps back to the same
                    // item: the image list gets getInsertPhotographUrl and the link list gets
                    // getBannerPhotoUrl.
                    for (BannerResult.DataBean dataBean : dataBeen) {
                        linkUrl.add(dataBean.getBannerPhotoUrl());
                        list.add(dataBean.getInsertPhotographUrl());
                        concernmentList.add(dataBean.getConcernment());
                    }

                    banner.setArrayList(list, 0);
                    banner.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
                        @Override
                        public void onPageItemClick(int position, int index) {
                            LogUtils.e(TAG, "-----------------linkUrl=" + linkUrl.get(index));
                            UrlRouter router = new UrlRouter(SceneActivity.this);
                            WebviewActivity.setShareFlag(true);
                            router.router(linkUrl.get(index));
                            // Analytics takes a 1-based position string, so index 0 is reported as
                            // "1"; indexes outside the data list send no event.
                            if (index < dataBeen.size()) {
                                AnalyticsHelper.onAnalyticsEvent(dataBeen.get(index), index + 1 + "", AppConstants.SCENE_THEME_PAVILION_PAGE);
                            }
                        }

                        @Override
                        public void onPageChanged(int position, int index) {

                        }
                    });

                } else {
                    UiHelper.shrinkView(banner);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    banner.setLayoutParams(layoutParams);
                }
                showContentView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                LogUtils.e(TAG, "============onError");
                // On an error response the banner falls back to the single
                // FitnessConstants.Scene_Url image, and tapping it routes to this screen's own
                // route path.
                List<String> list = new ArrayList<>();
                list.add(FitnessConstants.Scene_Url);
                banner.setArrayList(list, 0);
                banner.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
                    @Override
                    public void onPageItemClick(int position, int index) {
                        RouterHelper.goRouter(SceneActivity.this, "/platform/themeCampList");
                    }

                    @Override
                    public void onPageChanged(int position, int index) {

                    }
                });
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                LogUtils.e(TAG, "============onFailure");
                // Same fallback as onError, used when the request failed without a usable
                // response.
                List<String> list = new ArrayList<>();
                list.add(FitnessConstants.Scene_Url);
                banner.setArrayList(list, 0);
                banner.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
                    @Override
                    public void onPageItemClick(int position, int index) {
                        RouterHelper.goRouter(SceneActivity.this, "/platform/themeCampList");
                    }

                    @Override
                    public void onPageChanged(int position, int index) {

                    }
                });
                showContentView();
            }
        }));

        BusinessApi.getExhibitionBoothByScene(AppConstants.SCENE_THEME_PAVILION_PAGE, AppConstants.EXHIBITIONBOOTH_THEME_CAMP_ENTER, new ApiCallback<SmallPicEntrance>() {
            @Override
            public void onSuccess(final SmallPicEntrance response) {
                UiHelper.coordinateEntrance(gvScene, response, line_two, 20);
                gvScene.setAdapter(new SmallPicEntranceAdapter(SceneActivity.this, response));

                gvScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                        // Links are read from the first data entry's position list, so grid
                        // position n opens the link of the n-th entry in that list.
                        new UrlRouter(SceneActivity.this).router(response.getData().get(0).getPositionList().get(position).getLinkUrl());
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                showContentView();
            }
        });

        // The first list request always asks for page 1.
        pageIndex = 1;
        // Only store_info is kept from the config; a failure shows the network error view and an
        // error response shows the page error view.
        pend(GroupCourseApi.getGroupConfig("2", "", new ApiCallback<SelectConfigInfo>() {
            @Override
            public void onSuccess(SelectConfigInfo response) {
                store_info = response.getData().getStore_info();
                LogUtils.e(TAG, "============getGroupConfig======onSuccess");

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                super.onFailure(request, callback, httpResponse);
                LogUtils.e(TAG, "============getGroupConfig======onFailure");
                SceneActivity.this.showNetErrorView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                LogUtils.e(TAG, "============getGroupConfig======onError");
                SceneActivity.this.showPageErrorView();
            }
        }));
        // Latitude and longitude are sent as strings, or as empty strings when MapLocator has no
        // address; the page size "10" matches the full-page check in onScroll.
        pend(GroupCourseApi.getGroupCourseMainList("2", county_id, store_id, style_id, "",
                MapLocator.getInstance().getAddress() == null ? "" : "" + MapLocator.getInstance().getAddress().lat,
                MapLocator.getInstance().getAddress() == null ? "" : "" + MapLocator.getInstance().getAddress().lng,
                "", "", sort_id, -1, "10", pageIndex, new ApiCallback<ScheduleFrontResponse>() {
                    @Override
                    public void onSuccess(final ScheduleFrontResponse response) {
                        groupCourseResult = response;
                        if (response.getData() != null) {
                            // Picks the current day's list out of the per-day lists in the
                            // response.
                            mCurrentCourselist = response.getData().get(mCurrentPosition);

                            mCurrentItemCount = mCurrentCourselist.size();

                            List<ScheduleFrontResponse.DataBean> list = response.getData().get(mCurrentPosition);
                            // An empty day skips the status request and builds the tabs at once.
                            if (list.size() == 0) {
                                setTabLayout(mCurrentPosition);
                                return;
                            }
                            // Joins schedule ids with commas and no trailing comma: ids 11, 12 and
                            // 13 give "11,12,13", and a single id 11 gives "11".
                            String ids = "";
                            for (int i = 0; i < list.size(); i++) {
                                if (list.size() != 1 && i != list.size() - 1) {
                                    ids += list.get(i).getScheduleId() + ",";
                                } else {
                                    ids += list.get(i).getScheduleId();
                                }
                            }

                            // Statuses are queried for today offset by mCurrentPosition days, and
                            // the tabs are built from this observer's onSuccess.
                            pendDisposable(GroupCourseApi.getGroupStatusJsonRpc(
                                    DateUtils2.getFormatTimeOffSet(new Date(), mCurrentPosition, true), ids)
                                    .subscribeWith(new SuccessObserver<GroupCourseStatusBean>() {
                                        @Override
                                        protected void onSuccess(GroupCourseStatusBean result) {
                                            mCurrentStatuslist = result;
                                            setTabLayout(mCurrentPosition);
                                        }
                                    }));

                        } else {
                            // A null data list still builds the tabs, which then start without
                            // course data.
                            setTabLayout(mCurrentPosition);
                        }
                    }
                }));


    }


    /**
     * Labels are today, tomorrow, then DateUtils2 weekday labels for offsets 2 to 4, giving the
     * five titles the adapter expects. It then builds the pager at position at, bolds the current
     * tab, stops the refresh indicator and shows the content.
     */
    private void setTabLayout(int at) {
        titles.add("今天");
        titles.add("明天");
        titles.add(DateUtils2.getWeekOffset(new Date(), 2));
        titles.add(DateUtils2.getWeekOffset(new Date(), 3));
        titles.add(DateUtils2.getWeekOffset(new Date(), 4));
        initTab(titles, at);
        setTabBold(mTabLayout.getTabAt(mCurrentPosition));
        srl.setRefreshing(false);
        showContentView();
    }

    private void initTab(List<String> titles, int at) {
        // The adapter gets a fixed count of 5 and calls back into getFragment for each page.
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), 5, titles);
        mFragmentAdapter.setListener(this);
        mViewpager.setAdapter(mFragmentAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any horizontal drag disables pull-to-refresh so that a sideways swipe is not
                // taken as a refresh; only handleRefreshEvent seeing an offset of 0 re-enables it.
                if (positionOffsetPixels != 0) {
                    srl.setEnabled(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Switching days refetches that day from page 1 instead of keeping only the
                // initial data from loadFragment.
                mCurrentPosition = position;
                setTabBold(mTabLayout.getTabAt(mCurrentPosition));
                freshSinglePage();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The app bar offset decides whether pull-to-refresh is allowed: 0 enables it and any
        // other offset disables it.
        mAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
            }

            @Override
            public void offsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                handleRefreshEvent(verticalOffset);
            }
        });

        mViewpager.setCurrentItem(at);
        mTabLayout.setupWithViewPager(mViewpager);
        LogUtils.e("mCurrentPosition------------==", "" + mCurrentPosition);
        mTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);
    }


    /**
     * Plain refresh: refetches page 1 for the current day and clears latestVisibleItemPosition so
     * that the scroll trigger can fire again at positions it already used.
     */
    private void freshSinglePage() {
        freshSinglePage(false);
        latestVisibleItemPosition = -1;
    }

    /**
     * Shared by refresh (isLoadMore false) and paging (true). Paging keeps pageIndex, which
     * onScroll has already raised, and appends to the current lists. Refresh resets to page 1,
     * replaces the lists and also replaces groupCourseResult.
     */
    private void freshSinglePage(final boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
        }
        pend(GroupCourseApi.getGroupCourseMainList("2", county_id, store_id, style_id, "",
                MapLocator.getInstance().getAddress() == null ? "" : "" + MapLocator.getInstance().getAddress().lat,
                MapLocator.getInstance().getAddress() == null ? "" : "" + MapLocator.getInstance().getAddress().lng,
                "", "", sort_id, -1, "10", pageIndex, new ApiCallback<ScheduleFrontResponse>() {
                    @Override
                    public void onSuccess(final ScheduleFrontResponse response) {
                        srl.setRefreshing(false);
                        // The fragment is looked up when the response arrives; if that page has
                        // not been created yet it is null and only the held lists change.
                        GroupOrSceneFragment page = mFragments.get(mCurrentPosition);
                        // Guards against a response with fewer day lists than the current
                        // position; that case clears the page with updateData(null).
                        if (response.getData() != null && response.getData().size() > mCurrentPosition) {
                            final List<ScheduleFrontResponse.DataBean> list = response.getData().get(mCurrentPosition);
                            if (isLoadMore) {
                                // Appends to the existing list in place; an empty or missing list
                                // is replaced instead, so a page 2 arriving after an empty page 1
                                // becomes the whole list.
                                if (mCurrentCourselist != null && !mCurrentCourselist.isEmpty()) {
                                    mCurrentCourselist.addAll(list);
                                } else {
                                    mCurrentCourselist = list;
                                }
                                LogUtils.e(TAG, "mCurrentCourselist.size==" + mCurrentCourselist.size());
                            } else {
                                mCurrentCourselist = list;
                                groupCourseResult = response;
                            }

                            if (response.getData() != null) {
                                // Counts only this page's items for the exactly-10 check in
                                // onScroll; for example, a 7-item page 3 stops further loads.
                                mCurrentItemCount = list.size();
                            }
                            String ids = "";
                            for (int i = 0; i < list.size(); i++) {
                                if (list.size() != 1 && i != list.size() - 1) {
                                    ids += list.get(i).getScheduleId() + ",";
                                } else {
                                    ids += list.get(i).getScheduleId();
                                }
                            }

                            // The status call covers only this page's ids. On load-more the new
                            // statuses are therefore appended to those already held before
                            // fillItem merges them with the accumulated courses.
                            pendDisposable(GroupCourseApi.getGroupStatusJsonRpc(
                                    DateUtils2.getFormatTimeOffSet(new Date(), mCurrentPosition, true), ids)
                                    .subscribeWith(new SuccessObserver<GroupCourseStatusBean>() {
                                        @Override
                                        public void onComplete() {
                                            // Stops the refresh indicator again when the status
                                            // stream completes.
                                            srl.setRefreshing(false);
                                        }

                                        @Override
                                        protected void onSuccess(GroupCourseStatusBean result) {
                                            if (result != null) {
                                                if (isLoadMore) {
                                                    if (mCurrentStatuslist != null && !mCurrentStatuslist.isEmpty())
                                                        mCurrentStatuslist.addAll(result);
                                                    else {
                                                        mCurrentStatuslist = result;
                                                    }
                                                    if (page != null) {
                                                        page.updateData(CourseCalendarHelper.fillItem(mCurrentStatuslist, mCurrentCourselist));
                                                    }
                                                } else {
                                                    mCurrentStatuslist = result;
                                                    // On refresh the items come from the day list in
                                                    // groupCourseResult, which was set to this response
                                                    // just above.
                                                    if (page != null && groupCourseResult.getData().size() > mCurrentPosition) {
                                                        page.updateData(CourseCalendarHelper.fillItem(mCurrentStatuslist, groupCourseResult.getData().get(mCurrentPosition)));
                                                    }
                                                }
                                            }
                                            showContentView();
                                        }
                                    }));


                        } else {
                            // No day list exists for this position, so the page is cleared.
                            if (page != null) {
                                page.updateData(null);
                            }
                        }
                    }

                    // An error response shows the network error view and a failed request shows
                    // the page error view; both stop the refresh indicator.
                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        srl.setRefreshing(false);
                        showNetErrorView();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request httpResponse) {
                        super.onFailure(request, callback, httpResponse);
                        srl.setRefreshing(false);
                        showPageErrorView();
                    }
                }));
    }

    /**
     * Applies picker results by request code: 114 for sort, 110 for style and 115 for location.
     * Each applied change highlights its label in the main color and refetches page 1 of the
     * current day.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            LogUtils.e(TAG, "333");
            if (data != null) {
                String style = data.getStringExtra("Style");
                String sort = data.getStringExtra("Sort");

                // Sort and style are applied only when the picker returned a non-empty display
                // name; the id is then read from the matching _Id extra.
                if (!TextUtils.isEmpty(sort) && requestCode == 114) {
                    sort_id = data.getStringExtra("Sort_Id");

                    makeHighLight(tv_sort, sort);
                    freshSinglePage();
                }

                if (!TextUtils.isEmpty(style) && requestCode == 110) {
                    style_id = data.getStringExtra("Style_Id");

                    makeHighLight(tv_style, style);
                    freshSinglePage();
                }

                // Location is applied whenever code 115 returns OK, so all five location fields
                // are overwritten, with empty or null values when the picker sends none.
                if (requestCode == 115) {
                    city_name = data.getStringExtra("city_name");
                    store_id = data.getStringExtra("store_id");
                    store_name = data.getStringExtra("store_name");
                    county_id = data.getStringExtra("area_id");
                    county_name = data.getStringExtra("area_name");

                    // Label choice: a city name gives 全 plus the city; otherwise a store with both
                    // id and name shows the store name; otherwise the label is 全 plus the area
                    // name.
                    if (!TextUtils.isEmpty(city_name)) {
                        makeHighLight(tv_shop, "全" + city_name);
                    } else if (!TextUtils.isEmpty(store_id) && !TextUtils.isEmpty(store_name)) {
                        makeHighLight(tv_shop, store_name);
                    } else {
                        makeHighLight(tv_shop, "全" + county_name);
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

    /**
     * Creates each day's fragment once and caches it, seeding it with filterDate for that
     * position. Only position 0 also receives mCurrentStatuslist; the other positions start with
     * null statuses and get theirs when selected through freshSinglePage.
     */
    private Fragment loadFragment(int position) {
        GroupOrSceneFragment fragment = mFragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = GroupOrSceneFragment.getInstance(position, CourseCalendarHelper.fillItem(mCurrentStatuslist, filterDate(position)));
                mFragments.put(position, fragment);
                // Each fragment reports expand requests and scrolls back to this activity through
                // NeedExpandLayoutListener.
                fragment.setOnNeedExpandLayoutListener(this);
            } else {
                fragment = GroupOrSceneFragment.getInstance(position, CourseCalendarHelper.fillItem(null, filterDate(position)));
                mFragments.put(position, fragment);
                fragment.setOnNeedExpandLayoutListener(this);
            }
        }
        return fragment;
    }

    /**
     * Marks a filter label as active by showing the chosen text in the main color.
     */
    private void makeHighLight(TextView tv, String text) {
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * Returns the day list at position from groupCourseResult, or null when nothing is loaded or
     * the response holds fewer days; fillItem receives that null unchanged.
     */
    private List<ScheduleFrontResponse.DataBean> filterDate(int position) {
        List<ScheduleFrontResponse.DataBean> list = null;
        if (groupCourseResult != null && groupCourseResult.getData() != null
                && groupCourseResult.getData().size() > position) {
            list = groupCourseResult.getData().get(position);
        }
        return list;
    }

    @Override
    public void expandAppBarLayout() {
        mAppBar.setExpanded(true, false);
    }

    /**
     * Called by a day fragment as its list scrolls; dy also drives handleRefreshEvent. Paging
     * fires when the last visible position is 6 past a multiple of 10, differs from the last
     * trigger, and the last page was full. With 10 items loaded, position 6 requests page 2; after
     * 20 items, position 16 requests page 3.
     */
    @Override
    public void onScroll(int dy, LinearLayoutManager linearLayoutManager) {
        handleRefreshEvent(dy);
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition % PageSize == 6 &&
                latestVisibleItemPosition != lastVisibleItemPosition && mCurrentItemCount == 10) {
            LogUtils.e(TAG, "lastVisibleItemPosition == " + lastVisibleItemPosition);
            // Inside this branch the two positions differ, so this records lastVisibleItemPosition
            // as the latest trigger.
            latestVisibleItemPosition = latestVisibleItemPosition != lastVisibleItemPosition ? lastVisibleItemPosition : latestVisibleItemPosition;
            // pageIndex is raised before loadMore, which reads it when it builds the request.
            pageIndex++;
            loadMore();
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Schedule id and list position last reported by OnEnterH5; both are -1 until a fragment
     * reports one.
     */
    private int onBackSchedule_id = -1;
    private int onBackPosition = -1;

    @Override
    public void OnEnterH5(int scheduleId, int position, GroupCourseStatusBean.GroupCourseStatus groupCourseStatus) {
        onBackSchedule_id = scheduleId;
        onBackPosition = position;
    }

    private void loadMore() {
        freshSinglePage(true);
    }

    /**
     * Pull-to-refresh is allowed only at offset 0. Both the app bar offset and the list's dy come
     * through here, so whichever reports last decides.
     */
    private void handleRefreshEvent(int verticalOffset) {
        if (verticalOffset == 0) {
            srl.setEnabled(true);
        } else {
            srl.setEnabled(false);
        }
    }

    /**
     * Restyles the tab text: the first whitespace-separated word is bold, and everything from one
     * character after it to the end is drawn at 70% size. For a text whose first word has 2
     * characters followed by a space, the size span covers index 3 to the end. The previously bold
     * tab is first redrawn as normal, and this tab becomes latestTab.
     */
    private void setTabBold(XTabLayout.Tab tab) {
        if (latestTab != null) {
            setTabUnBold(latestTab);
        }
        //计算起始位置
        String text = tab.getText().toString();

        String substring = text.split("\\s+")[0];

        SpannableString spannableString = new SpannableString(text);
        int start = substring.length() + 1;
        int end = text.length();

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        spannableString.setSpan(sizeSpan, start, end, 0);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, substring.length(), 0);
        tab.setText(spannableString);

        latestTab = tab;
    }

    /**
     * Uses the same layout as setTabBold with a normal style, so a tab keeps its 70% tail when it
     * loses its bold first word.
     */
    private void setTabUnBold(XTabLayout.Tab tab) {
        //计算起始位置
        String text = tab.getText().toString();
        String substring = text.split("\\s+")[0];
        SpannableString spannableString = new SpannableString(text);
        int start = substring.length() + 1;
        int end = text.length();

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        spannableString.setSpan(sizeSpan, start, end, 0);

        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(normalSpan, 0, substring.length(), 0);
        tab.setText(spannableString);
    }

    /**
     * View-click handler that closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Opens the city and store picker with request code 115. It passes the current selection as
     * defaults and the store tree loaded by getGroupConfig; until that tree arrives it only shows
     * a toast.
     */
    public void selectLocationReal(View view) {
        if (store_info != null) {
            startActivityForResult(new Intent(this, CitySelectActivity.class).putExtra("type", 689)
                    .putExtra("default_city_name", city_name).putExtra("default_area_id", county_id)
                    .putExtra("default_area_name", county_name).putExtra("default_store_id", store_id)
                    .putExtra("list_area", (Serializable) store_info), 115);
        } else {
            ToastUtils.showShort("没有门店可选..");
        }

    }

    /**
     * Opens the shared picker in sort mode (IS_STYLE false) with code 114, preselecting sort_id.
     */
    public void sortReal(View view) {
        startActivityForResult(new Intent(this, StyleActivity.class).putExtra("IS_STYLE", false)
                .putExtra("Selected_Id", sort_id).putExtra("SELECT_FROM", SelectTypeEnum.TYPE_SCENE.getCode()), 114);
    }

    /**
     * Opens the same picker for styles with code 110, preselecting style_id; IS_STYLE is not
     * passed here.
     */
    public void selectStyleReal(View view) {
        startActivityForResult(new Intent(this, StyleActivity.class).putExtra("SELECT_FROM", SelectTypeEnum.TYPE_SCENE.getCode()).putExtra("Selected_Id", style_id), 110);
    }

    /**
     * Opens the search results screen with FROM set to 2.
     */
    public void search(View view) {
        Intent intent = new Intent(this, SearchResultGroupOrSceneActivity.class);
        intent.putExtra("FROM", 2);
        startActivity(intent);
    }
}
