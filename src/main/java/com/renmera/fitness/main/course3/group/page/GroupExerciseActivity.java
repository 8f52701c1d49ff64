/*
 * Drives a group-class schedule screen with a banner, a horizontal entrance strip, a store label
 * and filter button, and a ten-tab day pager whose pages are GroupExerciseFragment instances. On
 * creation it registers for bus events, builds the views, starts loading the entrance strip,
 * filter options, an optional frequent store and the schedule list, then builds the tabs and loads
 * the banner. Schedule list loads go through freshGroupList. It builds a request from the selected
 * day, the store and brand fields set by the store-filter event, the selections held statically by
 * GroupFilterActivity, and the device location. It then pushes the flattened result into the
 * fragment for the current tab.
 */
package com.renmera.fitness.main.course3.group.page;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.AbsActivity;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.utils.CityUtils;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.google.android.material.appbar.AppBarLayout;
import com.renmera.business.event.EmptyMarker;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.commonui.utils.RecyclerViewUtils;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.SearchResultGroupOrSceneActivity;
import com.renmera.fitness.main.course3.adapter.FragmentAdapter;
import com.renmera.fitness.main.course3.adapter.GroupCourseEntranceAdapter;
import com.renmera.fitness.main.course3.bean.GroupExerciseStatusV2;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV2;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV2;
import com.renmera.fitness.main.course3.bean.req.UserScheduleListReqV2;
import com.renmera.fitness.main.course3.fragment.ExpandLayoutListener;
import com.renmera.fitness.main.sport.AppBarStateChangeListener;
import com.renmera.fitness.model.api.ScheduleApi;
import com.renmera.fitness.model.bean.OftenStoreResultNew;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the pager adapter's page provider and as each page's expand listener; page fragments
 * are created lazily and cached by tab index.
 */
@Logable(id = "GroupClass")
public class GroupExerciseActivity extends AbsActivity implements FragmentAdapter.FragmentProvider, ExpandLayoutListener {
    public static final String PAGE_ID = "GroupClass";


    /**
     * View fields bound in initViews, which afterCreate runs before any loader, so request
     * callbacks and freshGroupList can use them.
     */
    BetterRecycleView rlCourse;
    LinearLayout llSelect;
    TextView tvShop;
    TextView tvFilter;
    ImageView myClass;
    XTabLayout mTabLayout;
    ViewPager mViewpager;
    VpSwipeRefreshLayout refreshLayout;

    private final String TAG = GroupExerciseActivity.class.getSimpleName();

    /**
     * Page fragments keyed by tab index; list and status updates look up the current page here and
     * skip the update when that page has not been created yet.
     */
    private SparseArray<GroupExerciseFragment> mFragments = new SparseArray<>();

    private AppBarLayout mAppBar;
    private List<String> titles = new ArrayList<>();


    /**
     * One-based page number sent with the schedule request; reset to 1 on a full refresh and
     * incremented on load-more.
     */
    private int pageIndex = 1;
    /**
     * Selected day tab, 0 being today; it is both the day offset used for query dates and the key
     * into mFragments.
     */
    private int mCurrentPosition;

    private String city_name = "";
    /**
     * County id taken from the store-filter event and sent unchanged in each schedule request.
     */
    private String countyId = "";
    private String county_name = "";
    private String store_name = "";
    private boolean isFavourite = false;

    /**
     * Store ids that restrict the schedule; the frequent-store lookup appends to it, while a
     * store-filter event replaces the whole list. When non-empty it also forces isFavorite to
     * false in requests.
     */
    private ArrayList<String> storeIdList = new ArrayList<>();
    /**
     * Comma-separated brand ids from the store-filter event; freshGroupList turns "3,7" into the
     * list [3, 7] and "3" into [3].
     */
    private String brand;
    private int city_id;
    /**
     * Total store count reported by the store-filter event, shown in the label when the event
     * selects no individual stores.
     */
    private int allStoreNumberCount = 0;
    /**
     * Number of day headers accumulated in mGroupList since the last full refresh; onLoadMore only
     * requests another page while this is above zero.
     */
    private int mCurrentItemCount;
    /**
     * Tab currently rendered bold, so setTabBold can restore it to normal weight before bolding
     * another.
     */
    private XTabLayout.Tab latestTab;
    /**
     * Static filter options set by firstLoadData. The filter button only opens GroupFilterActivity
     * once this is set, and the filter selections only reach requests while it is non-null.
     * onDestroy clears it.
     */
    public static ScheduleListFilterBeanV2.DataBean filterData;

