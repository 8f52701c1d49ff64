/*
 * Drives a private-coach listing screen: a pull-to-refresh list whose rows come from a paged coach
 * query, followed by an optional student-appraisal row and, once the query runs out of pages, a
 * separate recommended-coach feed. Store, city, sort, time and filter choices are kept in fields,
 * and every change funnels through loadData. loadData resets paging, bumps a sequence number so
 * late replies of an earlier query are dropped, and fetches the first page plus the float and
 * header ads. The filter bar exists twice, once as a list header and once pinned above the list;
 * scrolling swaps which one is visible, while clicks keep both in the same state. Lifecycle
 * callbacks, EventBus events and tab-visibility changes decide when the whole screen (header,
 * store, list and filter menus) is reloaded.
 */
package com.renmera.privateCoach.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.common.business.base.BaseFragment;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.dialog.CommonDialog;
import com.common.business.model.CityHolder;
import com.common.business.model.EventData;
import com.common.business.model.UserEvents;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.SpUtils;
import com.common.business.utils.CityUtils;
import com.lannera.selectshop.model.StoreItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.business.api.AppApi;
import com.renmera.business.event.ScheduleType;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.business.main.FragmentHiddenChecker;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CoachListAdapter;
import com.renmera.privateCoach.bean.CoachBean;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV2;
import com.renmera.privateCoach.bean.CoachCityBean;
import com.renmera.privateCoach.bean.CoachListBeanV5;
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean;
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse;
import com.renmera.privateCoach.bean.HomeShopDetailBean;
import com.renmera.privateCoach.bean.SendRecommendRemindMessageBean;
import com.renmera.privateCoach.bean.ShowRecommendedPopBean;
import com.renmera.privateCoach.bean.req.CoachHomeHeaderBean;
import com.renmera.privateCoach.bean.req.IfUserCanBuyTrialClassBean;
import com.renmera.privateCoach.bean.req.QueryCoachListReq;
import com.renmera.privateCoach.bean.req.QueryCoachListReqV2;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.view.homeheadview.CoachHomeHeaderView;
import com.renmera.privateCoach.view.homeheadview.FilterHeaderCallback;
import com.renmera.privateCoach.view.homeheadview.FilterHeaderView;
import com.renmera.privateCoach.view.homeheadview.FilterHeaderViewV2;
import com.renmera.privateCoach.view.homepopview.FilterPopupWindow;
import com.renmera.privateCoach.view.homepopview.FilterViewFlipper;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CoachChannelFragment extends BaseFragment {
    static final String TAG = "CoachChannelFragment";
    protected View mRootView;
    /**
     * Selects which request, header view and filter-bar classes are used; it is assigned only at
     * its declaration, so the V2 paths (getCoachListV2, FilterHeaderViewV2, getCoachSearchMenus)
     * are the ones that run.
     */
    private boolean mIsCourseAppoint3 = true;
    private Activity mContext;
    private CoachHomeHeaderView coachHomeHeaderView;
    private PullToRefreshListView lv_private_coach;
    private ListView reallistview;
    /**
     * Filter bar pinned above the list, found in the layout by initView; it is made visible only
     * once the in-list copy reaches the top of the list, see dealTopStickNewV2.
     */
    private FilterHeaderCallback groupFilterView;
    /**
     * Filter bar added as the last list header in initHeadView; it and groupFilterView get the
     * same listener and the same state updates, so either copy can be tapped with the same effect.
     */
    private FilterHeaderCallback head_groupFilterView;
    private ImageView iv_float_image_right;
    /**
     * Header count read after both headers are added; smoothScrollToTop targets index headerCount
     * - 1, which is the in-list filter bar.
     */
    private int headerCount;
    private FilterPopupWindow mPopupWindow;
    private FilterViewFlipper mFilterViewFlipper;

    /**
     * -1 means no city yet; every request path replaces -1 with 2 before using it.
     */
    int city_id = -1;

    /**
     * TOP_FILTER doubles as the loadmoreType value meaning the next page comes from the coach
     * query; its value 0 equals LOAD_MORE_COACH_LIST, and HEAD_FILTER's 1 equals
     * LOAD_MORE_RECOMMEND_COACH_LIST, which marks the recommendation feed.
     */
    private static final int TOP_FILTER = 0;
    private static final int HEAD_FILTER = 1;
    //0排序 1时间 2筛选

    int sort = 0;
    /**
     * Selected store id as a string; "0" or empty means no store, which makes initAllData ask the
     * server for a first store instead of loading the list directly.
     */
    private String storeAreaId = "0";
    /**
     * Id of the store the server marked as chosen (getIsChosen() == 1); compared with storeAreaId
     * to show the my-store tag, and stays -1 until getFirstStore reports such a store.
     */
    long myStoreAreaId = -1;
    String storeName;
    String storeImageUrl;
    static final int LOAD_MORE_COACH_LIST = 0;
    static final int LOAD_MORE_RECOMMEND_COACH_LIST = 1;
    private boolean mIsShowSearch = true;

    int gender = 0;
    /**
     * classId
     */
    private ArrayList<String> classIds = new ArrayList<>();
    /**
     * 最低价格
     */
    private int minPrice = -1;
    /**
     * 最高价格
     */
    private int maxPrice = -1;
    /**
     * 教练等级
     */
    private ArrayList<String> coachLevels = new ArrayList<>();
    /**
     * 是否随机
     */
    private int anyOrder = -1;
    /**
     * Chooses what the last-item-visible callback fetches: the coach query while it equals
     * TOP_FILTER, the recommendation feed after getCoachListV2 sees the last page.
     */
    int loadmoreType = TOP_FILTER;
    /**
     * Page of the coach query last requested; loadData sets it to 0 and each fetch increments it
     * before sending, so the first request asks for page 1, and page 1 replaces the adapter data
     * instead of appending.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Same scheme for the recommendation feed: reset to 0 by loadData and incremented before each
     * request, so its first request is page 1.
     */
    int recommendPageIndex = 0;
    /**
     * Incremented by every loadData; getCoachListV2 captures it, and a reply whose captured value
     * no longer matches belongs to a superseded query and is ignored. Example: a filter is applied
     * (seq 4), then the store changes before the reply (seq 5), so the seq-4 reply returns without
     * touching the list.
     */
    private int mListRequestSeq = 0;

    /**
     * Set by the first successful coach page; pull-up refresh does nothing before that.
     */
    private boolean hasgetListData;
    private String brands;
    private String collection;
    /**
     * mIsFling marks a fling in progress so the idle state can tell that a fling just ended;
     * onScroll also reads it to tell user dragging apart from flinging.
     */
    private boolean mIsFling = false;
    private boolean mIsScroll = false;
    /**
     * Cleared on touch scroll and set on idle; the delayed slide-in of the float ad checks it
     * again a second later, so a new drag cancels that slide-in.
     */
    private boolean mIsShowRightPop = true;

    /**
     * mHasScrolledTopBefore limits performFilterClick to one automatic scroll until the user drags
     * again; mNeedShowFilter asks the next idle-after-fling to open the popup.
     */
    private boolean mHasScrolledTopBefore = false;
    private boolean mNeedShowFilter = false;
    /**
     * Open filter tab: -1 none, 0 sort, 1 time, 2 more filters, the same indexes passed to
     * updateState on both bars.
     */
    private int mFilterIndex = -1;

    private boolean isFirstIn = true;

    /**
     * filterMap holds the selections from the more-filters panel and timeFilterMap those from the
     * time panel; getCoachListV2 merges both into one request map.
     */
    private Map<String, String[]> filterMap = new HashMap<>();
    private Map<String, String[]> timeFilterMap = new HashMap<>();
    // sortType
    private int mSort = 0;
    /**
     * Set by the instant-time toggle and sent as appointInstant on both the coach and the
     * recommendation requests.
     */
    private boolean mIsTimeInnerSelected = false;
    /**
     * Tracks whether the float ad is slid in, so changeFloatAdShowStatus starts an animation only
     * on a real change of state.
     */
    private boolean floatAdShowStatus = true;


    /**
     * Busy flag for getCoachListV2 and getCoachListV5Recommend: while true, further calls return
     * at once, so one page is in flight at a time; loadData clears it so a new query is not held
     * back by a request of the previous one.
     */
    private volatile boolean isRequestListData = false;
    /**
     * Set when the first page is also the last; getAppraiseList then starts the recommendation
     * feed after inserting its row, so recommended rows follow the appraisal row.
     */
    private boolean isNeedRequestRecommendWhenFirstQuest = false;

    /**
     * mSectionList, mTimerSectionList and mFirstFilterList are the option lists for the more, time
     * and sort tabs; getSmartFilter fills them from positions 2, 1 and 0 of the search menus.
     */
    private List<CoachBigFilterBean.DataBean> mSectionList;
    private List<CoachBigFilterBean.DataBean> mTimerSectionList;
    private List<CoachBigFilterBean.DataBean> mFirstFilterList;
    private List<CoachBigFilterBeanV2.Data> mMenus;

    private CoachListAdapter privateCoachListAdapter;

    private ShowRecommendedPopBean showRecommendedPopBean;

    /**
     * mReloadWhileCitySync defers a city-change reload until the tab is visible; mNeedRefresh lets
     * the first refresh signal after a load pass without reloading, see needRefresh.
     */
    private boolean mReloadWhileCitySync;
    private boolean mNeedRefresh;

    /**
     * Posts the delayed steps (store label, end of refresh, ad slide-in) and receives filter
     * messages in CoachChannelHandler.
     */
    private final CoachChannelHandler mHandler = new CoachChannelHandler(this);
    /**
     * Latches after the page-dialog request so it is made at most once per fragment instance.
     */
    private boolean mHasShowAd;

    /**
     * Puts showSearch true into the arguments; initData reads it back into mIsShowSearch before
     * initHeadView passes it to the home header.
     */
    public static CoachChannelFragment getInstance() {
        CoachChannelFragment fragment = new CoachChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showSearch", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets ARouter fill routed fields of this fragment before the view is created.
        ARouter.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Registers on every call while onDestroyView unregisters, so a view that is torn down and
        // rebuilt gets a matching register and unregister pair.
        EventBusManager.getInstance().register(this);
        // The root view is kept across view recreation, so afterCreate, with all its listeners and
        // setup, runs once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.coach_fragment_coach_channel, container, false);
            afterCreate(mRootView, savedInstanceState);
        }

        return mRootView;
    }

    /**
     * Order matters: initView finds the pinned bar and the list, initData creates the adapter and
     * reads the arguments, initHeadView needs the list to add headers, initListener needs both
     * bars, and setCity writes the region name onto both bars. No data is requested here; onResume
     * does that.
     */
    private void afterCreate(View view, Bundle savedInstanceState) {
        LogUtils.e("xieshangyi-tab-locate", "CoachChannelFragment afterCreate");
        initView(view);
        initData();
        initHeadView();
        initListener();
        setCity();

        mPopupWindow = new FilterPopupWindow(getActivity());
        mPopupWindow.setOnDismissListener(() -> {
            // Whichever way the popup closes, both bars drop their tab highlight.
            groupFilterView.updateState(-1);
            head_groupFilterView.updateState(-1);
        });
        // Announces the page entry on the event bus once the views and listeners exist.
        onPostCreate();
    }

    /**
     * Reloads the whole screen: header data, the store or a first store, the list and the filter
     * menus. With a preset store the list loads straight away; otherwise getFirstStore loads it
     * once the server replies, whatever the outcome.
     */
    private void initAllData() {
        getHeaderData();

        if (!TextUtils.isEmpty(storeAreaId) && !"0".equals(storeAreaId)) {
            // A store name from the arguments or an event is shown on both bars before the list
            // request goes out, with no distance or area text.
            if (!TextUtils.isEmpty(storeName)) {
                setFilterViewStore(storeName, "", "", storeImageUrl);
            }
            loadData();
        } else {
            getFirstStore();
        }
        getSmartFilter();
    }

    @Override
    public void needRefresh() {
        // The first signal after a load only arms the flag; later ones reload. Example: onResume
        // loads and clears the flag, a foreground event sets it and returns, and the next such
        // event calls initAllData. The flag stays set, so every further signal reloads until
        // onResume's first load or reloadWhileCitySync clears it.
        if (!mNeedRefresh) {
            mNeedRefresh = true;
            LogUtils.e("xieshangyi-refresh-event", "CoachChannelFragment 底部/顶部/前后台切换，不不不加载数据，因为onResume或reloadWhileCitySync加载过数据");
            return;
        }
        LogUtils.e("xieshangyi-refresh-event", "CoachChannelFragment 底部/顶部/前后台切换需要重新加载数据");
        initAllData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mIsDataInit starts false and is reset by the relogin events, so the first resume after
        // creation or relogin loads everything; later resumes only log the page entry.
        if (!mIsDataInit) {
            LogUtils.e("xieshangyi-refresh-event", "CoachChannelFragment onResume 加载数据");
            mIsDataInit = true;
            mNeedRefresh = false;
            initAllData();
        } else {
            LogUtils.e("xieshangyi-refresh-event", "CoachChannelFragment onResume 已经加载过数据");
        }

        LeoLog.logNativePageEnter("FindCourseTab", "PrivateCoach");
    }

    @Override
    public void onPause() {
        super.onPause();
        LeoLog.logPageExit("FindCourseTab", "PrivateCoach", null);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isInitiative) {
        // A pending city change recorded by onEvent is applied when the tab becomes visible rather
        // than when the event arrives.
        if (isVisibleToUser) {
            reloadWhileCitySync();
        }
        // While the hosting activity reports index 1 hidden, the request is skipped without
        // setting mHasShowAd, so it is tried again on the next visibility change.
        if (isVisibleToUser && !mHasShowAd) {
            if (getActivity() instanceof FragmentHiddenChecker
                    && ((FragmentHiddenChecker) getActivity()).isFragmentHidden(1)) {
                LogUtils.e("xieshangyi-ADialog", "不在课程tab，私教tab不请求弹框");
                return;
            }
            LogUtils.e("xieshangyi-ADialog", "私教tab请求弹框");
            mHasShowAd = true;
            AllDialogHelper.getAllDialog(getActivity(), "privateCoachPage");
        }
    }

    /**
     * Shows only the first ad of the reply in the float slot and hides the slot when none arrive;
     * a click logs and routes only for a non-blank link, but always reaches the two tracking
     * helpers.
     */
    private void getFloatAd() {
        pend(AppApi.getSceneAd("privateCoachPage", "ptFloat", new ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult result) {
                if (result != null && result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    final SceneAdvertisementResult.DataBean adBean = result.getData().getList().get(0);
                    iv_float_image_right.setVisibility(View.VISIBLE);
                    iv_float_image_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            if (StringUtils.isNotBlank(adBean.getLinkUrl())) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("id", adBean.getAdvertisePlaceId());
                                    jsonObject.put("name", adBean.getName());
                                    jsonObject.put("url", adBean.getLinkUrl());
                                    jsonObject.put("scene_code", "privateCoachPage");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                LeoLog.logElementClick("ptFloat", "PrivateTrainer", jsonObject);

                                new UrlRouter(getActivity()).router(adBean.getLinkUrl());
                                ViewExposureLogUtils.INSTANCE.clickLog("浮窗", "", "私教首页", adBean.getAdvertisePlaceId(), adBean.getName(), 1, adBean.getLinkUrl());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    Glide.with(getActivity()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, adBean.getPictureUrl())).into(iv_float_image_right);
                    ViewExposureLogUtils.INSTANCE.exposureLog(iv_float_image_right, "浮窗", "", "私教首页", adBean.getAdvertisePlaceId(), adBean.getName(), 1, adBean.getLinkUrl());

                } else {
                    iv_float_image_right.setVisibility(View.GONE);
                }
            }
        }));

    }


    //获取第一门店
    private void getFirstStore() {
        // Location falls back to 0,0 when no address is known; city, latitude and longitude all
        // travel as strings.
        double lat = 0;
        double lng = 0;
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            lat = address.lat;
            lng = address.lng;
        }
        pend(CoachApi.getFirstStore(city_id + "", lat + "", lng + "", null, new ApiCallback<HomeShopDetailBean>() {
            @Override
            public void onSuccess(HomeShopDetailBean ret) {
                if (ret != null && ret.getData() != null) {
                    LogUtils.e("xieshangyi-coach", "getFirstStore");

                    final HomeShopDetailBean.DataBean store = ret.getData();
                    // The store fields are written before loadData so the list request uses the
                    // new store id; when the reply has no data, the previous storeAreaId, such as
                    // "0" after a reset, is kept.
                    storeAreaId = store.getStoreId() + "";
                    storeName = store.getStoreName();
                    storeImageUrl = store.getBrandIcon();
                    // Only a store flagged as chosen becomes myStoreAreaId, which later shows the
                    // my-store tag when it equals the selected store.
                    if (1 == store.getIsChosen()) {
                        myStoreAreaId = store.getStoreId();
                    }
                    // The label update runs 20 ms later on the handler, after loadData below has
                    // already sent the list request.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String shopNameStr = store.getStoreName();
                            String distanceStr = store.getDistance();
                            String constAreaStr = store.getCoachArea();
                            setFilterViewStore(shopNameStr, distanceStr, constAreaStr, store.getBrandIcon());
                        }
                    }, 20);
                }
                // Reached whether or not the reply carried a store, and the failure and error
                // callbacks also call loadData, so asking for a first store always ends in a list
                // load.
                loadData();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                loadData();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                loadData();
            }
        }));
    }

    /**
     * Headers are added in a fixed order, home header first and filter bar second, which is what
     * makes headerCount - 1 point at the filter bar.
     */
    private void initHeadView() {
        coachHomeHeaderView = new CoachHomeHeaderView(getActivity());
        coachHomeHeaderView.setShowSearch(mIsShowSearch);
        reallistview.addHeaderView(coachHomeHeaderView);
        if (!mIsCourseAppoint3) {
            head_groupFilterView = (FilterHeaderCallback) new FilterHeaderView(getActivity());
        } else {
            head_groupFilterView = (FilterHeaderCallback) new FilterHeaderViewV2(getActivity());
        }
        // The filter-bar objects are cast to ConstraintLayout here and in the scroll code, so
        // every FilterHeaderCallback implementation used as a bar has to be one.
        reallistview.addHeaderView((ConstraintLayout) head_groupFilterView);
        headerCount = reallistview.getHeaderViewsCount();
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request code 1312, the code thirdFliterClickEvent starts the
        // filter screen with, changes the filters.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1312:
                filterCoach(data);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds filterMap from the returned bundle with one string-array value per key, dropping
     * earlier selections; the returned sections replace mSectionList so the next opening shows
     * these choices, and both bars mark tab 2 before the reload.
     */
    private void filterCoach(Intent data) {
        Bundle bundle = data.getBundleExtra("COACH_FILTER_DATA_MAP");
        filterMap.clear();
        Set<String> set = bundle.keySet();
        for (String key : set) {
            String[] value = bundle.getStringArray(key);
            filterMap.put(key, value);
        }
        mSectionList = (List<CoachBigFilterBean.DataBean>) data.getSerializableExtra("Coach_Smart_Filter_Data");
        boolean isSelect = data.getBooleanExtra("COACH_SMART_FILTER_IS_SELECT", false);
        groupFilterView.setFilterState(isSelect, 2, "");
        head_groupFilterView.setFilterState(isSelect, 2, "");
        loadData();
    }


    /**
     * Same as filterCoach for the time tab: writes timeFilterMap and mTimerSectionList, marks tab
     * 1 on both bars and reloads.
     */
    private void timeFilterCoach(Intent data) {
        Bundle bundle = data.getBundleExtra("COACH_FILTER_DATA_MAP");
        timeFilterMap.clear();
        Set<String> set = bundle.keySet();
        for (String key : set) {
            String[] value = bundle.getStringArray(key);
            timeFilterMap.put(key, value);
        }
        mTimerSectionList = (List<CoachBigFilterBean.DataBean>) data.getSerializableExtra("Coach_Smart_Filter_Data");
        boolean isSelect = data.getBooleanExtra("COACH_SMART_FILTER_IS_SELECT", false);
        groupFilterView.setFilterState(isSelect, 1, "");
        head_groupFilterView.setFilterState(isSelect, 1, "");
        loadData();
    }

    /**
     * mSort indexes the options of the first sort list; that option's name becomes the tab label,
     * with the default label kept when the index is out of range. Example: mSort 2 with three
     * options shows the third option's name; with two options the default label stays. Only mSort
     * 0 leaves the tab unselected.
     */
    private void sortFilterCoach(Intent data) {
        mSort = data.getIntExtra("COACH_SMART_FILTER_SORT", 0);
        boolean isSelect = false;
        if (mSort != 0) {
            isSelect = true;
        }
        String sortText = "默认排序";
        if (mFirstFilterList != null && mFirstFilterList.size() > 0 &&
                mFirstFilterList.get(0).getOptions().size() > mSort) {
            sortText = mFirstFilterList.get(0).getOptions().get(mSort).getName();
        }
        groupFilterView.setFilterState(isSelect, 0, sortText);
        head_groupFilterView.setFilterState(isSelect, 0, sortText);
        loadData();
    }

    /**
     * The instant toggle opens no panel, so it reloads right after marking tab 3 on both bars.
     */
    private void timeInnerFilterCoach(boolean isSelect) {
        mIsTimeInnerSelected = isSelect;
        groupFilterView.setFilterState(mIsTimeInnerSelected, 3, "");
        head_groupFilterView.setFilterState(mIsTimeInnerSelected, 3, "");
        loadData();
    }

    /**
     * Region mode shows a city or district name and hides the my-store tag on both bars.
     */
    private void setFilterViewRegion(String region) {
        head_groupFilterView.setRegionName(region);
        groupFilterView.setRegionName(region);

        groupFilterView.toggleMyStoreTagVisibility(false);
        head_groupFilterView.toggleMyStoreTagVisibility(false);
    }

    /**
     * isMyStore compares the string forms of both ids, e.g. storeAreaId "123" and myStoreAreaId
     * 123 both become "123" and match.
     */
    private void setFilterViewStore(String store, String distance, String constArea, String brandIcon) {
        head_groupFilterView.setStoreName(store, distance, constArea, brandIcon);
        groupFilterView.setStoreName(store, distance, constArea, brandIcon);

        coachHomeHeaderView.setStoreInfo(store, distance, storeAreaId);

        boolean isMyStore = ("" + storeAreaId).equals("" + myStoreAreaId);
        groupFilterView.toggleMyStoreTagVisibility(isMyStore);
        head_groupFilterView.toggleMyStoreTagVisibility(isMyStore);
    }

    protected void onPostCreate() {
        //页面初始化完成事件
        EventBusManager.getInstance().post(new EventData("coach_home_enter", null));
    }

    /**
     * Falls back to 2 when CityUtils reports -1; an empty city name leaves the region label as it
     * was.
     */
    private void setCity() {
        city_id = CityUtils.getCityId();
        if (city_id == -1) {
            city_id = 2;
        }

        String cityName = CityUtils.getCityName();
        if (!TextUtils.isEmpty(cityName)) {
            setFilterViewRegion(cityName);
        }
    }

    /**
     * Caches the city list as a fastjson string under "coachcitylist"; a null reply writes
     * nothing.
     */
    private void getCitys() {
        pend(CoachApi.getCitys(null, new ApiCallback<CoachCityBean>() {
            @Override
            public void onSuccess(CoachCityBean ret) {
                if (ret == null) {
                    return;
                }
                SpUtils.put(mContext, "coachcitylist", JSON.toJSONString(ret));
            }
        }));
    }

    /**
     * Every query change ends here. Resetting both page counters to 0 and loadmoreType to
     * TOP_FILTER starts paging over, bumping mListRequestSeq invalidates replies of the previous
     * query, and clearing isRequestListData lets the new first page go out even while an earlier
     * page is in flight. Load-more is turned back on in case the recommendation feed had run dry.
     */
    private void loadData() {
        pageIndex = 0;
        mListRequestSeq++;
        recommendPageIndex = 0;
        loadmoreType = TOP_FILTER;
        isNeedRequestRecommendWhenFirstQuest = false;
        lv_private_coach.setLoadMore(true);
        if (!mIsCourseAppoint3) {
            getCoachList();
        } else {
            isRequestListData = false;
            getCoachListV2();
        }

        getFloatAd();
        getAd();
    }

    /**
     * Adds one appraisal row after the first page of coaches, using coachListSize, the size of
     * that first page: below 5 the row goes right after those coaches, otherwise at index 6 when
     * the list holds at least 6 rows, or at the end. Example: 3 coaches put it at index 3; 20
     * coaches put it at index 6, the seventh row. Nothing is added when the adapter list is empty
     * or the reply has no appraisals.
     */
    private void getAppraiseList(final int coachListSize) {
        pend(CoachApi.userStudentAppraiseList(storeAreaId, new ApiCallback<CoachStudentAppraiseResponse>() {
            @Override
            public void onSuccess(CoachStudentAppraiseResponse result) {
                List<CoachListBeanV5.CoachInfoBean> coachList = privateCoachListAdapter.getData();
                if (coachList != null && coachList.size() > 0) {
                    if (result.getData() != null && result.getData().getAppraiseList() != null && result.getData().getAppraiseList().size() > 0) {
                        // Tags the reply with the current store and a page name before it becomes
                        // a row.
                        result.getData().setStoreId(storeAreaId);
                        result.getData().setStoreName(storeName);
                        result.getData().setPageName("私教列表页");

                        CoachListBeanV5.CoachInfoBean appraiseItem = new CoachListBeanV5.CoachInfoBean();
                        // Local view type 1 marks this appraisal row; the other local types set in
                        // this class are 2 and 3 for the empty row and 4 for recommended coaches.
                        appraiseItem.setLocalViewType(1);
                        appraiseItem.setLocalStudentAppraise(result);
                        // 评价条目插在第一页数据之后，最多插到第 6 位
                        int appraiseInsertIndex = coachListSize;
                        if (appraiseInsertIndex < 5) {
                            coachList.add(appraiseInsertIndex, appraiseItem);
                        } else {
                            if (coachList.size() >= 6) {
                                coachList.add(6, appraiseItem);
                            } else {
                                coachList.add(appraiseItem);
                            }
                        }
                        privateCoachListAdapter.notifyDataSetChanged();
                    }
                }
                //拉取推荐教练列表（如果有需求）
                if (isNeedRequestRecommendWhenFirstQuest) {
                    // The recommendation fetch for a first page that was also the last is chained
                    // here, after the appraisal row, and only on a successful appraisal reply;
                    // otherwise it waits for the next last-item-visible call, which loadmoreType
                    // already points at the feed.
                    recommendPageIndex = 0;
                    getCoachListV5Recommend();
                }
            }
        }));
    }

    /**
     * List path used when mIsCourseAppoint3 is false: stored latitude and longitude are parsed
     * only when non-empty, and the request carries city, store, district and filterMap but no
     * sort, time or instant settings and no sequence check.
     */
    private void getCoachList() {
        pageIndex++;
        QueryCoachListReq req = new QueryCoachListReq();
        if (!TextUtils.isEmpty(mSP.getString("Latitude"))) {
            req.lat = Double.valueOf(mSP.getString("Latitude"));
        }
        if (!TextUtils.isEmpty(mSP.getString("Longitude"))) {
            req.lng = Double.valueOf(mSP.getString("Longitude"));
        }

        if (city_id == -1) {
            city_id = 2;
        }
        req.cityId = city_id;
        req.storeId = storeAreaId;
        req.districtId = countyId;
        req.filterMap = filterMap;

        pend(CoachApi.getV5CoachList(pageIndex, req, new ApiCallback<CoachListBeanV5>() {
            @Override
            public void onSuccess(CoachListBeanV5 ret) {
                if (ret == null) {
                    return;
                }
                hasgetListData = true;
                for (CoachListBeanV5.CoachInfoBean coachInfo : ret.getData()) {
                    coachInfo.setSelectStoreId(storeAreaId);
                }
                setData(ret.getData());
                hideLoadingDialog();

                checkShowEmptyView(false);
                // The appraisal row is requested only along with page 1.
                if (pageIndex == 1) {
                    getAppraiseList(ret.getData().size());
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                stopRefresh();
                hideLoadingDialog();

                checkShowEmptyView(true);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                stopRefresh();
                hideLoadingDialog();

                checkShowEmptyView(true);
            }
        }));
    }

    /**
     * Fetches the next page of the current query. The busy flag turns calls made while a page is
     * in flight into no-ops, and seq records the query generation so a reply that arrives after
     * loadData has run again is dropped without clearing the newer request's busy flag.
     */
    private void getCoachListV2() {
        if (isRequestListData) {
            return;
        }
        pageIndex++;
        isRequestListData = true;
        QueryCoachListReqV2 req = new QueryCoachListReqV2();
        if (!TextUtils.isEmpty(mSP.getString("Latitude"))) {
            req.lat = Double.valueOf(mSP.getString("Latitude"));
        }
        if (!TextUtils.isEmpty(mSP.getString("Longitude"))) {
            req.lng = Double.valueOf(mSP.getString("Longitude"));
        }

        if (city_id == -1) {
            city_id = 2;
        }
        req.cityId = city_id;
        req.storeId = storeAreaId;

        // A fresh map is built for each request; timeFilterMap goes in second, so for a key
        // present in both maps the time selection wins.
        Map<String, String[]> map = new HashMap<>();
        if (filterMap != null && filterMap.size() > 0) {
            map.putAll(filterMap);
        }
        if (timeFilterMap != null && timeFilterMap.size() > 0) {
            map.putAll(timeFilterMap);
        }
        req.filterMap = map;
        req.sortType = mSort;
        req.appointInstant = mIsTimeInnerSelected;

        final int seq = mListRequestSeq;
        pend(CoachApi.getV5CoachList(pageIndex, req, new ApiCallback<CoachListBeanV5>() {
            @Override
            public void onSuccess(CoachListBeanV5 ret) {
                if (seq != mListRequestSeq) {
                    return;
                }
                // Cleared only for the current query's reply; a stale reply has already returned
                // above and leaves the newer request's flag alone.
                isRequestListData = false;
                if (ret == null) {
                    stopRefresh();
                    hideLoadingDialog();
                    return;
                }
                hasgetListData = true;
                // Each coach carries the store id the list was queried for.
                for (CoachListBeanV5.CoachInfoBean coachInfo : ret.getData()) {
                    coachInfo.setSelectStoreId(storeAreaId);
                }
                setData(ret.getData());

                checkShowEmptyView(false);
                if (pageIndex == 1) {
                    getAppraiseList(ret.getData().size());

                }

                //如果到底了再拉取推荐教练列表
                if (ret.getPage() == null || ret.getPage().getPages() <= ret.getPage().getCurrentPage()) {
                    // The query counts as exhausted when the server sends no page info or pages ≤
                    // currentPage, e.g. pages 3 with currentPage 3; the next load-more then reads
                    // the recommendation feed. When that happens on page 1, getAppraiseList starts
                    // the feed itself.
                    loadmoreType = LOAD_MORE_RECOMMEND_COACH_LIST;
                    if (pageIndex == 1) {
                        isNeedRequestRecommendWhenFirstQuest = true;
                    }
                }

                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                onCoachListFailed(seq);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                onCoachListFailed(seq);
            }
        }));
    }

    /**
     * A failed or errored list request of the current query steps a load-more page back and shows
     * the error row; one from an earlier query is ignored.
     */
    private void onCoachListFailed(int seq) {
        if (seq != mListRequestSeq) {
            return;
        }
        // The counter never steps below 1, so a failed first page is retried as page 1; a failed
        // page 3 returns the counter to 2, and the next increment asks for page 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        isRequestListData = false;
        stopRefresh();
        hideLoadingDialog();

        // The error row appears only when the list has no rows at all, so a failed later page
        // keeps the rows already shown.
        checkShowEmptyView(true);
    }

    /**
     * Recommendation feed: same location, city, store and instant flag as the coach query, but
     * with an empty filter map and sort type 0, so the user's filter and sort choices do not
     * narrow it.
     */
    private void getCoachListV5Recommend() {
        if (isRequestListData) {
            return;
        }
        recommendPageIndex++;
        isRequestListData = true;
        QueryCoachListReqV2 req = new QueryCoachListReqV2();
        if (!TextUtils.isEmpty(mSP.getString("Latitude"))) {
            req.lat = Double.valueOf(mSP.getString("Latitude"));
        }
        if (!TextUtils.isEmpty(mSP.getString("Longitude"))) {
            req.lng = Double.valueOf(mSP.getString("Longitude"));
        }

        if (city_id == -1) {
            city_id = 2;
        }
        req.cityId = city_id;
        req.storeId = storeAreaId;
        req.filterMap = new HashMap<>();
        req.sortType = 0;
        req.appointInstant = mIsTimeInnerSelected;

        pend(CoachApi.getV5CoachListRecommend(recommendPageIndex, req, new ApiCallback<CoachListBeanV5>() {
            @Override
            public void onSuccess(CoachListBeanV5 ret) {
                isRequestListData = false;
                if (ret == null) {
                    return;
                }

                // An empty page ends the feed: load-more is switched off until the next loadData
                // turns it back on.
                if (ret.getData() == null || ret.getData().size() == 0) {
                    stopRefresh();
                    lv_private_coach.setLoadMore(false);
                    return;
                }

                List<CoachListBeanV5.CoachInfoBean> recommendDataList = ret.getData();
                for (CoachListBeanV5.CoachInfoBean recommendItem : recommendDataList) {
                    // Each recommended coach gets local type 4 before being appended after the
                    // query's rows.
                    recommendItem.setLocalViewType(4);
                }

                setRecommendCoachListData(ret);

                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
                isRequestListData = false;
                stopRefresh();
                hideLoadingDialog();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                isRequestListData = false;
                stopRefresh();
                hideLoadingDialog();
            }
        }));
    }

    /**
     * 当一页也无法获取到数据时，展示空view
     */
    private void checkShowEmptyView(boolean isRequestError) {
        // Adds a single placeholder row only when nothing else is shown: type 3 after a failed
        // request, type 2 after a successful but empty one. A list that already has rows is left
        // alone.
        List<CoachListBeanV5.CoachInfoBean> coachList = privateCoachListAdapter.getData();
        if (coachList == null || coachList.size() <= 0) {
            CoachListBeanV5.CoachInfoBean emptyItem = new CoachListBeanV5.CoachInfoBean();
            emptyItem.setLocalViewType(isRequestError ? 3 : 2);
            if (coachList == null) {
                coachList = new ArrayList<>();
                coachList.add(emptyItem);
            } else {
                coachList.add(emptyItem);
            }
            privateCoachListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Page 1 replaces the adapter data, which removes the previous query's rows, its
     * recommendations and its appraisal row; later pages are appended.
     */
    private void setData(List<CoachListBeanV5.CoachInfoBean> list) {
        if (pageIndex == 1) {//如果是第一次加载，重置数据
            privateCoachListAdapter.setData(list);
        } else {//追加到末尾
            privateCoachListAdapter.appendData(list);
        }

        stopRefresh();
    }

    //推荐教练列表set
    private void setRecommendCoachListData(CoachListBeanV5 data) {
        if (recommendPageIndex == 1) {//如果是第一次加载，追加到末尾
            privateCoachListAdapter.appendData(data.getData());
        } else {//追加到末尾
            privateCoachListAdapter.appendData(data.getData());
        }
        stopRefresh();
    }

    /**
     * Pads pathlist up to size with one shared placeholder whose coach id is -3, adding size -
     * coachSize references to that same object; nothing is added when coachSize is at least size.
     */
    private void createVirtualItem(int size, List<CoachBean.DataBean.ListBean> pathlist, int coachSize) {
        CoachBean.DataBean.ListBean virtualcoach = new CoachBean.DataBean.ListBean();
        virtualcoach.setCoachId(-3);
        for (int k = 0; k < size - coachSize; k++) {
            pathlist.add(virtualcoach);
        }
    }

    /**
     * Completes the pull-to-refresh 300 ms later on the handler rather than at once.
     */
    protected void stopRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_private_coach.onRefreshComplete();
            }
        }, 300);
    }

    private void initListener() {
        initTopListener();
        initListViewListener();
        initFilterListener();
    }

    /**
     * A GONE pinned bar means the filter bar is still inside the list; the first click scrolls it
     * to the top and defers the popup to the end of that scroll through mNeedShowFilter.
     * Otherwise, or on a repeat click before the user drags again, the popup opens at once.
     */
    private void performFilterClick() {
        if (((ConstraintLayout) groupFilterView).getVisibility() == View.GONE && !mHasScrolledTopBefore) {
            smoothScrollToTop(true);
            mHasScrolledTopBefore = true;
            mNeedShowFilter = true;
        } else {
            showPopupFilter();
        }
    }

    /**
     * The popup anchors to whichever bar is visible; when neither is VISIBLE nothing is shown, but
     * the flipper is still configured below.
     */
    private void showPopupFilter() {
        if (((ConstraintLayout) head_groupFilterView).getVisibility() == View.VISIBLE) {
            mPopupWindow.show((ConstraintLayout) head_groupFilterView);
        } else if (((ConstraintLayout) groupFilterView).getVisibility() == View.VISIBLE) {
            mPopupWindow.show((ConstraintLayout) groupFilterView);
        }

        mFilterViewFlipper = mPopupWindow.getFilterViewFlipper();
        // A selection comes back as an Intent whose COACH_SMART_FILTER_INDEX picks the handler: 0
        // sort, 1 time, 2 more filters; any other value only closes the popup.
        mFilterViewFlipper.setClickListener((Intent data) -> {
            int filterIndex = data.getIntExtra("COACH_SMART_FILTER_INDEX", -1);
            if (filterIndex == 1) {
                timeFilterCoach(data);
            } else if (filterIndex == 2) {
                filterCoach(data);
            } else if (filterIndex == 0) {
                sortFilterCoach(data);
            }
            mFilterIndex = -1;
            mPopupWindow.dismiss();
        });
        // The time and more panels are shown only once their option lists have loaded; every other
        // index, including 0, goes to showFilterByIndex with the sort list.
        if (mFilterIndex == 1) {
            if (mTimerSectionList != null && mTimerSectionList.size() > 0) {
                mFilterViewFlipper.showTimeFilter(mTimerSectionList);
            }
        } else if (mFilterIndex == 2) {
            if (mSectionList != null && mSectionList.size() > 0) {
                mFilterViewFlipper.showFilter(mSectionList);
            }
        } else {
            mFilterViewFlipper.showFilterByIndex(mFilterIndex, mFirstFilterList);
        }

        // A click on the flipper itself closes the popup and clears the open tab.
        mFilterViewFlipper.setOnClickListener(v -> {
            mFilterIndex = -1;
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * One listener serves both bars. The sort, time and more handlers toggle: a second click on
     * the open tab closes the popup and clears the highlights; otherwise they highlight the tab on
     * both bars, record mFilterIndex and call performFilterClick. The store click opens the store
     * screen and the plain filter click opens the full filter screen.
     */
    private void initFilterListener() {
        FilterHeaderView.FilterHeaderListener headerListener = new FilterHeaderView.FilterHeaderListener() {
            @Override
            public void onSelectStoreClick() {
                firstFilterClickEvent(HEAD_FILTER);
            }

            @Override
            public void onFilterClick() {
                thirdFliterClickEvent(HEAD_FILTER);
            }

            @Override
            public void onFilterCLickV2(View view) {
                ThirdLog.logTrack("PtListSelectMoreClick");
                if (mFilterIndex == 2) {
                    mFilterIndex = -1;
                    mPopupWindow.dismiss();
                    groupFilterView.updateState(-1);
                    head_groupFilterView.updateState(-1);
                    return;
                }
                groupFilterView.updateState(2);
                head_groupFilterView.updateState(2);
                mFilterIndex = 2;

                performFilterClick();
            }

            @Override
            public void onFilterDefaultClick(View view) {
                ThirdLog.logTrack("PtListSelectOrderClick");
                if (mFilterIndex == 0) {
                    mFilterIndex = -1;
                    mPopupWindow.dismiss();
                    groupFilterView.updateState(-1);
                    head_groupFilterView.updateState(-1);
                    return;
                }
                groupFilterView.updateState(0);
                head_groupFilterView.updateState(0);
                mFilterIndex = 0;

                performFilterClick();
            }

            @Override
            public void onFilterTimeClick(View view) {
                ThirdLog.logTrack("PtListSelectTimeClick");
                if (mFilterIndex == 1) {
                    mFilterIndex = -1;
                    mPopupWindow.dismiss();
                    groupFilterView.updateState(-1);
                    head_groupFilterView.updateState(-1);
                    return;
                }
                groupFilterView.updateState(1);
                head_groupFilterView.updateState(1);
                mFilterIndex = 1;

                performFilterClick();
            }

            @Override
            public void onFilterTimeInnerClick(View view) {
                ThirdLog.logTrack("PtListSelectLatelyTimeClick");
                Object object = view.getTag();
                // The view's tag carries the new on or off value; a tag that is not a Boolean
                // leaves the setting as it was but still closes any popup and clears the
                // highlights.
                if (object != null && object instanceof Boolean) {
                    boolean isSelect = (boolean) object;
                    timeInnerFilterCoach(isSelect);
                }
                mFilterIndex = -1;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                groupFilterView.updateState(-1);
                head_groupFilterView.updateState(-1);
            }
        };
        groupFilterView.setOnClickHeaderListener(headerListener);
        head_groupFilterView.setOnClickHeaderListener(headerListener);
    }

    /**
     * Opens the full filter screen with the current sections under request code 1312, handled in
     * onActivityResult; while no sections are loaded only a log line is written.
     */
    private void thirdFliterClickEvent(int index) {
        if (mSectionList != null && mSectionList.size() > 0) {
            try {
                LeoLog.logElementClick("Filter", "PrivateTrainer");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            startActivityForResult(new Intent(getActivity(), CoachFilterActivity.class).putExtra("Coach_Smart_Filter_Data", (Serializable) mSectionList), 1312);
        } else {
            LogUtils.e(TAG, "过滤的接口有问题或者点击的太快了");
        }
    }

    /**
     * Routes to the store list and map with sceneType "4"; the StoreItem branch of onEvent accepts
     * only items whose origin is "4" and then reloads with the chosen store.
     */
    private void firstFilterClickEvent(int index) {
        LeoLog.logElementClick("ChooseStore", "PrivateTrainer");
        ThirdLog.logTrack("PtListSelectStoreClick");

        Bundle bundle = new Bundle();
        bundle.putString("zone_str", "");
        bundle.putString("brand_str", brands);
        bundle.putString("collection_str", collection);
        bundle.putString("origin_type", "2");
        bundle.putString("sceneType", "4");
        bundle.putString("toolbar_title", "选择门店");
        bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));

        LogUtils.e("xieshangyi-select-store", "CoachChannelFragment, firstFilterClickEvent, countyId=" + countyId
                + "|brands=" + brands + "|collection=" + collection + "|cityId=" + String.valueOf(CityUtils.getCityId()));

        RouterHelper.goRouter(getActivity(), "/platform/storeListAndMap", bundle);
    }

    /**
     * Header data for the current city feeds three steps: the header view, the trial-purchase
     * check and the trial popup. A null reply leaves the header as it was.
     */
    private void getHeaderData() {
        if (city_id == -1) {
            city_id = 2;
        }
        pend(CoachApi.getHeadDataNew(city_id, new ApiCallback<CoachHomeHeaderBean>() {
            @Override
            public void onSuccess(CoachHomeHeaderBean ret) {
                if (ret == null) {
                    return;
                }
                coachHomeHeaderView.setData(ret);
                checkShowExperienceImage(ret);

                coachTrailClassPopup(ret);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);

            }
        }));
    }

    /**
     * Runs only when the header has an exclusive block: a reply saying the user cannot buy a trial
     * class (value 0) clears the fixed block, and any other reply, including one without data,
     * shows the exclusive data.
     */
    private void checkShowExperienceImage(final CoachHomeHeaderBean ret) {
        if (ret != null && ret.getData() != null && ret.getData().getExclusive() != null) {
            pend(CoachApi.getIfUserCanBuyTrialClass(new ApiCallback<IfUserCanBuyTrialClassBean>() {
                @Override
                public void onSuccess(IfUserCanBuyTrialClassBean ret1) {
                    if (ret1 != null && ret1.getData() != null
                            && ret1.getData().getIfUserCanBuyTrialClass() == 0) {
                        coachHomeHeaderView.refreshFixed(null);
                    } else {
                        coachHomeHeaderView.refreshFixed(ret.getData().getExclusive());
                    }
                }
            }));
        }
    }

    /**
     * The popup reply is also kept in mCoachListTrailClassPopupBean for the page-view event built
     * in onStop; a null reply or empty data clears the popup, and a failure clears both the popup
     * and the kept reply.
     */
    private void coachTrailClassPopup(final CoachHomeHeaderBean ret) {
        if (ret != null && ret.getData() != null && ret.getData().getExclusive() != null) {
            if (city_id == -1) {
                city_id = 2;
            }
            pend(CoachApi.getCoachListTrailClassPopup(city_id, new ApiCallback<CoachListTrailClassPopupBean>() {
                @Override
                public void onSuccess(CoachListTrailClassPopupBean ret) {
                    mCoachListTrailClassPopupBean = ret;
                    if (ret == null || (ret.getData() != null && ret.getData().size() == 0)) {
                        coachHomeHeaderView.refreshTrailClassPopu(null);
                    } else {
                        coachHomeHeaderView.refreshTrailClassPopu(ret.getData());
                    }
                }

                @Override
                public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                    super.onFailure(apiRequest, apiCallback, response);

                    mCoachListTrailClassPopupBean = null;
                    coachHomeHeaderView.refreshTrailClassPopu(null);
                }
            }));
        }
    }

    private void initTopListener() {
    }


    private void initListViewListener() {
        //listview下拉刷新
        lv_private_coach.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.e("xieshangyi", "Coach:" + CoachChannelFragment.this);

                // Pull-down reloads the header and the list but not the store or the filter menus.
                getHeaderData();

                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging is driven by onLastItemVisible; pull-up only ends the spinner once
                // load-more is off, and does nothing before the first page has arrived.
                if (!hasgetListData) return;
                if (!lv_private_coach.getLoadMore()) {
                    stopRefresh();
                }
            }
        });
        //加载更多
        lv_private_coach.setLoadMore(true);
        lv_private_coach.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // loadmoreType picks the source; getCoachListV2 and getCoachListV5Recommend ignore
                // calls made while one of their pages is in flight.
                if (loadmoreType == TOP_FILTER) {
                    if (!mIsCourseAppoint3) {
                        getCoachList();
                    } else {
                        getCoachListV2();
                    }
                } else {
                    getCoachListV5Recommend();
                }
            }
        });
        lv_private_coach.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // A drag hides the float ad and blocks any pending slide-in; a fling hides it
                    // as well.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        mIsShowRightPop = false;
                        changeFloatAdShowStatus(false);
                        break;
                    case SCROLL_STATE_FLING:
                        mIsFling = true;
                        mIsScroll = false;
                        changeFloatAdShowStatus(false);
                        break;
                    case SCROLL_STATE_IDLE:
                        // The popup deferred by performFilterClick opens when a fling settles with
                        // mNeedShowFilter still set.
                        if (mIsFling && mNeedShowFilter) {
                            mNeedShowFilter = false;
                            showPopupFilter();
                        }
                        mIsShowRightPop = true;
                        mIsFling = false;
                        mIsScroll = false;

                        // Slides the ad back 1000 ms after scrolling stops, unless a drag started
                        // in the meantime.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsShowRightPop) {
                                    changeFloatAdShowStatus(true);
                                }
                            }
                        }, 1000);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int i1, int i2) {
                mIsScroll = true;
                // A scroll outside a fling lets performFilterClick scroll to the bar again on the
                // next click.
                if (!mIsFling) {
                    mHasScrolledTopBefore = false;
                }
                if (!mIsCourseAppoint3) {
                    dealtopsticknew(first);
                } else {
                    dealTopStickNewV2(first);
                }
            }
        });
    }

    /**
     * Slides the float image 67 dp off to the right, or back, over 200 ms; a hidden image or a
     * request for the current state starts no animation.
     */
    private void changeFloatAdShowStatus(boolean isShow) {
        if (iv_float_image_right.getVisibility() == View.GONE) {
            return;
        }
        if (floatAdShowStatus == isShow) {
            return;
        }
        floatAdShowStatus = isShow;
        if (isShow) {
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(iv_float_image_right, "translationX", DensityUtils.dip2px(67), 0);
            showAnim.setDuration(200);
            showAnim.start();
        } else {
            ObjectAnimator hideAnim = ObjectAnimator.ofFloat(iv_float_image_right, "translationX", 0f, DensityUtils.dip2px(67));
            hideAnim.setDuration(200);
            hideAnim.start();
        }

    }

    /**
     * Same swap as dealTopStickNewV2, except the in-list bar must be strictly above the list top
     * before the pinned bar appears.
     */
    private void dealtopsticknew(int firstVisibleItem) {
        if (((ConstraintLayout) head_groupFilterView).getTop() < 0 || firstVisibleItem > reallistview.getHeaderViewsCount() - 1) {
            ((ConstraintLayout) groupFilterView).setVisibility(View.VISIBLE);
            ((ConstraintLayout) head_groupFilterView).setVisibility(View.INVISIBLE);
        } else {
            ((ConstraintLayout) groupFilterView).setVisibility(View.GONE);
            ((ConstraintLayout) head_groupFilterView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pins the bar once the in-list bar's top reaches the list top or the first visible item is
     * past the headers. Example: with 2 headers, first visible item 2 pins it. The in-list bar
     * becomes INVISIBLE rather than GONE, so it keeps its space and the rows below do not jump,
     * while the pinned bar is GONE when not needed.
     */
    private void dealTopStickNewV2(int firstVisibleItem) {
        int location = ((ConstraintLayout) head_groupFilterView).getTop();
        if (location <= 0 || firstVisibleItem > reallistview.getHeaderViewsCount() - 1) {
            ((ConstraintLayout) groupFilterView).setVisibility(View.VISIBLE);
            ((ConstraintLayout) head_groupFilterView).setVisibility(View.INVISIBLE);
        } else {
            ((ConstraintLayout) groupFilterView).setVisibility(View.GONE);
            ((ConstraintLayout) head_groupFilterView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The scroll is posted, so it runs after the current pass; initData calls this before
     * initHeadView, and headerCount is set by the time the runnable reads it. With false nothing
     * happens.
     */
    private void smoothScrollToTop(boolean isSmooth) {
        if (isSmooth) {
            reallistview.post(new Runnable() {
                @Override
                public void run() {
                    reallistview.smoothScrollToPositionFromTop(headerCount - 1, 0, 0);
                }
            });
        }
    }

    /**
     * Handles filter messages, holding the fragment only through a weak reference and dropping
     * messages when the fragment is gone or its activity is finishing. Message 2 copies gender,
     * levels, class ids and order from the bundle and reloads; message 3 resets the query fields
     * without reloading; any other what only reloads.
     */
    private static class CoachChannelHandler extends Handler {

        private final WeakReference<CoachChannelFragment> mWeakReference;

        CoachChannelHandler(CoachChannelFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            CoachChannelFragment fragment = mWeakReference.get();
            // mContext is the activity captured in initData.
            if (fragment != null && !fragment.mContext.isFinishing()) {
                switch (msg.what) {
                    case 2:
                        // 筛选结果
                        Bundle data = msg.getData();
                        if (data == null) {
                            return;
                        }
                        fragment.anyOrder = data.getInt("anyOrder", -1);
                        fragment.coachLevels.clear();
                        ArrayList<String> coachLevels = data.getStringArrayList("coachLevels");
                        if (coachLevels != null && coachLevels.size() > 0) {
                            fragment.coachLevels.addAll(coachLevels);
                        }
                        fragment.gender = data.getInt("gender", 0);
                        fragment.classIds.clear();
                        ArrayList<String> classIds = data.getStringArrayList("classIds");
                        if (classIds != null && classIds.size() > 0) {
                            fragment.classIds.addAll(classIds);
                        }
                        data.getString("filterTxt");
                        break;
                    case 3:
                        // 重置查询条件，不重新加载
                        fragment.sort = 0;
                        fragment.storeAreaId = "0";
                        fragment.storeName = "";
                        fragment.gender = 0;
                        fragment.classIds.clear();
                        fragment.minPrice = -1;
                        fragment.maxPrice = -1;
                        fragment.coachLevels.clear();
                        fragment.anyOrder = -1;
                        break;
                    default:
                        break;
                }
                if (msg.what == 3) {
                    return;
                }
                fragment.loadData();
            }
        }
    }

    /**
     * The pinned bar's view id depends on mIsCourseAppoint3, matching the header class chosen in
     * initHeadView.
     */
    private void initView(View view) {
        if (!mIsCourseAppoint3) {
            groupFilterView = (FilterHeaderCallback) view.findViewById(R.id.groupFilterView);
        } else {
            groupFilterView = (FilterHeaderCallback) view.findViewById(R.id.groupFilterViewV2);
        }
        lv_private_coach = view.findViewById(R.id.listview);

        reallistview = lv_private_coach.getRefreshableView();
        iv_float_image_right = view.findViewById(R.id.iv_float_image_right);
    }

    /**
     * Arguments may preset a store; with both id and name present the list is scrolled to bring
     * the filter bar to the top. The adapter is created here, before any request can deliver rows.
     */
    private void initData() {
        mContext = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("storeId")) {
                String storeId = bundle.getString("storeId");
                LogUtils.e("xieshangyi-tab-locate", "CoachChannelFragment initData bundle, storeId=" + storeId);
                if (!TextUtils.isEmpty(storeId)) {
                    storeAreaId = storeId;
                }
            }
            if (bundle.containsKey("storeName")) {
                storeName = bundle.getString("storeName");
                LogUtils.e("xieshangyi-tab-locate", "CoachChannelFragment initData bundle, storeName=" + storeName);
            }
            if (bundle.containsKey("storeImageUrl")) {
                storeImageUrl = bundle.getString("storeImageUrl");
                LogUtils.e("xieshangyi-tab-locate", "CoachChannelFragment initData bundle, storeImageUrl=" + storeImageUrl);
            }
            if (bundle.containsKey("showSearch")) {
                mIsShowSearch = bundle.getBoolean("showSearch");
                LogUtils.e("CoachChannelActivity-xieshangyi-fragment", mIsShowSearch + "");
            }
        }
        LogUtils.e("xieshangyi-tab-locate", "CoachChannelFragment initData, storeAreaId=" + storeAreaId + "|storeName=" + storeName + "|storeImageUrl=" + storeImageUrl);
        initCoachList();
        if (!TextUtils.isEmpty(storeAreaId) && !"0".equals(storeAreaId) && !TextUtils.isEmpty(storeName)) {
            smoothScrollToTop(true);
        }
    }

    private void initCoachList() {
        privateCoachListAdapter = new CoachListAdapter(mContext);
        lv_private_coach.setAdapter(privateCoachListAdapter);
    }

    /**
     * Sends the current store id and, on a reply with data, shows the returned text in a
     * one-button dialog.
     */
    private void sendRecommendRemindMessage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", storeAreaId);
        pend(CoachApi.sendRecommendRemindMessage(params, new ApiCallback<SendRecommendRemindMessageBean>() {
            @Override
            public void onSuccess(SendRecommendRemindMessageBean ret) {
                if (ret != null && ret.getData() != null) {
                    showDialogSendRecommendedSuccess(ret.getData());
                }
            }
        }));
    }

    private void showDialogSendRecommendedSuccess(String content) {
        CommonDialog dialog = new CommonDialog(mContext, 0);
        dialog.show();
        dialog.setTitle("发送成功");
        dialog.setContent(content);
        dialog.setConfirmText("知道了");
        dialog.showCancelButton(false);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's shared memory cache and dismisses the popup so it does not outlive the
        // fragment.
        Glide.get(mContext).clearMemory();
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    /**
     * False until the first onResume load; the relogin events set it back to false.
     */
    private boolean mIsDataInit;

    /**
     * Takes a store chosen elsewhere: updates the store fields and both labels, then reloads while
     * keeping the current filters. A missing key leaves the matching field null.
     */
    public void reloadWhileFinderShopSync(Bundle bundle) {
        storeAreaId = bundle.getString("storeId");
        storeName = bundle.getString("storeName");
        storeImageUrl = bundle.getString("storeImageUrl");
        String storeDistance = bundle.getString("storeDistance");

        LogUtils.e("xieshangyi-tab-locate", "CoachChannelFragment reloadWhileFinderShopSync, storeAreaId=" + storeAreaId
                + "|storeName=" + storeName + "|storeImageUrl=" + storeImageUrl + "|distanceText=" + storeDistance);
        setFilterViewStore(storeName, storeDistance, "", storeImageUrl);
        loadData();
    }

    /**
     * Applies a city change recorded by onEvent once: clears both flags, resets the query and asks
     * for a new first store, which reloads the list, and new header data.
     */
    private void reloadWhileCitySync() {
        if (mReloadWhileCitySync) {
            mReloadWhileCitySync = false;

            mNeedRefresh = false;
            resetQueryParams();
            getFirstStore();
            getHeaderData();
            LogUtils.e("xieshangyi-event-city", "CoachChannelFragment, isVisibleToUser 回到私教页面时，城市事件刷新数据");
        }
    }

    /**
     * One subscriber for several event types, told apart by instanceof. A city change is only
     * recorded and applied by reloadWhileCitySync when visible; a store choice reloads at once; a
     * user-info change resets and reloads; a relogin resets and leaves the reload to the next
     * onResume; schedule types 1 and 3 go through needRefresh when this page is current.
     */
    @Subscribe
    public void onEvent(final Object object) {
        if (object instanceof CityHolder.CityInfo) {

            LogUtils.e("xieshangyi-event-city", "CoachChannelFragment, 私教页面, 城市事件延迟刷新数据");
            mReloadWhileCitySync = true;
            CityHolder.CityInfo info = (CityHolder.CityInfo) object;

            city_id = info.getCityId();
            if (city_id == -1) {
                city_id = 2;
            }
        } else if (object instanceof StoreItem) {
            StoreItem storeItem = (StoreItem) object;
            // Only store choices made with origin "4" are handled here.
            if (!"4".equals(storeItem.getOrgin())) {
                LogUtils.e("xieshangyi-event-city", "SceneChannelFragment, 不是私教门店选择");
                return;
            }

            LogUtils.e("xieshangyi-event-store", "CoachChannelFragment, 私教门店事件刷新数据");
            JSONObject params = new JSONObject();
            String storeId = "";

            countyId = storeItem.getZoneids().getId();
            brands = storeItem.getBrands().getId();
            collection = storeItem.getCollections().getId();
            storeId = storeItem.getStoreid();
            storeName = storeItem.getStorename();
            storeAreaId = storeId;
            String storeImageUrl = storeItem.getStoreImageUrl();
            // An empty or "0" store id means a district or city was chosen: the label switches to
            // region mode and the log uses the city id; otherwise the store label with distance
            // and area is shown.
            if (TextUtils.isEmpty(storeId) || "0".equals(storeId)) {
                storeId = "" + city_id;
                try {
                    params.put("county_id", countyId);
                    params.put("city_id", city_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setFilterViewRegion(storeItem.getStorename());
            } else {
                storeId = "" + storeId;
                try {
                    params.put("store_id", storeId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String distanceStr = storeItem.getDistanceText();
                String coachArea = storeItem.getCoachArea();
                setFilterViewStore(storeItem.getStorename(), distanceStr, coachArea, storeImageUrl);
            }

            LeoLog.logElementClick("Done", "ChooseStore", storeId, params);
            loadData();
        } else if (object instanceof UserEvents.UserInfoEvent) {
            resetQueryParams();
            getFirstStore();
            getHeaderData();
        } else if (object instanceof UserEvents.ReLoginOptions || object instanceof UserEvents.ReLoginFlag) {
            resetQueryParams();

            mIsDataInit = false;
            LogUtils.e("xieshangyi-event-login", "CoachChannelFragment, 登录态刷新");
        } else if (object instanceof ScheduleType) {
            ScheduleType scheduleType = (ScheduleType) object;
            int type = scheduleType.getType();
            if (type == 1 || type == 3) {
                if (isCurrentPageInViewPager()) {
                    LogUtils.e("xieshangyi-refresh-event", "CoachChannelFragment 收到前后台事件，刷新");
                    needRefresh();
                } else {
                    LogUtils.e("xieshangyi-refresh-event", "CoachChannelFragment 收到前后台事件，不不不刷新");
                }
            }
        }
    }

    /**
     * Returns store and query fields to their no-selection values; filterMap, timeFilterMap, mSort
     * and the instant toggle are left as they are.
     */
    private void resetQueryParams() {
        sort = 0;
        storeAreaId = "0";
        storeName = "";
        gender = 0;
        classIds.clear();
        minPrice = -1;
        maxPrice = -1;
        coachLevels.clear();
        anyOrder = -1;
        countyId = "0";
    }


    /**
     * District id taken from the store event and sent by getCoachList; reset to "0" by
     * resetQueryParams.
     */
    String countyId;

    /**
     * Loads the filter menus. The menu names go to both bars, and positions 0, 1 and 2 fill the
     * sort, time and more lists that showPopupFilter and the result handlers use; a missing
     * position keeps the previous list.
     */
    private void getSmartFilter() {
        if (!mIsCourseAppoint3) {
            pend(CoachApi.getCoachBigFilter(new ApiCallback<CoachBigFilterBean>() {
                @Override
                public void onSuccess(CoachBigFilterBean ret) {
                    mSectionList = ret.getData();
                }
            }));
        } else {
            pend(CoachApi.getCoachSearchMenus(new ApiCallback<CoachBigFilterBeanV2>() {
                @Override
                public void onSuccess(CoachBigFilterBeanV2 ret) {
                    mMenus = ret.getData();
                    if (groupFilterView != null) {
                        groupFilterView.setFilterName(mMenus);
                    }
                    if (head_groupFilterView != null) {
                        head_groupFilterView.setFilterName(mMenus);
                    }
                    if (mMenus != null) {
                        if (mMenus.size() >= 1 && mMenus.get(0) != null) {
                            mFirstFilterList = mMenus.get(0).getSelectOptions();
                        }
                        if (mMenus.size() >= 2 && mMenus.get(1) != null) {
                            mTimerSectionList = mMenus.get(1).getSelectOptions();
                        }
                        if (mMenus.size() >= 3 && mMenus.get(2) != null) {
                            mSectionList = mMenus.get(2).getSelectOptions();
                        }
                    }
                }
            }));
        }
    }


    /**
     * Header ad for the page: a null list when none arrive, and a failure also passes an empty
     * store id.
     */
    private void getAd() {
        pend(AppApi.getSceneAd("privateCoachPage", "ptAd", new ApiCallback<SceneAdvertisementResult>() {

            @Override
            public void onSuccess(SceneAdvertisementResult result) {
                if (result == null) {
                    return;
                }

                List<SceneAdvertisementResult.DataBean> adList = null;
                if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    adList = result.getData().getList();
                }

                coachHomeHeaderView.refreshAd(adList, storeAreaId);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request response) {
                super.onFailure(apiRequest, apiCallback, response);

                coachHomeHeaderView.refreshAd(null, "");
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);

                coachHomeHeaderView.refreshAd(null, "");
            }
        }));
    }

    /**
     * Set in onStart; onStop reports the time since as stay_time.
     */
    long pageStartTime;

    @Override
    public void onStart() {
        super.onStart();
        pageStartTime = System.currentTimeMillis();
    }

    private CoachListTrailClassPopupBean mCoachListTrailClassPopupBean;

    /**
     * Reports a page view with the stay time and one flag per trial-popup tab id 0 to 4 found in
     * the last popup reply; other tab ids set nothing. An exception stops filling the remaining
     * fields, but the event is still sent.
     */
    @Override
    public void onStop() {
        super.onStop();
        JSONObject params = new JSONObject();
        try {
            params.put("is_instruction_course", false);
            params.put("is_pay_instruction_course", false);
            params.put("is_my_instruction_course", false);
            params.put("is_online_appoint", false);
            params.put("is_my_ptcoach", false);
            params.put("stay_time", System.currentTimeMillis() - pageStartTime);

            if (mCoachListTrailClassPopupBean != null &&
                    mCoachListTrailClassPopupBean.getData() != null &&
                    mCoachListTrailClassPopupBean.getData().size() > 0) {

                for (CoachListTrailClassPopupBean.DataItem item : mCoachListTrailClassPopupBean.getData()) {
                    int tabId = item.tabId;
                    switch (tabId) {
                        case 0:
                            params.put("is_pay_instruction_course", true);
                            break;
                        case 1:
                            params.put("is_instruction_course", true);
                            break;
                        case 2:
                            params.put("is_my_instruction_course", true);
                            break;
                        case 3:
                            params.put("is_online_appoint", true);
                            break;
                        case 4:
                            params.put("is_my_ptcoach", true);
                            break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        ThirdLog.logTrack("PrivateCoachListPageView", params);
    }


    /**
     * Currently selected store id, "0" when no store is selected.
     */
    public String getStoreAreaId() {
        return storeAreaId;
    }
}
