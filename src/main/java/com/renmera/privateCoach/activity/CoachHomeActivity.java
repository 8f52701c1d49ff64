/*
 * Shows a pull-to-refresh list of coaches for a city and an optional store, with two filter bars
 * kept in the same state. One bar sits inside the list header and one is pinned above the list,
 * and the scroll position decides which of them is visible. Startup reads the city and any store
 * from the intent and loads the header info; if no store was given it looks up the nearest store,
 * then requests page 1. Filter, city, store and pull-down changes all restart the list through
 * loadData, which bumps a sequence counter so that replies to an earlier query are dropped. A
 * switch read in the constructor picks the older or newer filter views, list request and filter
 * menu source, so it must be known before any view is created.
 */
package com.renmera.privateCoach.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.common.business.base.BaseActivity;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.model.CityHolder;
import com.common.business.utils.SpUtils;
import com.common.business.router.UrlRouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.config.Switchers;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CoachListAdapter;
import com.renmera.privateCoach.bean.CoachBean;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV2;
import com.renmera.privateCoach.bean.CoachCityBean;
import com.renmera.privateCoach.bean.CoachListBean;
import com.renmera.privateCoach.bean.CoachListBeanV5;
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse;
import com.renmera.privateCoach.bean.HomeShopDetailBean;
import com.renmera.privateCoach.bean.SendRecommendRemindMessageBean;
import com.renmera.privateCoach.bean.req.CoachHomeHeaderBean;
import com.renmera.privateCoach.bean.req.IfUserCanBuyTrialClassBean;
import com.renmera.privateCoach.bean.req.QueryCoachListReq;
import com.renmera.privateCoach.bean.req.QueryCoachListReqV2;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.view.homeheadview.CoachHomeHeaderView;
import com.renmera.privateCoach.view.homeheadview.FilterHeaderView;
import com.renmera.privateCoach.view.homeheadview.FilterHeaderViewV2;
import com.renmera.privateCoach.view.homepopview.ComplexSelectedView;
import com.renmera.privateCoach.view.homepopview.FilterViewFlipper;
import com.renmera.privateCoach.view.homepopview.PriceSelectedView;
import com.renmera.privateCoach.view.homepopview.SortView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Logable(id = "PrivateTrainer", arg = "storeAreaId")
public class CoachHomeActivity extends BaseActivity {

    static final String TAG = "CoachHomeActivity";

    //是否需要打开3.0版本的选课开关
    private boolean mIsCourseAppoint3 = false;

    //筛选条件相关
    /**
     * 地区
     */
    int city_id = -1;

    /**
     * Reads the stored city id and falls back to 2 when none is stored (-1). It then shows the
     * stored city name in the title and on both filter bars; an empty name leaves the labels as
     * they are. Because it writes to both bars, it must run after initHeadView has created
     * head_groupFilterView.
     */
    private void setCity() {
        city_id = com.common.business.utils.CityUtils.getCityId();
        if (city_id == -1) {
            city_id = 2;
        }
        String city_name = com.common.business.utils.CityUtils.getCityName();
        if (!TextUtils.isEmpty(city_name)) {
            tv_city.setText(city_name);
            setFilterViewRegion(city_name);
        }
    }

    /**
     * 门店
     */
    String storeAreaId = "0";

    /**
     * Labels both bars with a region instead of a store and hides the my-store tag, which only
     * applies to a chosen store.
     */
    private void setFilterViewRegion(String cityName) {
        head_groupFilterView.setRegionName(cityName);
        groupFilterView.setRegionName(cityName);
        groupFilterView.toggleMyStoreTagVisibility(false);
        head_groupFilterView.toggleMyStoreTagVisibility(false);
    }

    /**
     * Both bars get the same store text, so whichever one is visible matches. The my-store tag
     * shows only when the shown store id equals myStoreAreaId as strings. For example, storeAreaId
     * "12" and myStoreAreaId 12 compare as "12" with "12" and the tag shows. The initial -1 only
     * matches a store id of "-1".
     */
    private void setFilterViewStore(String storeName, String distance, String area) {
        head_groupFilterView.setStoreName(storeName, distance, area, "");
        groupFilterView.setStoreName(storeName, distance, area, "");
        boolean show = true;
        if (!(storeAreaId + "").equals(myStoreAreaId + "")) {
            show = false;
        }
        groupFilterView.toggleMyStoreTagVisibility(show);
        head_groupFilterView.toggleMyStoreTagVisibility(show);
    }

    /**
     * Id of the user's own store, set from the nearest-store reply when that store is flagged as
     * chosen; -1 means none is known.
     */
    long myStoreAreaId = -1;
    /**
     * 性别
     */
    int gender = 0;
    /**
     * 排序
     */
    int sort = 0;
    /**
     * 课程
     */
    private ArrayList<String> classIds = new ArrayList<>();
    /**
     * 价格区间
     */
    private int minPrice = -1;
    /**
     * Both price bounds use -1 for no bound and are reset together in resetQueryParams and by the
     * handler's reset message.
     */
    private int maxPrice = -1;
    /**
     * 级别
     */
    private ArrayList<String> coachLevels = new ArrayList<>();
    /**
     * 约课模式
     */
    private int anyOrder = -1;


    /**
     * One-based page of the list request being made. loadData sets it back to 1, pull-up adds 1,
     * and a failed load-more steps it back so the same page is asked for again next time.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Incremented by each loadData. Each list request copies the current value, and its callbacks
     * ignore the reply unless the counter is still the same, so a slow reply to an old filter
     * cannot overwrite the list of a newer one. Load-more requests do not increment it, so they
     * count as part of the current query.
     */
    private int mListRequestSeq = 0;

    /**
     * True while the list is in a fling. Together with mNeedShowFilter, it lets the idle callback
     * open the filter popup once the scroll started by performFilterClick comes to rest.
     */
    private boolean mIsFling = false;
    private boolean mIsScroll = false;
    /**
     * Stops performFilterClick from starting a second auto-scroll; onScroll clears it again
     * whenever the list moves outside a fling.
     */
    private boolean mHasScrolledTopBefore = false;
    private boolean mNeedShowFilter = false;

    /**
     * The popup tab that is open: 0 sort, 1 time, 2 main filter, -1 none. Tapping the open tab
     * again closes the popup and sets it back to -1.
     */
    private int mFilterIndex = -1;

    private boolean isFirstIn = true;
    /**
     * Selected options of the main filter, keyed as the filter screen or popup returns them; each
     * apply clears the map and refills it as a whole.
     */
    private Map<String, String[]> filterMap = new HashMap<>();

    /**
     * Time filter selections, kept apart from filterMap and merged with it only when the newer
     * request is built.
     */
    private Map<String, String[]> timeFilterMap = new HashMap<>();
    /**
     * Options for the main filter. They come from the big-filter call in the older mode, or from
     * the second menu entry in the newer mode. After each apply they are replaced by the list sent
     * back, so the popup reopens showing the last choices.
     */
    private List<CoachBigFilterBean.DataBean> mSectionList;
    /**
     * Options for the time filter, taken from the first menu entry and then replaced by each
     * time-filter apply.
     */
    private List<CoachBigFilterBean.DataBean> mTimerSectionList;