    /**
     * Flat list holding each response day header followed by its course items; load-more appends
     * to it, and the whole list is re-split for the fragment on every update.
     */
    private List<com.renmera.commonui.utils.ListItem> mGroupList = new ArrayList<>();

    /**
     * Set once a store-filter event arrives; from then on the label shows the filter's store count
     * rather than the count in the list response.
     */
    private boolean hasStoreFilter = false;
    /**
     * Last app bar state reported by the offset listener, read by onTouchEvent.
     */
    private AppBarStateChangeListener.State appBarStatus = AppBarStateChangeListener.State.EXPANDED;

    /**
     * Lets the first onPageSelected refresh the list without logging a DateFilter click; later
     * selections refresh and log.
     */
    private boolean firstViewpagerCallback = true;

    /**
     * Makes the enter-list status logger record only the outcome of the first schedule response,
     * whether success, error or failure.
     */
    private boolean isFirstLoad = true;

    /**
     * firstLoadData fetches the frequent-store list only while this is true, and clears it so each
     * true value triggers one lookup.
     */
    private boolean needFreshOftenShop = false;

    /**
     * Wrap the store count in the label: city name + "(" + 12 + ") " gives the name followed by
     * "(12) ".
     */
    public static final String LEFT_BRACE = "(";
    public static final String RIGHT_BRACE = ") ";

