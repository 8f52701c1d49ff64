/*
 * Shows the training-camp tab as one RecyclerView list built from several independent requests:
 * banner, scene ad, entrance tiles, my-camps summary, filter config and a paged course list.
 * loadCampData fires these together, and each response of the first four requests and of the
 * my-camps request (success, error or failure), plus a successful course-list response, calls
 * mergeTrainingData. mergeTrainingData rebuilds the whole item list from the cached results in a
 * fixed order, so the list fills in as answers arrive and the filter row always sits at layout
 * position 4. Store, style and sort choices arrive through EventBus events and activity results;
 * they update the filter fields and labels, then reload from page 1. The flags mIsDataInit,
 * mNeedRefresh and mReloadWhileCitySync decide when resume, tab switches or a pending city change
 * reload, while CampScrollListener drives paging, the pinned filter bar and pull-to-refresh.
 */
package com.renmera.fitness.main.course3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.api.CommonApi;
import com.common.business.base.AbsFragment;
import com.common.business.base.delegate.BaseDelegateAdapter;
import com.common.business.bean.CityStoreResult;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.config.AppConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.CityHolder;
import com.common.business.model.UserEvents;
import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.lannera.selectshop.model.StoreItem;
import com.renmera.business.api.AppApi;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.event.ScheduleType;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.business.main.FragmentHiddenChecker;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.TrainingDelicateAdapter;
import com.renmera.fitness.main.course3.adapter.delegate.CampConfigDelegate;
import com.renmera.fitness.main.course3.bean.CampConfigInfo;
import com.renmera.fitness.main.course3.bean.CampListEmptyInfo;
import com.renmera.fitness.main.course3.bean.CampRightInfo;
import com.renmera.fitness.main.course3.bean.SelectShopInfo;
import com.renmera.fitness.main.course3.bean.TrainingBannerInfo;
import com.renmera.fitness.main.course3.bean.TrainingEntranceInfo;
import com.renmera.fitness.main.course3.bean.TrainingIrregularImageInfo;
import com.renmera.fitness.main.utils.StyleActivity;
import com.renmera.fitness.model.api.CampConfigApi;
import com.renmera.fitness.model.bean.training.MyTrainingResult;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.fitness.model.bean.training.TrainingGoodsListResult;
import com.renmera.fitness.model.bizenum.SelectTypeEnum;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements CampConfigDelegate.SelectListener so the sort and style buttons inside the list's
 * filter row open the same pickers as the fragment-level buttons.
 */
public class CampChannelFragment extends AbsFragment implements CampConfigDelegate.SelectListener {

    private static final String TAG = "CampChannelFragment-dev";

    /**
     * Looked up in initView. tv_shop, tv_sort and tv_style are the fragment-level filter labels,
     * separate from the delegate_* labels inside the list's filter row; updates to the filter
     * write to both where the delegate copy is known.
     */
    BetterRecycleView rvTraining;
    VpSwipeRefreshLayout srl;
    RelativeLayout rlSuspensionSelection;
    ImageView shadowFake;
    TextView tv_shop;
    TextView tv_sort;
    TextView tv_style;

    /**
     * Backing list for the adapter: fillItem clears and rebuilds it, while loadMore only appends
     * course entries to it.
     */
    private List<ListItem> items = new ArrayList<>();
    private TrainingDelicateAdapter trainingCourseAdapter;

    /**
     * Set once the ad dialog has been requested, so the dialog is requested at most once per
     * fragment instance.
     */
    private boolean mHasShowAd;
    // 用于返回当前 tab，或者底部/顶部一级tab切换时，判断是否需要重新加载数据
    private boolean mNeedRefresh;
    // 城市切换后，再次展现时是否需要重新加载数据
    private boolean mReloadWhileCitySync;
    // 是否已经加载过数据
    private boolean mIsDataInit;