    /**
     * Sort mode sent in the newer request; the sort tab counts as selected only when this is 1.
     */
    private int mSort = 0;
    /**
     * Toggle sent as appointInstant in the newer request, taken from the tag of the tapped view.
     */
    private boolean mIsTimeInnerSelected = false;

    private CoachListAdapter privateCoachListAdapter;
    /**
     * Becomes true after the first non-null list reply and stays true. Until then pull-up does
     * nothing, so page 2 is never asked for before page 1 has arrived.
     */
    private boolean hasgetListData;

    /**
     * Shared by the delayed UI steps and by the three legacy panels, which post messages 2 and 3
     * to it; it holds the activity weakly.
     */
    private final HomeHandler mHandler = new HomeHandler(this);

    /**
     * Reads the course switch at construction, before onCreate, because initView and initHeadView
     * choose their views from it. With no switch config the older mode stays on.
     */
    public CoachHomeActivity() {
        Switchers.CollectScheduleIntent coachAppointSwitcher = null;
        if (UserWebViewUrl.switchers != null) {
            coachAppointSwitcher = UserWebViewUrl.switchers.getCoachAppointSwitcher();
        }
        if (coachAppointSwitcher != null) {
            mIsCourseAppoint3 = coachAppointSwitcher.isShow();
        }
    }