    /**
     * Views are bound before initData because freshGroupList, which firstLoadData can call
     * synchronously, reads tvFilter and mCurrentPosition. The list response arrives later and
     * finds its fragment, which the adapter set in initTimeTab has created.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; onEvent receives store-filter and
        // schedule-refresh events while the screen exists.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().register(this);
        initViews();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        initData();
        initTimeTab();
        loadBanner();
        // Debug log of today's date, formatted through the same offset helper the tabs use, with
        // offset 0.
        LogUtils.e(TAG, "--------------yyyy-MM-dd = " + DateUtils2.getFormatTimeOffSet(new Date(), 0, true));
        AllDialogHelper.getAllDialog(GroupExerciseActivity.this,"groupPage");
    }


    private View bannerLayout;
    private FreshViewPager banner;

    /**
     * Shows the banner only when the response has at least one entry, and hides it on an empty
     * response, an error or a failure. The lists are filled in the same order, so a tapped index
     * maps to the same bean's link and analytics data.
     */
    private void loadBanner() {
        pend(com.common.business.api.CommonApi.getBanner(com.renmera.business.constants.AppConstants.SCENE_GROUP_PAGE, new com.renmera.net.ApiCallback<BannerResult>() {
            @Override
            public void onSuccess(BannerResult bannerResult) {
                if (bannerResult != null && bannerResult.getData() != null && bannerResult.getData().size() != 0) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    final List<BannerResult.DataBean> dataBeen = bannerResult.getData();

                    List<String> photoList = new ArrayList<String>();
                    List<Object> concernments = new ArrayList<Object>();
                    List<String> linkUrl = new ArrayList<String>();

                    for (BannerResult.DataBean dataBean : dataBeen) {
                        // The click handler routes to this list, so each entry is the bean's
                        // getBannerPhotoUrl value.
                        linkUrl.add(dataBean.getBannerPhotoUrl());
                        photoList.add(dataBean.getInsertPhotographUrl());
                        concernments.add(dataBean.getConcernment());
                    }
                    banner.setArrayList(photoList, 0);
                    banner.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
                        @Override
                        public void onPageItemClick(int position, int selectPosition) {
                            // Sets the webview share flag before routing the tapped link. The
                            // analytics event gets a one-based position, so the third banner sends
                            // "3". The bound check guards only the analytics lookup, not the link
                            // lookup above it.
                            LogUtils.e(TAG, "-----------------linkUrl=" + linkUrl.get(selectPosition));
                            UrlRouter urlRouter = new UrlRouter(GroupExerciseActivity.this);
                            WebviewActivity.setShareFlag(true);
                            urlRouter.router(linkUrl.get(selectPosition));
                            if (selectPosition < dataBeen.size()) {
                                AnalyticsHelper.onAnalyticsEvent(dataBeen.get(selectPosition), GroupExerciseActivity.PAGE_ID, selectPosition + 1 + "", com.renmera.business.constants.AppConstants.SCENE_GROUP_PAGE);
                            }
                        }

                        @Override
                        public void onPageChanged(int position, int index) {
                        }
                    });
                } else {
                    // Hiding the layout on an empty result keeps an empty banner area off the
                    // screen.
                    bannerLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback call, Request _e) {
                super.onFailure(request, call, _e);
                bannerLayout.setVisibility(View.GONE);
            }
        }));
    }

    private void initViews() {
        rlCourse = findViewById(R.id.gv_course);
        // Horizontal entrance strip with its fling speed capped at 2000 and a zero minimum, so any
        // fling is accepted.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlCourse.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.setMaxFlingVelocity(rlCourse, 2000);
        RecyclerViewUtils.setMinFlingVelocity(rlCourse, 0);
        mAppBar = (AppBarLayout) findViewById(R.id.mAppBar);
        banner = (FreshViewPager) findViewById(R.id.banner);
        bannerLayout = findViewById(R.id.layout_exercise_banner);
        mTabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        mViewpager = (ViewPager) findViewById(R.id.vp_viewpager);
        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        tvShop = (TextView) findViewById(R.id.tv_shop);
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        llSelect = findViewById(R.id.ll_select);
        myClass = findViewById(R.id.iv_icon_lanvivia_my_class);


        // After a 500 ms delay it reloads when the network is available: through firstLoadData if
        // mGroupList is null, otherwise freshGroupList. Offline, it stops the spinner and shows a
        // toast, because no request would clear it.
        refreshLayout.setOnRefreshListener(() -> refreshLayout.postDelayed(() -> {
                    if(NetworkStatusHelper.hasNetworkAvailable()){
                        if(mGroupList==null){
                            firstLoadData();
                        }else{
                            freshGroupList();
                        }

                    }else{
                        refreshLayout.setRefreshing(false);
                        ToastUtils.showShort("网络异常..");
                    }
            }
                , 500));
        // The state is saved for onTouchEvent, and every offset change re-decides whether
        // pull-to-refresh is allowed.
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

        // Request code 273 links this launch to the branch in onActivityResult that refreshes the
        // list. The tap is logged even while filterData is still null and nothing opens.
        tvFilter.setOnClickListener(view -> {
            LeoLog.logElementClick("Filter", GroupExerciseActivity.PAGE_ID);
            if (filterData != null) {
                Intent intent = new Intent(GroupExerciseActivity.this, GroupFilterActivity.class);
                startActivityForResult(intent, 273);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //我的团课
        myClass.setOnClickListener(view -> {
            LeoLog.logElementClick("MyCourse", GroupExerciseActivity.PAGE_ID);
            UrlRouter urlRouter = new UrlRouter(this);
            // Routes to a fixed in-app link for the user's course history in list form.
            urlRouter.router("lekefitness://app.renmera.com/course/myCourseHistory?islist=1&type=0");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The label starts as the bare city name until a list response or a store-filter event
        // rewrites it.
        setStoreName(tvShop, CityUtils.getCityName());
    }

    private void handleRefreshEvent(int verticalOffset) {
        // Refresh is allowed only at offset 0, when the app bar is fully expanded; any other
        // offset, such as -40 while collapsing, disables it.
        if (verticalOffset == 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 手指抬起，且 AppBarLayout 状态为 DOWN 时展开
        if (event.getAction() == MotionEvent.ACTION_UP && appBarStatus == AppBarStateChangeListener.State.DOWN) {
            // Expands without animation, and the event still goes on to the default handling
            // below.
            mAppBar.setExpanded(true, false);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void expandAppBarLayout() {
        mAppBar.setExpanded(true);
    }

    @Override
    protected void reloadData() {
        // Re-runs the full load: entrance strip, filter options, optional frequent store and the
        // schedule list.
        super.reloadData();

        firstLoadData();
    }

    private void initTimeTab() {
        // Ten day titles, today first and then offsets 1 to 9. Tab index i therefore matches the
        // day offset i that freshGroupList and reloadSingleCourseStatus pass to DateUtils2.
        titles.add("今天");
        titles.add(DateUtils2.getWeekOffset(new Date(), 1));
        titles.add(DateUtils2.getWeekOffset(new Date(), 2));
        titles.add(DateUtils2.getWeekOffset(new Date(), 3));
        titles.add(DateUtils2.getWeekOffset(new Date(), 4));
        titles.add(DateUtils2.getWeekOffset(new Date(), 5));
        titles.add(DateUtils2.getWeekOffset(new Date(), 6));
        titles.add(DateUtils2.getWeekOffset(new Date(), 7));
        titles.add(DateUtils2.getWeekOffset(new Date(), 8));
        titles.add(DateUtils2.getWeekOffset(new Date(), 9));

        initTabLayout(mCurrentPosition);

    }


    /**
     * Bolds the tab at mCurrentPosition rather than at the argument; at creation both are 0.
     */
    private void initTabLayout(int position) {
        llSelect.setVisibility(View.VISIBLE);
        initTab(titles, position);
        setTabBold(mTabLayout.getTabAt(mCurrentPosition));
        showContentView();
    }

    private void initTab(List<String> tabList, int position) {
        // The adapter size follows the title list, so adding a title adds a page without other
        // changes here.
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), tabList.size(), tabList);
        mAdapter.setListener(this);
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // The new position is stored before freshGroupList runs, because the request reads
                // it for the query date and the response uses it to find the fragment.
                mCurrentPosition = pos;
                LogUtils.e(TAG, "-------------mCurrentPosition=" + mCurrentPosition);
                LogUtils.e(TAG, "-------------position=" + pos);
                // Guards the bold call, since tabs may not exist yet if this fires before
                // setupWithViewPager.
                if (pos < mTabLayout.getTabCount()) {
                    setTabBold(mTabLayout.getTabAt(pos));
                }
                freshGroupList();
                if (firstViewpagerCallback) {
                    firstViewpagerCallback = false;
                } else {
                    // Logs a one-based position with the matching date, so picking the third tab
                    // logs position 3 and the date two days ahead.
                    String mDate = DateUtils2.getFormatTimeOffSet(new Date(), pos, true);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("position", pos + 1);
                        jsonObject.put("date", mDate);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("DateFilter", GroupExerciseActivity.PAGE_ID, jsonObject);
                }
            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Selects the starting page before the tab layout is linked, so the tabs are built from an
        // adapter that is already in place.
        mViewpager.setCurrentItem(position);
        mTabLayout.setupWithViewPager(mViewpager);
        LogUtils.e("mCurrentPosition------------==", mCurrentPosition + "");
        mTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mTabLayout.setTabGravity(XTabLayout.GRAVITY_CENTER);

    }

    /**
     * Splits the title on whitespace, bolds the first word and shrinks the remainder to 70%. For a
     * title "AB CD", end is 2: 0..2 is bold and 3..5 is scaled, skipping the one separator
     * character. A one-word title such as today's gets only the bold span.
     */
    private void setTabBold(XTabLayout.Tab tab) {
        if (latestTab != null) {
            setTabUnBold(latestTab);
        }
        String str[] = tab.getText().toString().split("\\s+");
        SpannableString spannableString = new SpannableString(tab.getText().toString());
        int end = str[0].length();
        if (end < tab.getText().length()) {
            spannableString.setSpan(new RelativeSizeSpan(0.7f), end + 1, tab.getText().length(), 0);
        }
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, end, 0);
        tab.setText(spannableString);
        latestTab = tab;
    }

    /**
     * Rebuilds the same layout with normal weight, so the previous tab keeps its smaller second
     * part.
     */
    private void setTabUnBold(XTabLayout.Tab tab) {

        String str[] = tab.getText().toString().split("\\s+");
        SpannableString spannableString = new SpannableString(tab.getText().toString());
        int end = str[0].length();
        if (end < tab.getText().length()) {
            spannableString.setSpan(new RelativeSizeSpan(0.7f), end + 1, tab.getText().length(), 0);
        }
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, end, 0);
        tab.setText(spannableString);
    }

    private void firstLoadData() {
        // Entrance strip: hidden when the response is null or empty; otherwise only the first data
        // entry's position list feeds the adapter.
        pend(com.common.business.api.CommonApi.getExhibitionBoothByScene(com.renmera.business.constants.AppConstants.SCENE_GROUP_PAGE, com.renmera.business.constants.AppConstants.EXHIBITIONBOOTH_GROUP_COURSE_ENTER, new com.renmera.net.ApiCallback<com.common.business.bean.common.SmallPicEntrance>() {
            @Override
            public void onSuccess(com.common.business.bean.common.SmallPicEntrance smallPicEntrance) {
                if (smallPicEntrance == null || smallPicEntrance.getData() == null || smallPicEntrance.getData().size() == 0 ) {
                    rlCourse.setVisibility(View.GONE);
                } else {
                    GroupCourseEntranceAdapter courseEntranceAdapter = new GroupCourseEntranceAdapter(smallPicEntrance.getData().get(0).getPositionList());

                    rlCourse.setVisibility(View.VISIBLE);
                    rlCourse.setAdapter(courseEntranceAdapter);
                    // Logs a one-based pit position, looks up the same item by index and routes
                    // its link. The outer catch keeps a bad index or routing error from escaping
                    // the click.
                    courseEntranceAdapter.setOnItemClickListener((position) -> {
                        try {
                            LeoLog.logElementClick("PitPosition", PAGE_ID, Integer.toString(position + 1));
                            SmallPicEntrance.DataBean.PositionListBean dataBean = smallPicEntrance.getData().get(0).getPositionList().get(position);


                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("name", dataBean.getName());
                                jsonObject.put("url", dataBean.getLinkUrl());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            UrlRouter urlRouter = new UrlRouter(GroupExerciseActivity.this);
                            urlRouter.router(dataBean.getLinkUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

            }
        }));

        // Stores the filter options in the static filterData, which enables the filter button and
        // the filter fields in later requests.
        pend(ScheduleApi.scheduleListFilterV2(new com.renmera.net.ApiCallback<ScheduleListFilterBeanV2>() {
            @Override
            public void onSuccess(final ScheduleListFilterBeanV2 scheduleListFilterBean) {
                filterData = scheduleListFilterBean.getData();

            }
        }));

        // In every branch the list is loaded exactly once. When the frequent-store lookup runs,
        // the load waits for its success, error or failure callback, so a found store id is
        // already in the request.
        if (UserInfoManager.isLogin()) {
            if (needFreshOftenShop) {
                needFreshOftenShop = false;
                pend(com.renmera.fitness.model.api.StoreRequestApi.getOftenStoreList(new com.renmera.net.ApiCallback<OftenStoreResultNew>() {
                    @Override
                    public void onSuccess(OftenStoreResultNew oftenStoreResultNew) {
                        List<OftenStoreResultNew.DataBean> dataBeanList = oftenStoreResultNew.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            // Only the first frequent store is used. It is applied only when both
                            // its id text and name are non-empty, and its name is saved under
                            // "group_store_name" and shown in the label.
                            OftenStoreResultNew.DataBean dataBean = dataBeanList.get(0);
                            String id = dataBean.getId() + "";
                            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(dataBean.getStoreName())) {
                                storeIdList.add(id);
                                store_name = dataBean.getStoreName();
                                mSP.setString("group_store_name", store_name);
                                setStoreName(tvShop, store_name);
                            }
                        }
                        freshGroupList();
                    }

                    @Override
                    public void onFailure(ApiRequest request, com.renmera.net.ApiCallback call, Request _e) {
                        freshGroupList();
                    }

                    @Override
                    public void onError(ApiResponse apiResponse) {
                        freshGroupList();
                    }
                }));
            }else{
                freshGroupList();
            }

        } else {
            freshGroupList();
        }


    }

    /**
     * Subscribed for every event type and ignores anything that is neither a store-filter bean nor
     * a schedule-refresh event.
     */
    @Subscribe
    public void onEvent(Object object) {

        if (object instanceof com.renmera.fitness.main.course3.group.filter.ShopFilterBean) {
            com.renmera.fitness.main.course3.group.filter.ShopFilterBean storeChangeEvent = (com.renmera.fitness.main.course3.group.filter.ShopFilterBean) object;
            hasStoreFilter = true;
            city_id = storeChangeEvent.getCityId();
            countyId = storeChangeEvent.getCountryId();
            // The event's store list replaces the current one instead of merging, so an earlier
            // frequent store is dropped.
            storeIdList = storeChangeEvent.getStoreList();

            isFavourite = storeChangeEvent.isFavourite();

            allStoreNumberCount = storeChangeEvent.getStoreCount();
            brand = storeChangeEvent.getBrands().getId();
            // The label shows the selected count, so three stores give city + "(3) "; an empty
            // selection shows the event's total store count instead.
            if (storeIdList.size() == 0) {
                setStoreName(tvShop, CityUtils.getCityName() + LEFT_BRACE + allStoreNumberCount + RIGHT_BRACE);
            } else {
                setStoreName(tvShop, CityUtils.getCityName() + LEFT_BRACE + storeIdList.size() + RIGHT_BRACE);
            }

            freshGroupList();
        } else if (object instanceof com.renmera.fitness.main.course3.event.ScheduleRefreshEvent) {
            freshGroupList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            LogUtils.e(TAG, "onActivityResult = RESULT_OK");
            if (data != null) {
                if (requestCode == 273) {
                    freshGroupList();
                } else if (requestCode == 10001) {
                    String scheduleId = data.getStringExtra("scheduleId");
                    reloadSingleCourseStatus(scheduleId);
                }
            }
        }
    }

    private void freshGroupList() {
        // A full refresh: page 1, and the accumulated list is replaced when the response arrives.
        freshGroupList(false);
    }

    private void freshGroupList(boolean loadMore) {

        if (loadMore) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
        }

        UserScheduleListReqV2 req = new UserScheduleListReqV2();
        // The query date is the timestamp for the selected tab's day offset, so tab 2 asks for the
        // day after tomorrow.
        req.queryDate = Long.toString(DateUtils2.getTimestampWithOffset(mCurrentPosition));

        // The city comes from CityUtils on each call, not from the store-filter event.
        req.cityId = CityUtils.getCityId() + "";

        req.countyId = countyId;

        if (storeIdList.size() > 0) {
            req.storeIdList = storeIdList;
        }

        // A non-empty store list overrides the favourite flag with false; otherwise the event's
        // favourite flag is sent.
        if (storeIdList.size() > 0) {
            req.isFavorite = false;
        } else {
            req.isFavorite = isFavourite;
        }


        List<String> brandsList = null;

        if (!StringUtils.isEmpty(brand)) {
            if (brand.contains(",")) {
                brandsList = Arrays.asList(brand.split(","));
            } else {
                brandsList = new ArrayList<>();
                brandsList.add(brand);
            }
        }


        req.brandTypeList = brandsList;

        // 赋值用户选定过后的数据

        if (filterData != null) {


            if (GroupFilterActivity.getRecommandListSelectResult().size() > 0) {
                req.classTagList = GroupFilterActivity.getRecommandListSelectResult();
            }

            // Chosen categories are sent when present. If only aims or types are chosen, all
            // categories are sent instead, and with neither the field stays unset.
            if (GroupFilterActivity.getFrontCateSelectResult().size() > 0) {
                req.frontCategoryList = GroupFilterActivity.getFrontCateSelectResult();
            } else if (GroupFilterActivity.getFrontAimSelectResult().size() > 0 || GroupFilterActivity.getFrontTypeSelectResult().size() > 0) {
                req.frontCategoryList = GroupFilterActivity.getFrontCateAllResult();
            }

            if (GroupFilterActivity.getClassPeriodListSelectResult() != null && !GroupFilterActivity.getClassPeriodListSelectResult().equals("")) {
                req.timeRangeId = GroupFilterActivity.getClassPeriodListSelectResult();
            }
        }


        // The filter button takes the main color while a filter is active, and the grey color
        // otherwise.
        if (filterData != null && GroupFilterActivity.isFilter()) {
            tvFilter.setTextColor(ContextCompat.getColor(this, R.color.color_main));

        } else {
            tvFilter.setTextColor(ContextCompat.getColor(this, R.color.color_6666666));
        }

        com.renmera.map.model.Address address = com.renmera.map.location.MapLocator.getInstance().getAddress();
        // Coordinates are added only when a location is known; otherwise lat and lng stay unset.
        if (address != null) {
            req.lat = address.lat + "";
            req.lng = address.lng + "";
        }
        // The tab index is captured at send time, so a response that comes back after the user
        // switched days is discarded.
        final int requestPosition = mCurrentPosition;
        pend(ScheduleApi.userScheduleListV2(req, pageIndex, new com.renmera.net.ApiCallback<ScheduleFrontResponseV2>() {
            @Override
            public void onSuccess(ScheduleFrontResponseV2 listBean) {
                if (requestPosition != mCurrentPosition) {
                    return;
                }
                // A full refresh clears the accumulated items and header count; load-more keeps
                // them and appends.
                if (!loadMore) {
                    mGroupList.clear();
                    mCurrentItemCount = 0;
                }
                if (isFirstLoad) {
                    isFirstLoad = false;
                    com.renmera.business.log.GroupClassStatusLogger.logEnterList(true,0,"success");
                }

                GroupExerciseFragment mFragment2 = mFragments.get(mCurrentPosition);

                refreshLayout.setRefreshing(false);
                List<ScheduleFrontResponseV2.Data> scheduleBeanList = listBean.getData();

                ArrayList<String> listIds = new ArrayList<>();
                // Flattens the response into each day header followed by its items and collects
                // the item ids. Two days with 3 and 0 items add 5 entries and 3 ids.
                for (ScheduleFrontResponseV2.Data dataBean : scheduleBeanList) {
                    mGroupList.add(dataBean);
                    mCurrentItemCount++;
                    List<ScheduleFrontResponseV2.Item> innerDataBeanList = dataBean.getList();
                    for (ScheduleFrontResponseV2.Item schedule : innerDataBeanList) {
                        mGroupList.add(schedule);
                        listIds.add(schedule.getScheduleId() + "");
                    }
                }


                // With a store filter the label shows the selected or total store count. Without
                // one it shows the response page count, and a count of 0 shows the bare city name.
                if (hasStoreFilter) {
                    if (storeIdList.size() == 0) {
                        setStoreName(tvShop, CityUtils.getCityName() + LEFT_BRACE + allStoreNumberCount + RIGHT_BRACE);
                    } else if (storeIdList.size() == 0) {
                        setStoreName(tvShop, CityUtils.getCityName());
                    } else {
                        setStoreName(tvShop, CityUtils.getCityName() + LEFT_BRACE + storeIdList.size() + RIGHT_BRACE);
                    }
                } else {
                    int storeCount = listBean.getPage().getCount();
                    if (storeCount == 0) {
                        setStoreName(tvShop, CityUtils.getCityName());
                    } else {
                        setStoreName(tvShop, CityUtils.getCityName() + LEFT_BRACE + storeCount + RIGHT_BRACE);
                    }
                }

                // When any item came back, the whole re-split list is sent. An empty first page
                // clears the fragment, and an empty load-more page leaves it unchanged.
                if (listIds.size() > 0) {
                    if (mFragment2 != null) {
                        mFragment2.updateData(com.renmera.fitness.main.course3.group.util.GroupExerciseDataUtils.fillItemForGroupCourseV2Split(mGroupList), loadMore);
                    }

                } else {
                    if ((mFragment2 != null) && !loadMore) {
                        mFragment2.updateData(new ArrayList<>(), loadMore);
                    }
                }

            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                refreshLayout.setRefreshing(false);
                if (isFirstLoad) {
                    isFirstLoad = false;
                    com.renmera.business.log.GroupClassStatusLogger.logEnterList(false,apiResponse.getCode(),apiResponse.getResultmessage());
                }
                GroupExerciseFragment mFragment = mFragments.get(mCurrentPosition);
                if (mFragment != null) {
                    mFragment.onError();
                }
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback call, Request _e) {
                super.onFailure(request, call, _e);
                refreshLayout.setRefreshing(false);
                if (isFirstLoad) {
                    isFirstLoad = false;
                    com.renmera.business.log.GroupClassStatusLogger.logEnterList(false,-1000,"network exception");
                }
                GroupExerciseFragment mFragment = mFragments.get(mCurrentPosition);
                if (mFragment != null) {
                    mFragment.onFailure();
                }
            }
        }));
    }

    private void setStoreName(TextView tv, String name) {
        tv.setText(name);
    }

    @Override
    public Fragment getFragment(int position) {
        return loadFragment(position);
    }

    /**
     * Creates each page only once per activity instance. Page 0 is seeded with whatever mGroupList
     * holds at that moment, and the other pages start with null data until a list response
     * arrives. Every page gets this activity as its expand listener.
     */
    private Fragment loadFragment(int position) {
        GroupExerciseFragment summaryFragmentItem = mFragments.get(position);
        if (summaryFragmentItem == null) {
            if (position == 0) {

                summaryFragmentItem = GroupExerciseFragment.getInstance(com.renmera.fitness.main.course3.group.util.GroupExerciseDataUtils.fillItemForGroupCourseV2Split(mGroupList));
                mFragments.put(position, summaryFragmentItem);
                summaryFragmentItem.setOnNeedExpandLayoutListener(this);
            } else {
                summaryFragmentItem = GroupExerciseFragment.getInstance(null);
                mFragments.put(position, summaryFragmentItem);
                summaryFragmentItem.setOnNeedExpandLayoutListener(this);
            }
        }


        return summaryFragmentItem;
    }

    @Override
    public void onLoadMore() {
        if (mCurrentItemCount > 0) {
            freshGroupList(true);
        }
    }

    @Override
    public void OnEnterH5(int scheduleId, int position) {
        LogUtils.e(TAG, "scheduleId == " + scheduleId);
        LogUtils.e(TAG, "position == " + position);
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new EmptyMarker());
    }

    public void back(View v) {
        finish();
    }

    /**
     * Opens search with FROM set to 1.
     */
    public void search(View v) {
        LeoLog.logElementClick("Search", GroupExerciseActivity.PAGE_ID);
        Intent intent = new Intent(this, SearchResultGroupOrSceneActivity.class);
        intent.putExtra("FROM", 1);
        startActivity(intent);

    }


    /**
     * Opens the store list and map screen for the current city with multi-select enabled, passing
     * fixed origin and scene values.
     */
    public void selectLocation(View view) {
        LeoLog.logElementClick("SelectStore", GroupExerciseActivity.PAGE_ID);
        Bundle bundle = new Bundle();
        bundle.putString("origin_type", "1"); //进入门店页面来源
        bundle.putString("origin_name", "1"); //进入的是哪一个业务
        bundle.putString("sceneType", "5");
        bundle.putString("toolbar_title", "选择门店");
        bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));
        bundle.putBoolean("isMulti", true);
        com.common.business.router.RouterHelper.goRouter(this, "/platform/storeListAndMap", bundle);
    }


    private void initData() {
        firstLoadData();
    }

    /**
     * Asks for the status of one schedule on the current tab's day. A non-empty result is merged
     * into mGroupList and pushed to the current page with the load-more flag set.
     */
    private void reloadSingleCourseStatus(String scheduleId) {
        ArrayList<String> scheduleIdList = new ArrayList<>();

        scheduleIdList.add(scheduleId);
        String formatTimeOffSet = DateUtils2.getFormatTimeOffSet(new Date(), mCurrentPosition, true);

        pend(com.renmera.fitness.model.api.GroupCourseApi.getGroupStatusJsonRpcV2(formatTimeOffSet, scheduleIdList, new com.renmera.net.ApiCallback<GroupExerciseStatusV2>() {
            @Override
            public void onSuccess(GroupExerciseStatusV2 groupExerciseStatus) {
                if (groupExerciseStatus.getData().size() > 0) {
                    GroupExerciseFragment mFragment2 = mFragments.get(mCurrentPosition);
                    if (mFragment2 != null) {
                        mFragment2.updateData(com.renmera.fitness.main.course3.group.util.GroupExerciseDataUtils.fillItemForGroupCourseV2(groupExerciseStatus.getData(), mGroupList), true);
                    }
                }
            }
        }));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exercise_group;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sends the home-enter analytics event once the activity has finished creating.
        AnalyticsHelper.onEvent("group_course_home_enter");
    }

    @Override
    protected void onDestroy() {
        // Clears the static filter state, both here and in GroupFilterActivity, so the next
        // instance starts unfiltered; the bus unregister then pairs with the register in
        // afterCreate.
        filterData = null;
        GroupFilterActivity.dataList = null;
        super.onDestroy();
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().unregister(this);
    }
}