    /**
     * Last successful responses. An error or failure leaves the previous value in place, and a
     * value never loaded stays null and is passed as null into its list item wrapper.
     */
    private BannerResult bannerResult;
    private SceneAdvertisementResult advertisementResult;
    private MyTrainingResult mMyTrainingResult;
    private SmallPicEntrance smallPicEntrance_train;
    // 课程数据
    private List<TrainingGoodsListResult.DataBean> trainingGoodsListResult = new ArrayList<>();
    /**
     * Sort id sent to queryCampInfo and preselected in the sort picker; replaced by the Sort_Id
     * extra when a sort is chosen.
     */
    private String currentSortId = "1";
    private String currentStyleId = "";
    /**
     * Store tree from the camp config response; while it is null or empty the store button only
     * shows a toast.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;
    private SelectConfigInfo selectConfigInfo;
    private CampScrollListener mCampOnScrollBetterListener;
    /**
     * Store filter state filled from a StoreItem event with origin "6"; reloadWhileCitySync resets
     * storeId and defaultAreaId to empty and defaultStoreName to "全部门店".
     */
    String city_name = "";
    String storeId = "";
    String defaultAreaName = "";
    String defaultStoreName = "全部门店";
    String defaultAreaId = "";

    private String brand;
    private String collection;


    /**
     * Paging state: pageIndex is 1-based and every full reload resets it to 1. latestGoodsCount
     * holds the size of the last page received, and 0 stops further load-more requests.
     */
    private final int pageSize = 10;
    private int pageIndex = 1;
    private int latestGoodsCount = 0;

    public static CampChannelFragment getInstance() {
        return new CampChannelFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the event subscription follows the
        // view's lifetime rather than the fragment's.
        EventBusManager.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        LogUtils.e("dev-tab-locate", "CampChannelFragment afterCreate");
        // Views, adapter and listeners must exist before onResume's first loadCampData, because
        // every request callback writes into trainingCourseAdapter and srl.
        initView();
        initListener();
    }

    // SHOW 的时候，如果是底部tab、顶部tab、返回，需要先刷新页面的数据
    @Override
    public void needRefresh() {
        if (!mNeedRefresh) {
            mNeedRefresh = true;
            LogUtils.e("dev-refresh-event", "CampChannelFragment 底部/顶部/前后台切换，不不不加载数据，因为onResume或reloadWhileCitySync加载过数据");
            return;
        }
        LogUtils.e("dev-refresh-event", "CampChannelFragment 底部/顶部/前后台切换需要重新加载数据");
        loadCampData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // mIsDataInit is false on the first resume and again after any login event in onEvent, so
        // a login change reloads the data on the next resume.
        if (!mIsDataInit) {
            LogUtils.e("dev-refresh-event", "CampChannelFragment onResume 加载数据");
            mIsDataInit = true;
            // 刚进入展示时，已经加载过数据，此时又多加载一次数据，就不要再触发用户离开时触发重新加载数据了
            mNeedRefresh = false;
            loadCampData();
        } else {
            LogUtils.e("dev-refresh-event", "CampChannelFragment onResume 已经加载过数据");
        }

        LeoLog.logNativePageEnter("FindCourseTab", "Camp");
    }

    @Override
    public void onPause() {
        super.onPause();
        LeoLog.logPageExit("FindCourseTab", "Camp", null);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        LogUtils.e("dev-tab-locate", "CampChannelFragment, isVisibleToUser=" + isVisibleToUser + "|isHappenedInSetUserVisibleHintMethod=" + isHappenedInSetUserVisibleHintMethod);
        if (isVisibleToUser) {
            // Runs on every show, but reloadWhileCitySync only acts if a city event arrived while
            // the tab was away.
            reloadWhileCitySync();
        }

        if (isVisibleToUser && !mHasShowAd) {
            if (getActivity() instanceof FragmentHiddenChecker) {
                // Returning here leaves mHasShowAd false, so the dialog request is tried again the
                // next time the tab becomes visible.
                if (((FragmentHiddenChecker) getActivity()).isFragmentHidden(1)) {
                    LogUtils.e("dev-ADialog", "不在课程tab，训练营tab不请求弹框");
                    return;
                }
            }
            LogUtils.e("dev-ADialog", "训练营tab请求弹框");
            mHasShowAd = true;
            AllDialogHelper.getAllDialog(getActivity(), "trainingPage");
        }
    }