    /**
     * The order of calls matters. initView finds the pinned bar, initData builds the adapter and
     * reads the intent's store, and initHeadView adds the header bar; only after that may setCity
     * and the store label touch both bars. A store passed in the intent loads the list at once.
     * Otherwise getFirstStore asks for the nearest store and loads the list from its callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_home);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        // Registers for the city and store events handled in onEvent; onDestroy unregisters.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().register(this);
        initView();
        initData();
        initHeadView();
        initListener();
        //1.加载地区
        setCity();
        //2.加载头部数据
        getHeaderData();
        //门店有值直接展示，为空则获取距离最近的门店
        if (!TextUtils.isEmpty(storeAreaId) && !"0".equals(storeAreaId)) {
            // Without a name only the list is loaded, and the bars keep their default label.
            if (!TextUtils.isEmpty(storeName)) {
                setFilterViewStore(storeName, "", "");
            }
            loadData();
        } else {
            getFirstStore();
        }
        getSmartFilter();
        //首页弹窗
        AllDialogHelper.getAllDialog(this, "privateCoachPage");
        // Any dismissal of the popup clears the tab highlight on both bars.
        mPopupWindow = new com.renmera.privateCoach.view.homepopview.FilterPopupWindow(this);
        mPopupWindow.setOnDismissListener(() -> {
            groupFilterView.updateState(-1);
            head_groupFilterView.updateState(-1);
        });
        // Tracking errors are swallowed so they cannot stop the screen from opening.
        try {
            ThirdLog.logTrack("PrivateCoachListPageView", null);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Requests the float ad for this page on every loadData, and only the first list entry is
     * used. With an entry, the image is shown and a tap logs and routes its link. With no entry,
     * the image is hidden, which also makes changeFloatAdShowStatus skip its slide animations.
     */
    private void getFloatAd() {
        pend(com.renmera.business.api.AppApi.getSceneAd("privateCoachPage", "ptFloat", new com.renmera.net.ApiCallback<SceneAdvertisementResult>() {
            @Override
            public void onSuccess(SceneAdvertisementResult bean) {
                if (bean != null && bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                    SceneAdvertisementResult.DataBean adBean = bean.getData().getList().get(0);
                    iv_float_image_right.setVisibility(View.VISIBLE);
                    iv_float_image_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A blank link makes the tap do nothing, and nothing is logged.
                            if (StringUtils.isNotBlank(adBean.getLinkUrl())) {
                                JSONObject bizValMap = new JSONObject();
                                try {
                                    bizValMap.put("id", adBean.getAdvertisePlaceId());
                                    bizValMap.put("name", adBean.getName());
                                    bizValMap.put("url", adBean.getLinkUrl());
                                    bizValMap.put("scene_code", "privateCoachPage");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                LeoLog.logElementClick("ptFloat", "PrivateTrainer", bizValMap);
                                UrlRouter urlRouter = new UrlRouter(CoachHomeActivity.this);
                                urlRouter.router(adBean.getLinkUrl());
                            }
                        }
                    });
                    // The picture is loaded at its small size variant.
                    Glide.with(CoachHomeActivity.this).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, adBean.getPictureUrl()))
                            .into(iv_float_image_right);
                } else {
                    iv_float_image_right.setVisibility(View.GONE);
                }

            }
        }));
    }

    /**
     * Asks for the nearest store in the current city, using the last located position or 0,0 when
     * no address is known. The list load follows in each of the three callbacks: on success after
     * the store is stored, and also on error and on failure, so the list does not wait on this
     * lookup.
     */
    private void getFirstStore() {
        double lat = 0;
        double lng = 0;
        com.renmera.map.model.Address address = com.renmera.map.location.MapLocator.getInstance().getAddress();
        if (address != null) {
            lat = address.lat;
            lng = address.lng;
        }
        pend(com.renmera.privateCoach.model.api.CoachApi.getFirstStore(city_id + "", lat + "", lng + "", null, new com.renmera.net.ApiCallback<HomeShopDetailBean>() {
            @Override
            public void onSuccess(HomeShopDetailBean bean) {
                if (bean != null && bean.getData() != null) {
                    final HomeShopDetailBean.DataBean store = bean.getData();
                    // storeAreaId is set before loadData below, so the first list request uses
                    // this store.
                    storeAreaId = store.getStoreId() + "";
                    storeName = store.getStoreName();
                    // A store flagged as chosen (1) becomes the user's own, which controls the
                    // my-store tag.
                    if (1 == store.getIsChosen()) {
                        myStoreAreaId = store.getStoreId();
                    }
                    //稍作延迟后再展示门店
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String storeName = store.getStoreName();
                            String distance = store.getDistance();
                            String coachArea = store.getCoachArea();
                            setFilterViewStore(storeName, distance, coachArea);
                        }
                    }, 20);
                }
                // Runs even when the reply has no store; storeAreaId then keeps its previous
                // value.
                loadData();
            }

            @Override
            public void onError(ApiResponse data) {
                super.onError(data);
                loadData();
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                loadData();
            }
        }));
    }

    /**
     * Name of the store in storeAreaId, taken from the intent, the nearest-store reply or a store
     * event; it is used for the label and for the review card.
     */
    String storeName;
    /**
     * District sent with list requests and with the store picker; resetQueryParams sets it to "0".
     */
    String countyId;
    /**
     * Brand and collection ids from the last store event, passed back to the store picker when it
     * is opened again.
     */
    private String brands;
    private String collection;

    private CoachHomeHeaderView coachHomeHeaderView;
    private View citySelect;
    private TextView tv_city;
    private ImageView iv_search;
    private ImageView iv_back;
    private ListView reallistview;
    private PullToRefreshListView lv_private_coach;
    /**
     * The pinned bar found in the layout; head_groupFilterView is its twin inside the list header.
     * Both are cast to ConstraintLayout when they are shown, hidden or anchored, so every
     * implementation used here must be one.
     */
    private com.renmera.privateCoach.view.homeheadview.FilterHeaderCallback groupFilterView;
    private RelativeLayout rl_selectstore;
    private ImageView iv_cityarrow;
    private View v_store_dark;
    private PriceSelectedView priceSelectedView;
    private SortView sortSelectedView;
    private ComplexSelectedView complexSelectedView;
    private Activity mContext;
    private ImageView iv_float_image_right;
    private com.renmera.privateCoach.view.homeheadview.FilterHeaderCallback head_groupFilterView;
    /**
     * Menu entries from the newer filter call: entry 0 feeds the time filter and entry 1 the main
     * filter.
     */
    private List<CoachBigFilterBeanV2.Data> mMenus;
    private FilterViewFlipper mFilterViewFlipper;
    private com.renmera.privateCoach.view.homepopview.FilterPopupWindow mPopupWindow;
    /**
     * Passed as areatype. In showFilterView, 0 shows a panel at once with an animation, and 1
     * shows it after 300 ms.
     */
    private static final int TOP_FILTER = 0;
    private static final int HEAD_FILTER = 1;
    /**
     * Header count taken right after the filter header is added, so headerCount - 1 is the
     * position of that filter header.
     */
    private int headerCount;

    /**
     * Adds the info header first and then the filter header that matches the version of the pinned
     * bar; headerCount must be read only after both have been added.
     */
    private void initHeadView() {
        coachHomeHeaderView = new CoachHomeHeaderView(this);
        reallistview.addHeaderView(coachHomeHeaderView);
        if (!mIsCourseAppoint3) {
            head_groupFilterView = new FilterHeaderView(this);
        } else {
            head_groupFilterView = new FilterHeaderViewV2(this);
        }
        reallistview.addHeaderView((ConstraintLayout) head_groupFilterView);
        headerCount = reallistview.getHeaderViewsCount();

    }

    /**
     * Only RESULT_OK replies count. Code 0 only refreshes the city title and does not reload the
     * list. Code 1312 is the filter screen started by thirdFliterClickEvent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // 刷新城市
                LogUtils.e(TAG, "刷新了城市");
                if (!TextUtils.isEmpty(com.common.business.utils.CityUtils.getCityName())) {
                    tv_city.setText(com.common.business.utils.CityUtils.getCityName());
                }
            }
            if (requestCode == 1312) {
                filterCoach(data);
            }
        }


    }

    /**
     * Replaces the main filter from a reply intent. The bundle becomes filterMap, the returned
     * option list replaces mSectionList, and tab 2 on both bars shows the selected flag; then the
     * list reloads from page 1. The intent must carry the map bundle.
     */
    private void filterCoach(Intent data) {
        Bundle map = data.getBundleExtra("COACH_FILTER_DATA_MAP");
        filterMap.clear();
        for (String key : map.keySet()) {
            filterMap.put(key, map.getStringArray(key));
        }
        mSectionList = (List<CoachBigFilterBean.DataBean>) data.getSerializableExtra("Coach_Smart_Filter_Data");
        boolean isSelect = data.getBooleanExtra("COACH_SMART_FILTER_IS_SELECT", false);
        groupFilterView.setFilterState(isSelect, 2, "");
        head_groupFilterView.setFilterState(isSelect, 2, "");
        loadData();
    }

    /**
     * Same steps as filterCoach, but for the time tab (1); the results are kept in timeFilterMap
     * and mTimerSectionList.
     */
    private void timeFilterCoach(Intent data) {
        Bundle map = data.getBundleExtra("COACH_FILTER_DATA_MAP");
        timeFilterMap.clear();
        for (String key : map.keySet()) {
            timeFilterMap.put(key, map.getStringArray(key));
        }
        mTimerSectionList = (List<CoachBigFilterBean.DataBean>) data.getSerializableExtra("Coach_Smart_Filter_Data");
        boolean isSelect = data.getBooleanExtra("COACH_SMART_FILTER_IS_SELECT", false);
        groupFilterView.setFilterState(isSelect, 1, "");
        head_groupFilterView.setFilterState(isSelect, 1, "");
        loadData();
    }

    /**
     * Result of the popup's sort tab. Only the value 1 marks tab 0 as selected; for example, 0
     * reloads with the default sort and clears the mark.
     */
    private void sortFilterCoach(Intent data) {
        mSort = data.getIntExtra("COACH_SMART_FILTER_SORT", 0);
        boolean isSelect = mSort == 1;
        groupFilterView.setFilterState(isSelect, 0, "");
        head_groupFilterView.setFilterState(isSelect, 0, "");
        loadData();
    }

    /**
     * Stores the instant toggle, marks tab 3 on both bars and reloads from page 1.
     */
    private void timeInnerFilterCoach(boolean isSelect) {
        mIsTimeInnerSelected = isSelect;
        groupFilterView.setFilterState(mIsTimeInnerSelected, 3, "");
        head_groupFilterView.setFilterState(mIsTimeInnerSelected, 3, "");
        loadData();
    }

    /**
     * 缓存城市列表
     */
    private void getCitys() {
        pend(com.renmera.privateCoach.model.api.CoachApi.getCitys(null, new com.renmera.net.ApiCallback<CoachCityBean>() {
            @Override
            public void onSuccess(CoachCityBean bean) {
                if (bean == null) {
                    return;
                }
                // The whole reply bean is stored as fastjson text under the key coachcitylist; a
                // null reply leaves the earlier cache in place.
                SpUtils.put(mContext, "coachcitylist", com.alibaba.fastjson.JSON.toJSONString(bean));
            }
        }));
    }


    /**
     * Starts a new query. It sets page 1, takes a new sequence number so older replies are
     * ignored, re-enables load-more, calls the list request for the current mode, and asks for the
     * float ad again. Filter, city, store and pull-down changes all go through here.
     */
    private void loadData() {
        pageIndex = 1;
        mListRequestSeq++;
        lv_private_coach.setLoadMore(true);
        if (!mIsCourseAppoint3) {
            getCoachList();
        } else {
            getCoachListV2();
        }
        getFloatAd();
    }

    /**
     * 学员评价列表
     */
    private void getAppraiseList() {
        // Called after page 1 arrives, and adds a student review card (view type 1). The card goes
        // in at index 5, or at the end when fewer than 5 rows exist; for example, 3 coaches put
        // the card at index 3. Nothing is added when the list is empty, when its first row is not
        // a normal coach row (such as a placeholder), or when the reply has no reviews.
        pend(com.renmera.privateCoach.model.api.CoachApi.userStudentAppraiseList(storeAreaId, new com.renmera.net.ApiCallback<CoachStudentAppraiseResponse>() {
            @Override
            public void onSuccess(CoachStudentAppraiseResponse bean) {
                List<CoachListBeanV5.CoachInfoBean> data = privateCoachListAdapter.getData();
                if (data == null || data.size() <= 0) {
                    return;
                }
                if (data.get(0).getLocalViewType() != 0) {
                    return;
                }
                if (bean.getData() != null && bean.getData().getAppraiseList() != null && bean.getData().getAppraiseList().size() > 0) {
                    // The card carries the current store and the page name along with the reviews.
                    bean.getData().setStoreId(storeAreaId);
                    bean.getData().setStoreName(storeName);
                    bean.getData().setPageName("私教列表页");
                    CoachListBean.CoachInfoBean coachinfobean = new CoachListBean.CoachInfoBean();
                    coachinfobean.setLocalViewType(1);
                    coachinfobean.setLocalStudentAppraise(bean);
                    if (data.size() >= 5) {
                        data.add(5, coachinfobean);
                    } else {
                        data.add(coachinfobean);
                    }
                    privateCoachListAdapter.notifyDataSetChanged();
                }
            }
        }));
    }


    /**
     * Older-mode request: position, city with the same fallback to 2, store, district and
     * filterMap only. The sequence value is captured now so that the callbacks can tell whether a
     * newer loadData has replaced this query.
     */
    private void getCoachList() {
        QueryCoachListReq req = new QueryCoachListReq();
        // Latitude and longitude are stored as strings and parsed here; an empty value leaves the
        // request field at its default.
        String lat = mSP.getString("Latitude");
        if (!TextUtils.isEmpty(lat)) {
            req.lat = Double.valueOf(lat);
        }
        String lng = mSP.getString("Longitude");
        if (!TextUtils.isEmpty(lng)) {
            req.lng = Double.valueOf(lng);
        }
        if (city_id == -1) {
            city_id = 2;
        }
        req.cityId = city_id;
        req.storeId = storeAreaId;
        req.districtId = countyId;
        req.filterMap = filterMap;
        final int seq = mListRequestSeq;
        pend(com.renmera.privateCoach.model.api.CoachApi.getV3CoachList(pageIndex, req, new com.renmera.net.ApiCallback<CoachListBean>() {
            @Override
            public void onSuccess(CoachListBean bean) {
                // A reply to an older query is dropped without touching the list or the refresh
                // indicator.
                if (seq != mListRequestSeq) {
                    return;
                }
                // A null body stops the spinner but leaves the rows and pageIndex as they are.
                if (bean == null) {
                    stopRefresh();
                    hideLoadingDialog();
                    return;
                }
                hasgetListData = true;
                // Each row records the store it was loaded for.
                for (CoachListBean.CoachInfoBean infobean : bean.getData()) {
                    infobean.setSelectStoreId(storeAreaId);
                }
                setData(bean.getData());
                hideLoadingDialog();
                // false means that an empty result gets the empty row (type 2), and only when the
                // adapter ends up with no rows.
                checkShowEmptyView(false);
                // The review card is fetched only for a first page, so load-more does not add
                // another one.
                if (pageIndex == 1) {
                    getAppraiseList();
                }
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                onCoachListFailed(seq);
            }

            @Override
            public void onError(ApiResponse data) {
                super.onError(data);
                onCoachListFailed(seq);
            }
        }));
    }


    /**
     * Newer-mode request. It sends the same base fields as getCoachList, plus one map that joins
     * filterMap and timeFilterMap, the sort mode and the instant toggle. When both maps hold the
     * same key, the time filter wins because it is copied last. The reply handling matches
     * getCoachList.
     */
    private void getCoachListV2() {
        QueryCoachListReqV2 req = new QueryCoachListReqV2();
        String lat = mSP.getString("Latitude");
        if (!TextUtils.isEmpty(lat)) {
            req.lat = Double.valueOf(lat);
        }
        String lng = mSP.getString("Longitude");
        if (!TextUtils.isEmpty(lng)) {
            req.lng = Double.valueOf(lng);
        }
        if (city_id == -1) {
            city_id = 2;
        }
        req.cityId = city_id;
        req.storeId = storeAreaId;
        req.districtId = countyId;
        // A new map is built, so the merge never writes into either stored filter map.
        Map<String, String[]> map = new HashMap<String, String[]>();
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
        pend(com.renmera.privateCoach.model.api.CoachApi.getV3CoachList(pageIndex, req, new com.renmera.net.ApiCallback<CoachListBean>() {
            @Override
            public void onSuccess(CoachListBean bean) {
                if (seq != mListRequestSeq) {
                    return;
                }
                if (bean == null) {
                    stopRefresh();
                    hideLoadingDialog();
                    return;
                }
                hasgetListData = true;
                for (CoachListBean.CoachInfoBean infobean : bean.getData()) {
                    infobean.setSelectStoreId(storeAreaId);
                }
                setData(bean.getData());
                hideLoadingDialog();
                checkShowEmptyView(false);
                if (pageIndex == 1) {
                    getAppraiseList();
                }
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                onCoachListFailed(seq);
            }

            @Override
            public void onError(ApiResponse data) {
                super.onError(data);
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
        // Load-more has already advanced pageIndex, so stepping back lets the next pull-up ask for
        // the same page again; page 1 stays at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        stopRefresh();
        hideLoadingDialog();
        // true makes the placeholder the error row (type 3). It is added only when the list is
        // empty, so a failed load-more on a filled list just stops the spinner.
        checkShowEmptyView(true);
    }

    //生成空视图
    private void checkShowEmptyView(boolean isError) {
        // Adds one placeholder row, type 3 for an error or 2 for no results, only when the adapter
        // has no rows. A null list is replaced by a new one that holds only that row. The next
        // page-1 setData replaces the placeholder.
        List<CoachListBeanV5.CoachInfoBean> data = privateCoachListAdapter.getData();
        if (data == null || data.size() <= 0) {
            CoachListBean.CoachInfoBean CoachInfoBean = new CoachListBean.CoachInfoBean();
            CoachInfoBean.setLocalViewType(isError ? 3 : 2);
            if (data == null) {
                data = new ArrayList<>();
                data.add(CoachInfoBean);
                privateCoachListAdapter.setData(data);
            } else {
                data.add(CoachInfoBean);
            }
            privateCoachListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 设置教练列表数据
     *
     * @param datas
     */
    public void setData(List<CoachListBean.CoachInfoBean> datas) {
        // Page 1 replaces all rows, which also drops any placeholder or review card; later pages
        // are appended. The rows are copied into a new list before they reach the adapter.
        if (pageIndex == 1) {
            privateCoachListAdapter.setData(new ArrayList<CoachListBeanV5.CoachInfoBean>(datas));
        } else {
            privateCoachListAdapter.appendData(new ArrayList<CoachListBeanV5.CoachInfoBean>(datas));
        }
        stopRefresh();
    }


    /**
     * 给ListView 填充虚拟数据
     *
     * @param lenght
     * @param datas
     */
    private void createVirtualItem(int lenght, List<CoachBean.DataBean.ListBean> datas, int num) {
        // Pads datas with lenght - num references to one shared placeholder bean with coach id -3.
        // For example, lenght 6 and num 4 add two; a num at or above lenght adds none.
        CoachBean.DataBean.ListBean bean = new CoachBean.DataBean.ListBean();
        bean.setCoachId(-3);
        for (int i = 0; i < lenght - num; i++) {
            datas.add(bean);
        }
    }


    /**
     * Ends the pull indicator after 300 ms rather than at once.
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
        // Tapping the dim layer hides it and all three legacy panels.
        v_store_dark.setOnClickListener(v -> {
                v_store_dark.setVisibility(View.GONE);
                hidePriceView();
                sortSelectedView.setVisibility(View.GONE);
                complexSelectedView.setVisibility(View.GONE);
        });
        initFilterListener();
    }

    /**
     * Runs when the pinned bar is gone, meaning the header bar is on screen, and no auto-scroll
     * has started yet. The list first scrolls the header bar to the top and sets mNeedShowFilter,
     * so the scroll listener opens the popup once the scroll settles. Otherwise the popup opens at
     * once.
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
     * Anchors the popup under whichever bar is visible, checking the header bar first; if neither
     * is visible, no popup is shown, but the flipper is still set up.
     */
    private void showPopupFilter() {
        if (((ConstraintLayout) head_groupFilterView).getVisibility() == View.VISIBLE) {
            mPopupWindow.show((ConstraintLayout) head_groupFilterView);
        } else if (((ConstraintLayout) groupFilterView).getVisibility() == View.VISIBLE) {
            mPopupWindow.show((ConstraintLayout) groupFilterView);
        }
        mFilterViewFlipper = mPopupWindow.getFilterViewFlipper();
        // The reply's index picks the handler: 0 sort, 1 time, 2 main filter. Any other value only
        // closes the popup.
        mFilterViewFlipper.setClickListener(data -> {
            int index = data.getIntExtra("COACH_SMART_FILTER_INDEX", -1);
            if (index == 1) {
                timeFilterCoach(data);
            } else if (index == 2) {
                filterCoach(data);
            } else if (index == 0) {
                sortFilterCoach(data);
            }
            mFilterIndex = -1;
            mPopupWindow.dismiss();
        });

        // Tabs 1 and 2 show nothing new when their option list has not arrived yet or is empty.
        if (mFilterIndex == 1) {
            if (mTimerSectionList != null && mTimerSectionList.size() > 0) {
                mFilterViewFlipper.showTimeFilter(mTimerSectionList);
            }
        } else if (mFilterIndex == 2) {
            if (mSectionList != null && mSectionList.size() > 0) {
                mFilterViewFlipper.showFilter(mSectionList);
            }
        } else {
            mFilterViewFlipper.showFilterByIndex(mFilterIndex, null);
        }

        // A tap on the flipper itself closes the popup and clears the tab index.
        mFilterViewFlipper.setOnClickListener(view -> {
            mFilterIndex = -1;
            mPopupWindow.dismiss();
        });
    }

    /**
     * One listener serves both bars, so a tap on either one drives the same state, and both bars
     * are always updated together.
     */
    private void initFilterListener() {
        FilterHeaderView.FilterHeaderListener listener = new FilterHeaderView.FilterHeaderListener() {

            @Override
            public void onSelectStoreClick() {
                firstFilterClickEvent(HEAD_FILTER);
            }

            @Override
            public void onFilterClick() {
                thirdFliterClickEvent(HEAD_FILTER);
            }

            // Tapping the tab that is already open closes the popup and clears the highlight on
            // both bars. Otherwise both bars highlight tab 2 before the popup opens.
            @Override
            public void onFilterCLickV2(View view) {
                if (mFilterIndex == 2) {
                    mFilterIndex = -1;
                    mPopupWindow.dismiss();
                    groupFilterView.updateState(mFilterIndex);
                    head_groupFilterView.updateState(mFilterIndex);
                    return;
                }

                groupFilterView.updateState(2);
                head_groupFilterView.updateState(2);

                mFilterIndex = 2;
                performFilterClick();
            }


            // Same toggle as the main filter tab, for the sort tab (0).
            @Override
            public void onFilterDefaultClick(View view) {
                if (mFilterIndex == 0) {
                    mFilterIndex = -1;
                    mPopupWindow.dismiss();
                    groupFilterView.updateState(mFilterIndex);
                    head_groupFilterView.updateState(mFilterIndex);
                    return;
                }

                groupFilterView.updateState(0);
                head_groupFilterView.updateState(0);

                mFilterIndex = 0;
                performFilterClick();
            }


            // Same toggle as the main filter tab, for the time tab (1).
            @Override
            public void onFilterTimeClick(View view) {
                if (mFilterIndex == 1) {
                    mFilterIndex = -1;
                    mPopupWindow.dismiss();
                    groupFilterView.updateState(mFilterIndex);
                    head_groupFilterView.updateState(mFilterIndex);
                    return;
                }

                groupFilterView.updateState(1);
                head_groupFilterView.updateState(1);

                mFilterIndex = 1;
                performFilterClick();
            }

            // The instant toggle reads its state from the view tag. A missing or non-Boolean tag
            // leaves the filter unchanged, but any open popup is still closed and the highlights
            // are cleared.
            @Override
            public void onFilterTimeInnerClick(View view) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof Boolean) {
                    boolean isSelect = (boolean) tag;
                    timeInnerFilterCoach(isSelect);
                }
                mFilterIndex = -1;
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                groupFilterView.updateState(mFilterIndex);
                head_groupFilterView.updateState(mFilterIndex);
            }
        };

        groupFilterView.setOnClickHeaderListener(listener);
        head_groupFilterView.setOnClickHeaderListener(listener);
    }

    /**
     * Opens the full filter screen with the current options, and its result comes back to
     * onActivityResult with code 1312. If no options have been loaded yet, it only logs.
     */
    private void thirdFliterClickEvent(int areatype) {
        if (mSectionList != null && mSectionList.size() > 0) {
            try {
                // Logging errors are caught so that the filter screen still opens.
                LeoLog.logElementClick("Filter", "PrivateTrainer");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            Intent itent = new Intent(this, CoachFilterActivity.class).putExtra("Coach_Smart_Filter_Data", (Serializable) mSectionList);
            startActivityForResult(itent, 1312);
        } else {
            LogUtils.e(TAG, "过滤的接口有问题或者点击的太快了");
        }
    }

    /**
     * Closes the price and complex panels, then toggles the sort panel. A visible panel is hidden
     * and the dim layer is checked again; a gone panel is shown through showFilterView; an
     * INVISIBLE one is left as it is.
     */
    private void secondFliterClickEvent(int areatype) {
        hidePriceView();
        complexSelectedView.setVisibility(View.GONE);
        // 显示出价格筛选view
        if (sortSelectedView.getVisibility() == View.VISIBLE) {
            sortSelectedView.setVisibility(View.GONE);
            setDarkViewVisiable();
        } else if (sortSelectedView.getVisibility() == View.GONE) {
            showFilterView(sortSelectedView, sortSelectedView.rootview_sortlayout, areatype);
        }
    }

    private void firstFilterClickEvent(int areatype) {
        // Opens the store picker with the current district, brand, collection and city, labelled
        // as a store choice.
        LeoLog.logElementClick("ChooseStore", "PrivateTrainer");
        Bundle bundle = new Bundle();
        bundle.putString("zone_str", countyId);
        bundle.putString("brand_str", brands);
        bundle.putString("collection_str", collection);
        bundle.putString("origin_type", "2");
        bundle.putString("sceneType", "4");
        bundle.putString("toolbar_title", "选择门店");
        bundle.putString("storeCityId", com.common.business.utils.CityUtils.getCityId() + "");
        com.common.business.router.RouterHelper.goRouter(this, "/platform/storeListAndMap", bundle);
    }

    /**
     * Hides the soft keyboard for both price fields before hiding the price panel.
     */
    private void hidePriceView() {
        com.renmera.privateCoach.utils.KeyboardUtils.hideSoftKey(mContext, priceSelectedView.et_max, priceSelectedView.et_min);
        priceSelectedView.setVisibility(View.GONE);
    }

    /**
     * areatype 0 shows the panel now with a slide-in animation; 1 shows it after 300 ms without
     * one; other values do nothing. The dim layer is updated only after the panel is visible,
     * because it reads the panels' visibility.
     */
    private void showFilterView(final View view, View rootview_layout, int areatype) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_top_in);
        if (areatype == 0) {
            view.setVisibility(View.VISIBLE);
            rootview_layout.setAnimation(animation);
            setDarkViewVisiable();
        } else if (areatype == 1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                    setDarkViewVisiable();
                }
            }, 300);
        }
    }

    /**
     * The dim layer stays visible while at least one of the three panels is visible.
     */
    private void setDarkViewVisiable() {
        if (priceSelectedView.getVisibility() == View.VISIBLE
                || sortSelectedView.getVisibility() == View.VISIBLE
                || complexSelectedView.getVisibility() == View.VISIBLE) {
            v_store_dark.setVisibility(View.VISIBLE);
        } else {
            v_store_dark.setVisibility(View.GONE);
        }
    }

    /**
     * 获取页面头部信息
     */
    private void getHeaderData() {
        // Uses the same city fallback of 2. A null reply leaves the header as it was, and errors
        // go only to the base callback.
        if (city_id == -1) {
            city_id = 2;
        }
        pend(com.renmera.privateCoach.model.api.CoachApi.getHeadDataNew(city_id, new com.renmera.net.ApiCallback<CoachHomeHeaderBean>() {
            @Override
            public void onSuccess(CoachHomeHeaderBean coachHomeHeaderBean) {
                if (coachHomeHeaderBean == null) {
                    return;
                }
                coachHomeHeaderView.setData(coachHomeHeaderBean);
                checkShowExperienceImage(coachHomeHeaderBean);
            }

            @Override
            public void onFailure(ApiRequest request, com.renmera.net.ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }

            @Override
            public void onError(ApiResponse data) {
                super.onError(data);
            }
        }));
    }

    /**
     * Only when the header has an exclusive item does it ask whether the user may buy a trial
     * class. An explicit 0 hides the fixed item; 1, any other value, or a missing field shows it.
     */
    private void checkShowExperienceImage(CoachHomeHeaderBean coachHomeHeaderBean) {
        if (coachHomeHeaderBean != null && coachHomeHeaderBean.getData() != null && coachHomeHeaderBean.getData().getExclusive() != null) {
            pend(com.renmera.privateCoach.model.api.CoachApi.getIfUserCanBuyTrialClass(new com.renmera.net.ApiCallback<IfUserCanBuyTrialClassBean>() {
                @Override
                public void onSuccess(IfUserCanBuyTrialClassBean ifUserCanBuyTrialClass) {
                    if (ifUserCanBuyTrialClass != null && ifUserCanBuyTrialClass.getData() != null && ifUserCanBuyTrialClass.getData().getIfUserCanBuyTrialClass() == 0) {
                        coachHomeHeaderView.refreshFixed(null);
                    } else {
                        coachHomeHeaderView.refreshFixed(coachHomeHeaderBean.getData().getExclusive());
                    }
                }
            }));
        }
    }

    private void initListViewListener() {

        lv_private_coach.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads the header as well, then restarts the list at page 1.
                getHeaderData();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!hasgetListData) {
                    //列表数据尚未成功加载过时不触发加载更多
                    return;
                }
                // Load-more keeps the current sequence number, so its reply is accepted unless a
                // new query starts in the meantime. For example, if page 2 goes out and the filter
                // changes before it returns, the page 2 reply is ignored.
                lv_private_coach.setLoadMore(true);
                pageIndex++;
                if (!mIsCourseAppoint3) {
                    getCoachList();
                } else {
                    getCoachListV2();
                }
            }
        });
        lv_private_coach.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://手指没有接触屏幕，并且惯性滑动已经结束
                        // A popup requested by performFilterClick opens only after the
                        // auto-scroll, which reports itself as a fling, has come to rest.
                        if (mIsFling && mNeedShowFilter) {
                            mNeedShowFilter = false;
                            showPopupFilter();
                        }
                        mIsFling = false;
                        mIsScroll = false;
                        // The float ad slides back in when scrolling stops, and slides out while
                        // the list is touched or flinging.
                        changeFloatAdShowStatus(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸后滚动
                        changeFloatAdShowStatus(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: //手指离开屏幕前，用力滑了一下
                        mIsFling = true;
                        mIsScroll = false;
                        changeFloatAdShowStatus(false);
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                mIsScroll = true;
                // Any scroll callback outside a fling lets performFilterClick auto-scroll again.
                if (!mIsFling) {
                    mHasScrolledTopBefore = false;
                }
                // Chooses which filter bar is visible on every scroll callback.
                if (!mIsCourseAppoint3) {
                    dealtopsticknew(firstVisibleItem);
                } else {
                    dealTopStickNewV2(firstVisibleItem);
                }
            }
        });
    }

    private boolean floatAdShowStatus = true;   //浮窗广告的显示状态  true是已显示   false是隐藏

    /**
     * Slides the ad 96 dp to the right to hide it, or back to 0 to show it, over 200 ms. Nothing
     * happens when the ad is gone or is already in the requested state, so repeated calls do not
     * restart the animation.
     */
    private void changeFloatAdShowStatus(boolean show) {
        if (iv_float_image_right.getVisibility() == View.GONE) {
            return;
        }
        if (floatAdShowStatus == show) {
            return;
        }
        floatAdShowStatus = show;
        if (show) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_float_image_right, "translationX", DensityUtils.dip2px(96), 0f);
            objectAnimator.setDuration(200);
            objectAnimator.start();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_float_image_right, "translationX", 0f, DensityUtils.dip2px(96));
            objectAnimator.setDuration(200);
            objectAnimator.start();
        }
    }

    /**
     * Older mode. While the header bar's top is at or below the list top (top >= 0) and a header
     * row is still the first visible item, the header bar is shown and the pinned bar is gone.
     * Otherwise the pinned bar shows and the header bar turns INVISIBLE, which keeps its space so
     * the list does not jump. For example, with 2 headers, a first visible item of 1 and a top of
     * -5 switch to the pinned bar.
     */
    private void dealtopsticknew(int firstVisibleItem) {
        if (((ConstraintLayout) head_groupFilterView).getTop() >= 0
                && firstVisibleItem <= reallistview.getHeaderViewsCount() - 1) {
            ((ConstraintLayout) groupFilterView).setVisibility(View.GONE);
            ((ConstraintLayout) head_groupFilterView).setVisibility(View.VISIBLE);
        } else {
            ((ConstraintLayout) groupFilterView).setVisibility(View.VISIBLE);
            ((ConstraintLayout) head_groupFilterView).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same switch for the newer mode, except that top must be strictly above 0, so a header bar
     * sitting exactly at the list top already counts as pinned.
     */
    private void dealTopStickNewV2(int firstVisibleItem) {
        int top = ((ConstraintLayout) head_groupFilterView).getTop();
        int count = reallistview.getHeaderViewsCount() - 1;
        if (top > 0
                && firstVisibleItem <= count) {
            ((ConstraintLayout) groupFilterView).setVisibility(View.GONE);
            ((ConstraintLayout) head_groupFilterView).setVisibility(View.VISIBLE);
        } else {
            ((ConstraintLayout) groupFilterView).setVisibility(View.VISIBLE);
            ((ConstraintLayout) head_groupFilterView).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posts the scroll so it runs after the work already queued on the UI thread, then brings the
     * filter header to the top edge of the list.
     */
    private void smoothScrollToTop(boolean needScroll) {
        if (needScroll) {
            reallistview.post(new Runnable() {
                @Override
                public void run() {
                    reallistview.smoothScrollToPositionFromTop(headerCount - 1, 0, 0);
                }
            });
        }
    }

    private void initTopListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeoLog.logElementClick("Search", "PrivateTrainer");
                gotoSearchActivity();
            }
        });
        citySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeoLog.logElementClick("SelectCity", "PrivateTrainer");
                CoachNavigationUtils.gotoCoachCityActivity(mContext, 0);
            }
        });
    }

    private void gotoSearchActivity() {
        Intent intent = new Intent(mContext, CoachSearchActivity.class);
        intent.putExtra("storeAreaId", storeAreaId);
        startActivity(intent);
        // Passes the current store to the search screen and opens it with its own enter animation.
        overridePendingTransition(R.anim.coach_in, 0);
    }

    /**
     * Takes the store id and name from the intent before the first load; an empty id keeps "0",
     * meaning no store. With both an id and a name, the list scrolls the filter header to the top;
     * the scroll is posted, so it runs after initHeadView has set headerCount.
     */
    private void initData() {
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("storeId")) {
                String storeIds = bundle.getString("storeId");
                if (!TextUtils.isEmpty(storeIds)) {
                    storeAreaId = storeIds;
                }
            }
            if (bundle.containsKey("storeName")) {
                storeName = bundle.getString("storeName");
            }
        }
        initCoachList();
        if (!TextUtils.isEmpty(storeAreaId) && !"0".equals(storeAreaId)) {
            if (!TextUtils.isEmpty(storeName)) {
                smoothScrollToTop(true);
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initCoachList() {
        privateCoachListAdapter = new CoachListAdapter(mContext);
        lv_private_coach.setAdapter(privateCoachListAdapter);
    }

    /**
     * The mode switch decides which of the two pinned bars in the layout becomes groupFilterView.
     * The three legacy panels get the shared handler so that their apply and reset messages reach
     * this activity.
     */
    private void initView() {
        rl_selectstore = (RelativeLayout) findViewById(R.id.rl_selectstore);
        iv_cityarrow = (ImageView) findViewById(R.id.iv_cityarrow);
        if (!mIsCourseAppoint3) {
            groupFilterView = (com.renmera.privateCoach.view.homeheadview.FilterHeaderCallback) findViewById(R.id.groupFilterView);
        } else {
            groupFilterView = (com.renmera.privateCoach.view.homeheadview.FilterHeaderCallback) findViewById(R.id.groupFilterViewV2);
        }
        citySelect = findViewById(R.id.view_tocityselected);
        tv_city = (TextView) findViewById(R.id.tv_city);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        lv_private_coach = (PullToRefreshListView) findViewById(R.id.listview);
        reallistview = lv_private_coach.getRefreshableView();
        v_store_dark = findViewById(R.id.v_store_dark);
        priceSelectedView = (PriceSelectedView) findViewById(R.id.pricepopview);
        sortSelectedView = (SortView) findViewById(R.id.sortSelectedView);
        complexSelectedView = (ComplexSelectedView) findViewById(R.id.complexSelectedView);
        iv_float_image_right = (ImageView) findViewById(R.id.iv_float_image_right);
        priceSelectedView.setHandler(mHandler);
        sortSelectedView.setHandler(mHandler);
        complexSelectedView.setHandler(mHandler);
    }

    /**
     * Holds the activity weakly and ignores messages once the activity is gone or finishing.
     */
    private static class HomeHandler extends Handler {
        private final WeakReference<CoachHomeActivity> mWeakReference;

        HomeHandler(CoachHomeActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            final CoachHomeActivity activity = mWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Message 2 applies the legacy panel's choices from its bundle; a missing bundle
                // ends handling without a reload.
                case 2:
                    // 应用筛选条件
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        return;
                    }
                    // Missing keys fall back to defaults: anyOrder -1, gender 0, and empty level
                    // and class lists.
                    activity.anyOrder = bundle.getInt("anyOrder", -1);
                    activity.coachLevels.clear();
                    ArrayList<String> coachLevelsList = bundle.getStringArrayList("coachLevels");
                    if (coachLevelsList != null && coachLevelsList.size() > 0) {
                        activity.coachLevels.addAll(coachLevelsList);
                    }
                    activity.gender = bundle.getInt("gender", 0);
                    activity.classIds.clear();
                    ArrayList<String> classIdList = bundle.getStringArrayList("classIds");
                    if (classIdList != null && classIdList.size() > 0) {
                        activity.classIds.addAll(classIdList);
                    }
                    bundle.getString("filterTxt");
                    break;
                // Message 3 resets every legacy choice and sets the store to "0". Unlike message
                // 2, it does not reload; the return below stops it there.
                case 3:
                    // 重置筛选条件
                    activity.sort = 0;
                    activity.storeAreaId = "0";
                    activity.gender = 0;
                    activity.classIds.clear();
                    activity.minPrice = -1;
                    activity.maxPrice = -1;
                    activity.coachLevels.clear();
                    activity.anyOrder = -1;
                    break;
                default:
                    break;
            }

            if (msg.what == 3) {
                return;
            }
            // All other messages, unknown ones included, hide the dim layer and reload from page
            // 1.
            activity.v_store_dark.setVisibility(View.GONE);
            activity.loadData();
        }
    }

    /**
     * Sends a recommendation reminder for the current store and shows the returned text in a
     * dialog when that text is not null.
     */
    private void sendRecommendRemindMessage() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("storeId", storeAreaId);

        pend(com.renmera.privateCoach.model.api.CoachApi.sendRecommendRemindMessage(paramsMap,
                new com.renmera.net.ApiCallback<SendRecommendRemindMessageBean>() {

                    @Override
                    public void onSuccess(SendRecommendRemindMessageBean response) {
                        if (response != null && response.getData() != null) {
                            showDialogSendRecommendedSuccess(response.getData());
                        }
                    }
                }));
    }

    /**
     * The dialog is shown before its text is set, and has only a confirm button.
     */
    private void showDialogSendRecommendedSuccess(String data) {
        final com.common.business.dialog.CommonDialog tipDarItemDialog = new com.common.business.dialog.CommonDialog(mContext, 0);
        tipDarItemDialog.show();
        tipDarItemDialog.setTitle("发送成功");
        tipDarItemDialog.setContent(data);
        tipDarItemDialog.setConfirmText("知道了");
        tipDarItemDialog.showCancelButton(false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus, frees Glide's memory cache, and dismisses an open popup
        // so that it does not outlive the window.
        super.onDestroy();
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().unregister(this);
        Glide.get(this).clearMemory();
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    /**
     * Receives every posted object and reacts to two types only. A city change takes the new id
     * (falling back to 2), drops the store, resets all panels and query fields, and reloads the
     * list and the header.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof CityHolder.CityInfo) {
            LogUtils.e(TAG, "onEvent,event == UpdateCity");
            CityHolder.CityInfo updateCity = (CityHolder.CityInfo) object;
            city_id = updateCity.getCityId();
            if (city_id == -1) {
                city_id = 2;
            }
            // The store is cleared before loadData, so the new city's list is not tied to the old
            // store; no nearest-store lookup is made here.
            storeAreaId = "0";
            String cityName = com.common.business.utils.CityUtils.getCityName();
            if (!TextUtils.isEmpty(cityName)) {
                setFilterViewRegion(cityName);
            }
            priceSelectedView.resetPrice();
            sortSelectedView.reset();
            complexSelectedView.reset();
            resetQueryParams();
            loadData();
            getHeaderData();
        }

        // A store pick sets the store, district, brand and collection from the event. A real store
        // id shows its label and logs store_id. An empty or "0" id counts as a region pick: the
        // bars get the event's name, and the log records county and city.
        if (object instanceof com.lannera.selectshop.model.StoreItem) {
            com.lannera.selectshop.model.StoreItem update = (com.lannera.selectshop.model.StoreItem) object;
            JSONObject jo = new JSONObject();
            String countyId = update.getZoneids().getId();
            storeAreaId = update.getStoreid();
            this.countyId = countyId;
            this.brands = update.getBrands().getId();
            this.collection = update.getCollections().getId();

            String regionElementValue;
            if (!TextUtils.isEmpty(storeAreaId) && !"0".equals(storeAreaId)) {
                regionElementValue = storeAreaId + "";
                try {
                    jo.put("store_id", storeAreaId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //更新门店
                storeName = update.getStorename();
                String distance = update.getDistanceText();
                String coachArea = update.getCoachArea();
                setFilterViewStore(storeName, distance, coachArea);
            } else {
                regionElementValue = city_id + "";
                try {
                    jo.put("county_id", countyId);
                    jo.put("city_id", city_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setFilterViewRegion(update.getStorename());
            }
            //进行上报
            LeoLog.logElementClick("Done", "ChooseStore", regionElementValue, jo);
            loadData();
        }
    }

    /**
     * Clears every legacy filter, the store and the district. filterMap, timeFilterMap, mSort and
     * the instant toggle are not touched. countyId becomes "0" rather than null, so later requests
     * send "0" as the district.
     */
    private void resetQueryParams() {
        sort = 0;
        storeAreaId = "0";
        gender = 0;
        classIds.clear();
        minPrice = -1;
        maxPrice = -1;
        coachLevels.clear();
        anyOrder = -1;
        countyId = "0";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes open panels first and finishes the screen only when nothing is
        // dimmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (v_store_dark.getVisibility() == View.VISIBLE) {
                v_store_dark.setVisibility(View.GONE);
                hidePriceView();
                sortSelectedView.setVisibility(View.GONE);
                complexSelectedView.setVisibility(View.GONE);
                // Both branches skip the superclass, so the default back handling does not also
                // run.
                return false;
            } else if (v_store_dark.getVisibility() == View.GONE) {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The older mode loads the main filter options only. The newer mode loads the menus, names
     * both bars' tabs from them, and takes time options from entry 0 and main options from entry
     * 1. A shorter menu list leaves the missing option list unchanged.
     */
    private void getSmartFilter() {
        if (!mIsCourseAppoint3) {
            pend(com.renmera.privateCoach.model.api.CoachApi.getCoachBigFilter(new com.renmera.net.ApiCallback<CoachBigFilterBean>() {
                @Override
                public void onSuccess(CoachBigFilterBean bean) {
                    mSectionList = bean.getData();
                }
            }));
        } else {
            pend(com.renmera.privateCoach.model.api.CoachApi.getCoachSearchMenus(new com.renmera.net.ApiCallback<CoachBigFilterBeanV2>() {
                @Override
                public void onSuccess(CoachBigFilterBeanV2 response) {
                    mMenus = response.getData();
                    if (groupFilterView != null) {
                        groupFilterView.setFilterName(mMenus);
                    }
                    if (head_groupFilterView != null) {
                        head_groupFilterView.setFilterName(mMenus);
                    }
                    if (mMenus != null) {
                        if (mMenus.size() >= 1 && mMenus.get(0) != null) {
                            mTimerSectionList = mMenus.get(0).getSelectOptions();
                        }
                        if (mMenus.size() >= 2 && mMenus.get(1) != null) {
                            mSectionList = mMenus.get(1).getSelectOptions();
                        }
                    }
                }
            }));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Announces entry to this screen once creation has finished; since onEvent accepts any
        // object, this event also reaches this activity, which ignores it.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new com.common.business.model.EventData("coach_home_enter", null));
    }
}