    private void initListener() {
        // Opens the store list in scene 6. The chosen store comes back as a StoreItem event, which
        // onEvent accepts only when its origin is "6".
        findViewById(R.id.rl_select_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (store_info == null || store_info.size() == 0) {
                    ToastUtils.showShort("暂无门店数据...");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("zone_str", defaultAreaId);
                bundle.putString("brand_str", brand);
                bundle.putString("collection_str", collection);
                bundle.putString("origin_type", "3");
                bundle.putString("origin_name", "3");
                bundle.putString("sceneType", "6");  // 6 是训练营
                bundle.putString("toolbar_title", "选择门店");
                // The city id is read at click time, so the picker follows the current city even
                // before a pending city reload has run.
                bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));
                RouterHelper.goRouter(getActivity(), "/platform/storeListAndMap", bundle);
                LeoLog.logElementClick("SelectStore", "Camp");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Sort and style buttons open the same pickers as the in-list filter row; results come
        // back through onActivityResult with codes 112 and 109.
        findViewById(R.id.tv_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                goSelectSort();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.tv_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                goSelectStyle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void reloadData() {
        // Runs a full reload from page 1 after the base class's own reload handling.
        super.reloadData();
        loadCampData();
    }

    /**
     * 加载训练营tab数据
     */
    private void loadCampData() {
        // Every full load starts over at page 1, so the course request below always replaces the
        // cached course list instead of appending to it.
        pageIndex = 1;
        // The banner, ad, entrance and config callbacks all call mergeTrainingData even on
        // failure, so the list is redrawn from whatever is already cached.
        pend(CommonApi.getBanner(AppConstants.SCENE_TRAINING_PAGE, new ApiCallback<BannerResult>() {
            @Override
            public void onSuccess(BannerResult result) {
                bannerResult = result;
                mergeTrainingData();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                mergeTrainingData();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                super.onFailure(request, callback, errorResponse);
                mergeTrainingData();
            }
        }));

        // 广告位
        pend(AppApi.getSceneAd(AppConstants.SCENE_TRAINING_PAGE, AppConfig.AD_TRAINING_PAGE,
                new ApiCallback<SceneAdvertisementResult>() {

                    @Override
                    public void onSuccess(SceneAdvertisementResult sceneAdvertisementResult) {
                        advertisementResult = sceneAdvertisementResult;
                        mergeTrainingData();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                        super.onFailure(request, callback, errorResponse);
                        mergeTrainingData();
                    }

                    @Override
                    public void onError(ApiResponse apiResponse) {
                        super.onError(apiResponse);
                        mergeTrainingData();
                    }
                }));

        // 顶部菜单数据
        pend(CommonApi.getExhibitionBoothByScene(AppConstants.SCENE_TRAINING_PAGE, AppConstants.EXHIBITIONBOOTH_TRAINING_CAMP_ENTER, new ApiCallback<SmallPicEntrance>() {
            @Override
            public void onSuccess(SmallPicEntrance smallPicEntrance) {
                smallPicEntrance_train = smallPicEntrance;
                mergeTrainingData();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                mergeTrainingData();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                super.onFailure(request, callback, errorResponse);
                mergeTrainingData();
            }
        }));

        // 筛选区域数据
        pend(CampConfigApi.getCampConfig(new ApiCallback<SelectConfigInfo>() {
            @Override
            public void onSuccess(SelectConfigInfo selectConfigInfo) {
                // Keeps the store tree for the store button; the whole config is also kept for the
                // filter row item.
                store_info = selectConfigInfo.getData().getStore_info();
                CampChannelFragment.this.selectConfigInfo = selectConfigInfo;
                mergeTrainingData();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                mergeTrainingData();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                super.onFailure(request, callback, errorResponse);
                mergeTrainingData();
            }
        }));


        // Turns the comma-joined brand filter into a list: "a,b" gives [a, b], "a" gives [a], and
        // a null or empty brand gives null, which sends no brand filter.
        List<String> brandList = null;
        if (!StringUtils.isEmpty(brand)) {
            if (brand.contains(",")) {
                brandList = Arrays.asList(brand.split(","));
            } else {
                brandList = new ArrayList<>();
                brandList.add(brand);
            }
        }
        // 课程数据
        pend(CampConfigApi.queryCampInfo(storeId, defaultAreaId, currentStyleId, currentSortId, pageIndex, pageSize, storeids, null, brandList, new ApiCallback<TrainingGoodsListResult>() {
            @Override
            public void onSuccess(TrainingGoodsListResult trainingGoodsListResult) {
                // The cached course list is only replaced while pageIndex is still 1. A null data
                // list becomes an empty list, so fillItem shows CampListEmptyInfo and load-more
                // stays off with latestGoodsCount at 0.
                if (pageIndex == 1) {
                    CampChannelFragment.this.trainingGoodsListResult = trainingGoodsListResult.getData();
                    if (CampChannelFragment.this.trainingGoodsListResult == null) {
                        CampChannelFragment.this.trainingGoodsListResult = new ArrayList<>();
                        latestGoodsCount = 0;
                    } else {
                        latestGoodsCount = CampChannelFragment.this.trainingGoodsListResult.size();
                    }
                }
                // Tells the scroll listener through clearFlags before the list is redrawn with the
                // first page.
                if (mCampOnScrollBetterListener != null) {
                    mCampOnScrollBetterListener.clearFlags();
                }
                mergeTrainingData();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // Course-list errors switch to the page or network error view instead of merging
                // the cached sections.
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                super.onFailure(request, callback, errorResponse);
                showNetErrorView();
            }
        }));

        //请求我的训练营
        if (UserInfoManager.isLogin()) {
            // Asks for page 1 with one entry; the whole result object is kept for the
            // CampRightInfo row.
            CampConfigApi.getMyCampList(1, 1, new ApiCallback<MyTrainingResult>() {
                @Override
                public void onSuccess(MyTrainingResult myTrainingResult) {
                    mMyTrainingResult = myTrainingResult;
                    LogUtils.e(TAG, "----------------size=" + myTrainingResult.getData().getList().size());
                    LogUtils.e(TAG, "----------------total=" + myTrainingResult.getData().getTotal());
                    mergeTrainingData();
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                    super.onFailure(request, callback, errorResponse);
                    mergeTrainingData();
                }

                @Override
                public void onError(ApiResponse apiResponse) {
                    super.onError(apiResponse);
                    mergeTrainingData();
                }
            });
        } else {
            // A logged-out user gets a CampRightInfo built with null, and the list is redrawn at
            // once.
            mMyTrainingResult = null;
            mergeTrainingData();
        }

    }

    /**
     * Requests the next page with the same filters as loadCampData. On success it appends the
     * entries to both the cached course list and items, without running fillItem, so the sections
     * above stay as they are.
     */
    private void loadMore() {
        pageIndex++;
        List<String> brandList = null;
        if (!StringUtils.isEmpty(brand)) {
            if (brand.contains(",")) {
                brandList = Arrays.asList(brand.split(","));
            } else {
                brandList = new ArrayList<>();
                brandList.add(brand);
            }
        }

        pend(CampConfigApi.queryCampInfo(storeId, defaultAreaId, currentStyleId, currentSortId, pageIndex, pageSize, storeids, null, brandList, new ApiCallback<TrainingGoodsListResult>() {
            @Override
            public void onSuccess(TrainingGoodsListResult trainingGoodsListResult) {
                // A null result or null data counts as an empty page: latestGoodsCount becomes 0
                // and the scroll listener stops calling loadMore.
                if (trainingGoodsListResult == null || trainingGoodsListResult.getData() == null) {
                    latestGoodsCount = 0;
                } else {
                    CampChannelFragment.this.trainingGoodsListResult.addAll(trainingGoodsListResult.getData());
                    items.addAll(trainingGoodsListResult.getData());
                    latestGoodsCount = trainingGoodsListResult.getData().size();
                }
                // Pushes the grown items list to the adapter attached to the RecyclerView.
                BaseDelegateAdapter adapter = (BaseDelegateAdapter) rvTraining.getAdapter();
                adapter.update(items);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request errorResponse) {
                super.onFailure(request, callback, errorResponse);
                showNetErrorView();
            }
        }));

    }


    /**
     * Shared end point of the response callbacks: rebuilds items, hands them to the adapter, stops
     * the pull-to-refresh spinner and leaves any error view for the content view.
     */
    private void mergeTrainingData() {
        fillItem();
        trainingCourseAdapter.update(items);
        srl.setRefreshing(false);
        showContentView();
    }

    /**
     * Fixed order gives fixed positions: banner 0, entrance 1, irregular image 2, my-camps 3,
     * filter row 4, courses from 5. findInsideSelectButton and hangUp rely on the filter row being
     * at position 4. With no courses, position 5 holds the empty-list item.
     */
    private void fillItem() {
        items.clear();
        items.add(new TrainingBannerInfo(bannerResult));
        items.add(new TrainingEntranceInfo(smallPicEntrance_train));
        items.add(new TrainingIrregularImageInfo(advertisementResult));

        items.add(new CampRightInfo(mMyTrainingResult));

        items.add(new CampConfigInfo(selectConfigInfo));
        if (trainingGoodsListResult != null && trainingGoodsListResult.size() > 0) {
            items.addAll(trainingGoodsListResult);
        } else {
            items.add(new CampListEmptyInfo());
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Builds the list with a vertical LinearLayoutManager; the same manager is passed to the
        // scroll listener, which reads visible positions from it.
        rvTraining = (BetterRecycleView) findViewById(R.id.rv_training);
        srl = (VpSwipeRefreshLayout) findViewById(R.id.srl);
        rlSuspensionSelection = (RelativeLayout) findViewById(R.id.rl_suspension_selection);
        shadowFake = (ImageView) findViewById(R.id.shadow_fake);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_style = (TextView) findViewById(R.id.tv_style);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvTraining.setLayoutManager(linearLayoutManager);
        trainingCourseAdapter = new TrainingDelicateAdapter(getActivity());
        rvTraining.setAdapter(trainingCourseAdapter);

        Bundle bundle = getArguments();

        // Arguments can preselect a store. Bundle.getString returns null for a missing key, so a
        // bundle without store_name leaves defaultStoreName null, and findInsideSelectButton then
        // skips the in-list label.
        if (bundle != null) {
            storeId = bundle.getString("store_id");
            defaultStoreName = bundle.getString("store_name");
            tv_shop.setText(defaultStoreName);
            LogUtils.e("dev-tab-locate", "CampChannelFragment initData bundle, storeId=" + storeId + "|defaultStoreName=" + defaultStoreName);
        }
        LogUtils.e("dev-tab-locate", "CampChannelFragment initData, storeId=" + storeId + "|defaultStoreName=" + defaultStoreName);

        initViewEvent(linearLayoutManager);
    }

    /**
     * 初始化view的监听事件
     */
    private void initViewEvent(LinearLayoutManager linearLayoutManager) {
        // Routes the in-list filter row's sort and style clicks back to onSelectSort and
        // onSelectStyle.
        trainingCourseAdapter.setOnSelectListener(this);

        // The scroll listener handles paging, pinning the filter bar, caching the in-list filter
        // labels and enabling pull-to-refresh.
        this.mCampOnScrollBetterListener = new CampScrollListener(3, this, linearLayoutManager);
        rvTraining.addOnScrollListener(mCampOnScrollBetterListener);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 500 ms, then reloads from page 1; the spinner stops in mergeTrainingData
                // when the first response arrives.
                srl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("dev", "Camp:" + CampChannelFragment.this);
                        pageIndex = 1;
                        loadCampData();
                    }
                }, 500);
            }
        });
    }

    /**
     * Only touches the SwipeRefreshLayout when the state changes, since this runs on every
     * scroll-state change.
     */
    private void setRefreshEnable(boolean enable) {
        if (enable != srl.isEnabled()) {
            srl.setEnabled(enable);
        }
    }

    private TextView delegate_shop;
    private TextView delegate_sort;
    private TextView delegate_style;

    /**
     * 主要是实现门店、类型、排序标顶；
     */
    private void findInsideSelectButton() {
        // Takes the holder at layout position 4, the filter row placed by fillItem. When that row
        // is laid out, its labels are cached so later filter changes can update them. Its shop
        // label turns the main color when a specific store is set and black for "全部门店".
        boolean isDelegate = rvTraining.findViewHolderForLayoutPosition(4) instanceof CampConfigDelegate.TrainingConfigViewHolder;

        if (isDelegate) {
            CampConfigDelegate.TrainingConfigViewHolder delegate = (CampConfigDelegate.TrainingConfigViewHolder) rvTraining.findViewHolderForLayoutPosition(4);
            delegate_style = delegate.tvStyle;
            delegate_sort = delegate.tvSort;
            delegate_shop = delegate.tvShop;
            if (delegate_shop != null && !TextUtils.isEmpty(defaultStoreName)) {
                if (!"全部门店".equals(defaultStoreName)) {
                    delegate_shop.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main));
                } else {
                    delegate_shop.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_black));
                }
                delegate_shop.setText(defaultStoreName);
                LogUtils.e("main---", "已经设置了门店的名字的了 设置进去了" + defaultStoreName);
            } else {
                LogUtils.e("main---", "已经设置了门店的名字的了；不过没设置进去" + defaultStoreName);
            }
        }
    }

    /**
     * 当训练营的筛选按钮置顶的时候，展开蒙版；除此之外隐藏
     */
    private void hangUp(LinearLayoutManager linearLayoutManager) {
        // Pins the floating filter bar once the in-list filter row (position 4) scrolls above the
        // top. A top of -20 shows the bar and a top of 15 hides it. When row 4 is off screen but
        // row 8 is laid out, the bar is shown. When neither is laid out, the bar keeps its state.
        View childItem = linearLayoutManager.findViewByPosition(4);
        View item = linearLayoutManager.findViewByPosition(8);
        if (item != null) {
            showTopSelection();
        }
        if (childItem != null) {
            int top = childItem.getTop();
            if (top >= 0) {
                if (rlSuspensionSelection.getVisibility() == View.VISIBLE) {
                    hideTopSelection();
                }
            }
            if (top < 0) {
                showTopSelection();
            }
        }
    }

    private void hideTopSelection() {
        rlSuspensionSelection.setVisibility(View.GONE);
        shadowFake.setVisibility(View.GONE);
    }

    private void showTopSelection() {
        rlSuspensionSelection.setVisibility(View.VISIBLE);
        shadowFake.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with data is handled; each refresh method reads its own extras and
        // decides for itself whether to reload.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.e(TAG, "333");
            if (data != null) {
                pageIndex = 1; // 刷新门店、类型、排序，均需要重新请求数据

                refreshShop(requestCode, data);
                refreshStyle(requestCode, data);
                refreshSort(requestCode, data);
            }
        }
    }

    private void refreshShop(int requestCode, Intent data) {
        // Request code 113 only recolors the shop label; it does not change the store filter or
        // reload.
        if (requestCode == 113) {
            tv_shop.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main));
        }
    }

    private void refreshSort(int requestCode, Intent data) {
        // The sort id is stored and a reload starts whenever the Sort extra is non-empty, whatever
        // the request code; only the label update needs code 112. A result carrying both Style and
        // Sort therefore runs loadCampData twice.
        String sort = data.getStringExtra("Sort");
        String sort_id = data.getStringExtra("Sort_Id");
        if (!TextUtils.isEmpty(sort)) {
            currentSortId = sort_id;
            if (requestCode == 112) {
                tv_sort.setText(sort);
                tv_sort.setTextColor(getResources().getColor(R.color.color_main));
                if (delegate_sort != null) {
                    delegate_sort.setText(sort);
                    delegate_sort.setTextColor(getResources().getColor(R.color.color_main));
                }
            }
            loadCampData();
        }
    }


    /**
     * Same pattern as refreshSort: a non-empty Style extra stores the id and reloads, and code 109
     * also relabels both style labels.
     */
    private void refreshStyle(int requestCode, Intent data) {
        String style = data.getStringExtra("Style");
        String style_id = data.getStringExtra("Style_Id");
        if (!TextUtils.isEmpty(style)) {
            currentStyleId = style_id;
            if (requestCode == 109) {
                tv_style.setText(style);
                tv_style.setTextColor(getResources().getColor(R.color.color_main));
                if (delegate_style != null) {
                    delegate_style.setText(style);
                    delegate_style.setTextColor(getResources().getColor(R.color.color_main));
                }
            }
            loadCampData();
        }
    }

    /**
     * 训练营页面出现时，如果城市切换了，触发更新门店类型排序数据
     */
    private void reloadWhileCitySync() {
        // Resets the flag first, so one city event causes exactly one reload. The reload drops the
        // store, area, brand, collection and storeids filters, since they belonged to the old
        // city. Style and sort filters are kept.
        if (mReloadWhileCitySync) {
            mReloadWhileCitySync = false;

            // 城市切换，需要刷新数据了。多加载一次数据，就不要再触发用户离开时触发重新加载数据了。
            mNeedRefresh = false;

            // 城市切换，不用再按原来的门店筛选数据了
            storeId = "";
            defaultAreaId = "";
            brand = null;
            collection = null;
            storeids = null;
            defaultStoreName = "全部门店";
            tv_shop.setText("全部门店");
            tv_shop.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_black));
            if (delegate_shop != null) {
                delegate_shop.setText(defaultStoreName);
                delegate_shop.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_black));
            }

            pageIndex = 1;
            loadCampData();
            LogUtils.e("dev-event-city", "CampChannelFragment, isVisibleToUser 回到训练营页面时，城市事件刷新数据");
        }
    }

    /**
     * Only the store id and name are taken from the bundle. Area, brand, collection and storeids
     * keep their previous values, and the shop label turns black rather than the main color used
     * after a store pick.
     */
    public void reloadWhileFinderShopSync(Bundle bundle) {
        storeId = bundle.getString("store_id");
        defaultStoreName = bundle.getString("store_name");
        LogUtils.e("dev-tab-locate", "CampChannelFragment 找课程，训练营更多跳转, storeId=" + storeId + "|defaultStoreName=" + defaultStoreName);
        tv_shop.setText(defaultStoreName);
        tv_shop.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_black));
        if (delegate_shop != null) {
            delegate_shop.setText(defaultStoreName);
            delegate_shop.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_black));
        }

        pageIndex = 1;
        loadCampData();
    }

    /**
     * Receives every posted object and filters by type. City changes are only flagged, and the
     * reload waits until the tab is visible again.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof CityHolder.CityInfo) {
            /**
             * 城市切换
             */
            LogUtils.e("dev-event-city", "CampChannelFragment, 训练营页面, 城市事件延迟刷新数据");
            mReloadWhileCitySync = true;
        } else if (object instanceof StoreItem) {
            /*
             * 门店切换，刷新了数据
             */
            final StoreItem storeItem = (StoreItem) object;
            // Store picks from other scenes are ignored; "6" matches the sceneType this fragment
            // passes to the store list.
            if (!"6".equals(storeItem.getOrgin())) {
                LogUtils.e("dev-event-city", "CampChannelFragment, 不是训练营门店选择");
                return;
            }
            LogUtils.e("dev-event-store", "CampChannelFragment 训练营门店事件刷新数据");
            tv_shop.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main));
            city_name = storeItem.getZoneids().getName();
            storeId = storeItem.getStoreid();
            defaultStoreName = storeItem.getStorename();
            defaultAreaId = storeItem.getZoneids().getId();
            defaultAreaName = storeItem.getZoneids().getName();

            // Brand, collection and storeids are later sent with every course query; brand is
            // split on commas by loadCampData and loadMore.
            brand = storeItem.getBrands().getId();
            collection = storeItem.getCollections().getId();
            storeids = storeItem.getStoreids();

            String storeName = "";
            if (!TextUtils.isEmpty(defaultStoreName)) {
                storeName = defaultStoreName;
            }
            tv_shop.setText(storeName);
            LogUtils.e("main---", "已经设置了门店的名字的了2222222；" + storeName);
            if (delegate_shop != null) {
                delegate_shop.setText(storeName);
                delegate_shop.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main));
                // Attaches the full selection to the in-list shop label as its tag; this only
                // happens when that label has been cached by findInsideSelectButton.
                SelectShopInfo selectShopInfo = new SelectShopInfo(defaultAreaName, defaultAreaId, storeId, city_name, brand, collection);
                delegate_shop.setTag(selectShopInfo);
            }
            pageIndex = 1;
            loadCampData();
        } else if (object instanceof UserEvents.UserInfoEvent) {
            // Login changes only clear mIsDataInit; the actual reload happens on the next
            // onResume.
            mIsDataInit = false;
            LogUtils.e("dev-event-login", "CampChannelFragment, 登录态刷新");
        } else if (object instanceof UserEvents.ReLoginOptions) {
            mIsDataInit = false;
            LogUtils.e("dev-event-login", "CampChannelFragment, 登录态刷新");
        } else if (object instanceof UserEvents.ReLoginFlag) {
            mIsDataInit = false;
            LogUtils.e("dev-event-login", "CampChannelFragment, 登录态刷新");
        } else if (object instanceof ScheduleType) {
            // Only types 1 and 3 matter, and only while this page is the current page in its
            // ViewPager; needRefresh may still skip one reload.
            int tabPosition = ((ScheduleType) object).getType();
            if (tabPosition != 1 && tabPosition != 3) {
                return;
            }
            if (isCurrentPageInViewPager()) {
                LogUtils.e("dev-refresh-event", "CampChannelFragment 收到前后台事件，刷新");
                needRefresh();
            } else {
                LogUtils.e("dev-refresh-event", "CampChannelFragment 收到前后台事件，不不不刷新");
            }
        }

    }


    /**
     * Static nested listener that holds the fragment and layout manager directly and calls the
     * fragment's private paging and pinning methods.
     */
    static class CampScrollListener extends BetterRecycleView.OnScrollBetterListener {
        private LinearLayoutManager linearLayoutManager;
        private CampChannelFragment campActivity;

        public CampScrollListener(int loadThreshold, CampChannelFragment activity, LinearLayoutManager linearLayoutManager) {
            super(loadThreshold);
            this.campActivity = activity;
            this.linearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Pull-to-refresh is allowed only when the first fully visible item is position 0, or
            // when no item is fully visible (-1), so it cannot trigger mid-list.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                campActivity.setRefreshEnable(true);
            } else {
                campActivity.setRefreshEnable(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step: pin or unpin the floating filter bar, then refresh the
            // cached in-list filter labels.
            campActivity.hangUp(linearLayoutManager);
            campActivity.findInsideSelectButton();
        }


        @Override
        public void onLoadMore() {
            super.onLoadMore();
            LogUtils.e(TAG, "onLoadMore,come on:latestGoodsCount == " + campActivity.latestGoodsCount);
            // Loads the next page only while the last page returned entries; an empty page or a
            // null result sets latestGoodsCount to 0 and stops paging.
            if (campActivity.latestGoodsCount > 0) {
                LogUtils.e(TAG, "onLoadMore == " + (campActivity.count++));
                campActivity.loadMore();
            }
        }
    }

    /**
     * Counts load-more calls; only read by the log line in CampScrollListener.
     */
    private int count;

    /**
     * Request code 109 ties the picker result to refreshStyle's label update; the current style id
     * is passed so the picker can mark it.
     */
    private void goSelectStyle() {
        LeoLog.logElementClick("Type", "Camp");
        Intent sort_intent = new Intent(getActivity(), StyleActivity.class);
        sort_intent.putExtra("SELECT_FROM", SelectTypeEnum.TYPE_CAMP.getCode());
        sort_intent.putExtra("Selected_Id", currentStyleId);
        startActivityForResult(sort_intent, 109);
    }

    private void goSelectSort() {
        LeoLog.logElementClick("Sort", "Camp");
        Intent sort_intent = new Intent(getActivity(), StyleActivity.class);
        // The same StyleActivity serves as the sort picker when IS_STYLE is false; code 112 routes
        // the result to refreshSort's label update.
        sort_intent.putExtra("IS_STYLE", false);
        sort_intent.putExtra("Selected_Id", currentSortId);
        sort_intent.putExtra("SELECT_FROM", SelectTypeEnum.TYPE_CAMP.getCode());
        startActivityForResult(sort_intent, 112);

    }

    /**
     * Listener callbacks from the in-list filter row reuse the fragment-level picker launches.
     */
    @Override
    public void onSelectSort() {
        goSelectSort();
    }

    @Override
    public void onSelectStyle() {
        goSelectStyle();
    }

    /**
     * Store id list from the last StoreItem event, passed to every course query and cleared on
     * city change.
     */
    private String storeids = null;

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // its views are gone.
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getContentViewId() {
        // Layout that supplies every view id looked up in initView and initListener.
        return R.layout.fragment_camp_channel;
    }
}
