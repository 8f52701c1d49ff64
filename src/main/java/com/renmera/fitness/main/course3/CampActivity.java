/*
 * Shows a scrollable training-camp page built from several independent requests: banner,
 * advertisement, small-picture entrance, filter configuration, the user's own camps and a paged
 * list of camp goods. Each of these callbacks, except the goods errors, calls mergeTrainingData,
 * which rebuilds the whole item list in a fixed order and hands it to the adapter. The filter row
 * at adapter position 4 has a floating copy that hangUp shows or hides as the list scrolls. A
 * store choice arrives as an EventBus StoreItem and style or sort choices arrive as activity
 * results; these reload the list from page 1. Later pages are appended by loadMore while the last
 * page was non-empty.
 */
package com.renmera.fitness.main.course3;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.AbsTitleActivity;
import com.common.business.base.delegate.BaseDelegateAdapter;
import com.common.business.bean.CityStoreResult;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.utils.CityUtils;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.business.main.AllDialogHelper;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.commonui.view3.VpSwipeRefreshLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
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
import com.renmera.log.annotation.Logable;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements CampConfigDelegate.SelectListener so the filter row inside the list opens the same
 * sort and style pickers as the floating bar; the route path lets RouterHelper/ARouter open this
 * screen.
 */
@Logable(id = "Camp")
@Route(path = "/platform/trainingList")
public class CampActivity extends AbsTitleActivity implements CampConfigDelegate.SelectListener {

    /**
     * Scroll listener that also drives paging; it is null until initViewEvent runs, and its
     * clearFlags is called after each successful goods response in loadCampData.
     */
    private CampScrollListener mCampOnScrollBetterListener;
    VpSwipeRefreshLayout srl;



    /**
     * List that shows items through trainingCourseAdapter; loadMore reaches the adapter by casting
     * getAdapter() to BaseDelegateAdapter.
     */
    BetterRecycleView rvTraining;

    private TrainingDelicateAdapter trainingCourseAdapter;
    /**
     * Floating copy of the filter bar; showTopSelection and hideTopSelection always toggle it
     * together with shadowFake.
     */
    RelativeLayout rlSuspensionSelection;
    ImageView shadowFake;
    TextView tv_sort;
    TextView tv_style;
    TextView tv_shop;

    /**
     * Flat list given to the adapter: fillItem clears it and rebuilds five header entries, then
     * either the goods or one empty placeholder; loadMore appends new goods to it without
     * rebuilding.
     */
    private List<ListItem> items = new ArrayList<>();

    /**
     * TextViews of the filter row inside the list, cached by findInsideSelectButton once that
     * row's view holder is laid out; they stay null before that, so each use checks for null.
     */
    private TextView delegate_shop;
    private TextView delegate_sort;
    private TextView delegate_style;



    /**
     * Stores from the camp config response; the store-selection click refuses to open the picker
     * while this is null or empty.
     */
    List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> store_info;



    /**
     * Latest results of the side requests; they stay null until a response arrives, and fillItem
     * wraps them as they are, so header items can be built around null.
     */
    private BannerResult bannerResult;
    private SceneAdvertisementResult advertisementResult;


    // 配置中心的扩展
    private String collection;
    /**
     * Set from the selected StoreItem; loadCampData and loadMore split it on commas into the brand
     * list sent with the goods request.
     */
    private String brand;
    private SmallPicEntrance smallPicEntrance_train;
    /**
     * Null until the user's camp list loads; logged-out users never request it, so it stays null
     * for them unless an earlier load set it.
     */
    private MyTrainingResult mMyTrainingResult;
    /**
     * Goods loaded so far across pages: a page-1 response replaces it, later pages append to it,
     * and fillItem copies it after the header entries.
     */
    private List<TrainingGoodsListResult.DataBean> trainingGoodsListResult = new ArrayList<>();

    // 筛选条件
    private String currentSortId = "1";
    /**
     * The sort id starts as "1" and the style id as empty; both are replaced from picker results
     * and sent with every goods request.
     */
    private String currentStyleId = "";

    /**
     * pageIndex starts at 1; reloadData, pull to refresh, an OK activity result with data and a
     * store event all put it back to 1 before loading.
     */
    private final int pageSize = 10;
    private int pageIndex = 1;
    /**
     * Size of the last page received, and the gate for onLoadMore: a first page of 10 gives 10, a
     * later page of 3 gives 3 and still allows one more request, and a null or empty page gives 0,
     * which stops paging.
     */
    private int latestGoodsCount = 0;
    /**
     * Passed as-is to the goods request; null until a store event supplies it.
     */
    private String storeids = null;
    /**
     * Only incremented inside a log message in onLoadMore.
     */
    private int count;

    /**
     * Selection state from the launching intent and from StoreItem events; storeId and
     * defaultAreaId are request parameters, and defaultStoreName is shown in both shop labels.
     */
    String city_name = "";
    String storeId = "";
    String defaultAreaName = "";
    String defaultStoreName = "";
    String defaultAreaId = "";
    /**
     * Whole camp config response, wrapped into the CampConfigInfo item at position 4.
     */
    private SelectConfigInfo selectConfigInfo;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Registered before any loading so onEvent can receive store selections; onDestroy
        // unregisters it.
        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().register(this);

        // initView must come before loadCampData because the callbacks end in mergeTrainingData,
        // which uses trainingCourseAdapter and srl.
        initView();
        initListener();
        loadCampData();


        AllDialogHelper.getAllDialog(this, "trainingPage");

    }

    private void initListener() {
        // Opens the store list-and-map route only when store_info has entries, passing the current
        // area, brand, collection and city id; a StoreItem posted on the event bus is handled in
        // onEvent.
        findViewById(R.id.rl_select_location)
            .setOnClickListener(v -> {
                if (store_info == null || store_info.size() == 0) {
                    ToastUtils.showShort("暂无门店数据...");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("zone_str", defaultAreaId);
                bundle.putString("brand_str", brand);
                bundle.putString("collection_str", collection);
                bundle.putString("origin_type", "3");
                bundle.putString("origin_name", "3");
                bundle.putString("sceneType", "6");
                bundle.putString("toolbar_title", "选择门店");
                bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));
                RouterHelper.goRouter(this, "/platform/storeListAndMap", bundle);
                LeoLog.logElementClick("SelectStore", "Camp");

            });
        findViewById(R.id.tv_sort)
            .setOnClickListener(v -> {
                goSelectSort();
            });
        findViewById(R.id.tv_style)
            .setOnClickListener(v -> {
                goSelectStyle();
            });
        mTopLayout.setTitle("训练营");
    }

    /**
     * Resets to page 1 first, because only a page-1 goods response replaces
     * trainingGoodsListResult; any other page would leave the old goods in place.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        pageIndex = 1;
        loadCampData();
    }


    /**
     * Fires up to six requests at once, with no ordering between them. Each success, error or
     * failure of the side requests calls mergeTrainingData, so the list is rebuilt once per
     * response, and fields not yet loaded appear as null-backed or empty items. The goods request
     * differs: its errors show error views instead of merging.
     */
    private void loadCampData() {

        pend(
            com.common.business.api.CommonApi.getBanner(com.renmera.business.constants.AppConstants.SCENE_TRAINING_PAGE,
                                                                 new com.renmera.net.ApiCallback<BannerResult>() {
                @Override
                public void onSuccess(BannerResult result) {

                    bannerResult = result;

                    // Merging on every outcome means the page never waits for this request; a
                    // failed call leaves bannerResult at whatever an earlier load stored.
                    mergeTrainingData();
                }


                @Override
                public void onError(ApiResponse errorResponse) {
                    super.onError(errorResponse);
                    mergeTrainingData();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                    super.onFailure(apiRequest, callback, response);
                    mergeTrainingData();
                }
            }));


        pend(
            com.renmera.business.api.AppApi.getSceneAd(com.renmera.business.constants.AppConstants.SCENE_TRAINING_PAGE,
                                                                   com.common.business.config.AppConfig.AD_TRAINING_PAGE, new com.renmera.net.ApiCallback<SceneAdvertisementResult>() {

                @Override
                public void onSuccess(SceneAdvertisementResult result) {


                    advertisementResult = result;

                    mergeTrainingData();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                    super.onFailure(apiRequest, callback, response);
                    mergeTrainingData();
                }

                @Override
                public void onError(ApiResponse errorResponse) {
                    super.onError(errorResponse);
                    mergeTrainingData();
                }
            }));



        pend(
            com.common.business.api.CommonApi.getExhibitionBoothByScene(com.renmera.business.constants.AppConstants.SCENE_TRAINING_PAGE,
                                                                                     com.renmera.business.constants.AppConstants.EXHIBITIONBOOTH_TRAINING_CAMP_ENTER,
                                                                                     new com.renmera.net.ApiCallback<SmallPicEntrance>() {
                @Override
                public void onSuccess(SmallPicEntrance result) {

                    smallPicEntrance_train = result;
                    mergeTrainingData();
                }

                @Override
                public void onError(ApiResponse errorResponse) {
                    super.onError(errorResponse);
                    mergeTrainingData();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                    super.onFailure(apiRequest, callback, response);
                    mergeTrainingData();
                }
            }));





        pend(
            CampConfigApi.getCampConfig(new com.renmera.net.ApiCallback<SelectConfigInfo>() {
                @Override
                public void onSuccess(SelectConfigInfo result) {


                    // Keeps the store list for the store-picker click check, and keeps the whole
                    // response for the CampConfigInfo item.
                    store_info = result.getData().getStore_info();

                    selectConfigInfo = result;


                    mergeTrainingData();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                    super.onFailure(apiRequest, callback, response);
                    mergeTrainingData();
                }

                @Override
                public void onError(ApiResponse errorResponse) {
                    super.onError(errorResponse);
                    mergeTrainingData();
                }
            }));


        // brand may hold several ids joined by commas, e.g. "3,7" becomes ["3", "7"]; a single id
        // becomes a one-element list, and when StringUtils.isEmpty(brand) holds, null is sent. Arrays.asList
        // gives a fixed-size list.
        List<String> brandList = null;
        if (!StringUtils.isEmpty(brand)) {
            if (brand.contains(",")) {
                brandList = Arrays.asList(brand.split(","));
            } else {
                brandList = new ArrayList<>();
                brandList.add(brand);
            }

        }
        // pageIndex is read when this call is built, so callers set it beforehand.
        pend(
            CampConfigApi.queryCampInfo(storeId, defaultAreaId, currentStyleId, currentSortId, pageIndex, pageSize, storeids, null, brandList,
                                                                  new com.renmera.net.ApiCallback<TrainingGoodsListResult>() {
                @Override
                public void onSuccess(TrainingGoodsListResult result) {

                    // Only page 1 replaces the goods. A null data list becomes an empty list with
                    // latestGoodsCount 0, so fillItem shows CampListEmptyInfo and paging stays
                    // off.
                    if (pageIndex == 1) {
                        trainingGoodsListResult = result.getData();
                        if (trainingGoodsListResult == null) {
                            trainingGoodsListResult = new ArrayList<>();
                            latestGoodsCount = 0;
                        } else {
                            latestGoodsCount = trainingGoodsListResult.size();
                        }

                    }

                    // Called after every successful goods response, whatever the page.
                    if (mCampOnScrollBetterListener != null) {
                        mCampOnScrollBetterListener.clearFlags();
                    }

                    mergeTrainingData();
                }

                @Override
                public void onError(ApiResponse errorResponse) {
                    super.onError(errorResponse);
                    // Unlike the other requests, goods errors show the page or network error view
                    // and do not call mergeTrainingData.
                    showPageErrorView();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                    super.onFailure(apiRequest, callback, response);
                    showNetErrorView();
                }
            }));



        // The my-camps request runs only for logged-in users and is not wrapped in pend;
        // logged-out users merge at once, so CampRightInfo is built with mMyTrainingResult as it
        // stands.
        if (UserInfoManager.isLogin()) {

            CampConfigApi.getMyCampList(1, 1, new com.renmera.net.ApiCallback<MyTrainingResult>() {
                @Override
                public void onSuccess(MyTrainingResult result) {

                    mMyTrainingResult = result;
                    LogUtils.e(TAG, "----------------size=" + result.getData().getList().size());
                    LogUtils.e(TAG, "----------------total=" + result.getData().getTotal());

                    mergeTrainingData();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                    super.onFailure(apiRequest, callback, response);
                    mergeTrainingData();
                }

                @Override
                public void onError(ApiResponse errorResponse) {

                    super.onError(errorResponse);
                    mergeTrainingData();
                }
            });
        } else {

            mergeTrainingData();
        }
    }


    /**
     * Increments pageIndex before building the request, so the first call asks for page 2. Unlike
     * loadCampData, it updates the adapter from items without calling fillItem, so the header
     * entries stay and the new goods land at the end of items.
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


        pend(
            CampConfigApi.queryCampInfo(storeId, defaultAreaId, currentStyleId, currentSortId, pageIndex, pageSize, storeids, null, brandList,
                                                                  new com.renmera.net.ApiCallback<TrainingGoodsListResult>() {
                @Override
                public void onSuccess(TrainingGoodsListResult result) {

                    // Later pages go into items and are also kept in trainingGoodsListResult, so
                    // a later fillItem keeps them. A null or empty page sets latestGoodsCount to
                    // 0, which stops further onLoadMore requests.
                    if (result != null && result.getData() != null) {
                        trainingGoodsListResult.addAll(result.getData());
                        items.addAll(result.getData());
                        latestGoodsCount = result.getData().size();
                    } else {
                        latestGoodsCount = 0;
                    }


                    ((BaseDelegateAdapter)rvTraining.getAdapter()).update(items);
                }

                @Override
                public void onError(ApiResponse errorResponse) {
                    super.onError(errorResponse);
                    showPageErrorView();
                }

                @Override
                public void onFailure(ApiRequest apiRequest, com.renmera.net.ApiCallback callback, Request response) {
                    super.onFailure(apiRequest, callback, response);
                    showNetErrorView();
                }
            }));


    }


    /**
     * Rebuilds items from all cached results, pushes them to trainingCourseAdapter, ends any
     * pull-to-refresh spinner and shows the content view. While several requests are in flight
     * this runs once per response, each time from scratch.
     */
    private void mergeTrainingData() {
        fillItem();


        trainingCourseAdapter.update(items);
        srl.setRefreshing(false);


        showContentView();
    }

    /**
     * The order fixes adapter positions: 0 banner, 1 entrance, 2 irregular image ad, 3 camp right
     * info, 4 CampConfigInfo, and goods from 5. findInsideSelectButton and hangUp look up position
     * 4, so adding or removing an entry before it moves the filter row away from that lookup.
     */
    private void fillItem() {

        items.clear();
        items.add(new TrainingBannerInfo(this.bannerResult));
        items.add(new TrainingEntranceInfo(this.smallPicEntrance_train));
        items.add(new TrainingIrregularImageInfo(this.advertisementResult));
        items.add(new CampRightInfo(this.mMyTrainingResult));


        items.add(new CampConfigInfo(selectConfigInfo));


        // With 0 goods, one CampListEmptyInfo takes position 5 and items has 6 entries; with 10
        // goods it has 15.
        if(trainingGoodsListResult != null && trainingGoodsListResult.size() > 0) {
            items.addAll(trainingGoodsListResult);
        }else {
            items.add(new CampListEmptyInfo());
        }
    }


    /**
     * Binds views and the adapter, then reads store_id and store_name from the launching intent.
     * storeId feeds the first goods request and the name is shown in tv_shop; an absent extra
     * gives null.
     */
    private void initView() {
        rvTraining = findViewById(R.id.rv_training);
        srl = findViewById(R.id.srl);

        rlSuspensionSelection = findViewById(R.id.rl_suspension_selection);
        shadowFake = findViewById(R.id.shadow_fake);

        tv_shop = findViewById(R.id.tv_shop);
        tv_sort = findViewById(R.id.tv_sort);
        tv_style = findViewById(R.id.tv_style);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvTraining.setLayoutManager(linearLayoutManager);
        trainingCourseAdapter = new TrainingDelicateAdapter(this);
        rvTraining.setAdapter(trainingCourseAdapter);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                storeId = extras.getString("store_id");
                defaultStoreName = extras.getString("store_name");
                tv_shop.setText(defaultStoreName);

            }
        }

        initViewEvent(linearLayoutManager);
    }

    private void initViewEvent(LinearLayoutManager linearLayoutManager) {
        trainingCourseAdapter.setOnSelectListener(this);
        // The value 3 is passed to the base listener as its ajustCount; the listener keeps this
        // activity and the layout manager for its scroll callbacks.
        mCampOnScrollBetterListener = new CampScrollListener(3, this, linearLayoutManager);
        rvTraining.addOnScrollListener(mCampOnScrollBetterListener);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and loads after a 500 ms delay posted on the refresh layout;
                // the spinner is stopped later in mergeTrainingData.
                srl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;

                        loadCampData();
                    }
                }, 500);
            }
        });

    }

    /**
     * Runs on every scroll. When position 4 is laid out and holds the config row's view holder, it
     * caches that row's three TextViews so picker results and store events can update them, and
     * reapplies the chosen store name. When position 4 is off screen, the earlier references are
     * kept.
     */
    private void findInsideSelectButton() {
        RecyclerView.ViewHolder viewHolder = rvTraining.findViewHolderForLayoutPosition(4);
        if (viewHolder instanceof CampConfigDelegate.TrainingConfigViewHolder) {
            CampConfigDelegate.TrainingConfigViewHolder trainingConfigViewHolder = (CampConfigDelegate.TrainingConfigViewHolder) viewHolder;
            delegate_style = trainingConfigViewHolder.tvStyle;
            delegate_sort = trainingConfigViewHolder.tvSort;
            delegate_shop = trainingConfigViewHolder.tvShop;

            // 设置门店文字
            if (delegate_shop != null && !TextUtils.isEmpty(defaultStoreName)) {// 若用户已选择到真实的门店
                delegate_shop.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                delegate_shop.setText(defaultStoreName);
                LogUtils.e("main---", "已经设置了门店的名字的了 设置进去了" + defaultStoreName);
            } else {
                LogUtils.e("main---", "已经设置了门店的名字的了；不过没设置进去" + defaultStoreName);
            }
        }
    }

    /**
     * Sets the floating bar's visibility from the list's row at position 4: a top below 0 means
     * that row has scrolled past the top edge, so the bar is shown, and a top of 0 or more hides
     * it (top -20 shows it, top 15 hides it). A laid-out view at position 8 shows the bar first,
     * but the position-4 check can still hide it in the same call. When neither view is laid out,
     * nothing changes.
     */
    private void hangUp(LinearLayoutManager linearLayoutManager) {
        View suspensionView = linearLayoutManager.findViewByPosition(4);// 内部的

        // 判断底部是否出现--显示外部的
        View lastItemView = linearLayoutManager.findViewByPosition(8);
        if (lastItemView != null) {
            showTopSelection();
        }


        if (suspensionView != null) {
            int top = suspensionView.getTop();

            LogUtils.e(TAG + "--------------top=", "" + top);
            if (top >= 0) {
                if (rlSuspensionSelection.getVisibility() == View.VISIBLE) {
                    hideTopSelection();// 隐藏外部的筛选条件
                }
            }
            if (top < 0) {// 显示外部的筛选条件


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

    /**
     * Static nested class holding an explicit activity reference. Each scroll re-runs hangUp and
     * findInsideSelectButton, and onLoadMore loads the next page only while the last page returned
     * at least one item.
     */
    static class CampScrollListener extends BetterRecycleView.OnScrollBetterListener {
        private CampActivity campActivity;
        private LinearLayoutManager linearLayoutManager;

        public CampScrollListener(int ajustCount, CampActivity campActivity, LinearLayoutManager linearLayoutManager) {
            super(ajustCount);
            this.campActivity = campActivity;
            this.linearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            campActivity.hangUp(linearLayoutManager);
            campActivity.findInsideSelectButton();
        }

        @Override
        public void onLoadMore() {

            super.onLoadMore();

            LogUtils.e(TAG, "onLoadMore,come on:latestGoodsCount == " + campActivity.latestGoodsCount);

            if (campActivity.latestGoodsCount > 0) {
                LogUtils.e(TAG, "onLoadMore == " + campActivity.count++);
                campActivity.loadMore();
            }
        }
    }



    @Override
    protected int getContentViewId() {
        return R.layout.activity_camp;
    }


    /**
     * Handles only RESULT_OK with non-null data. It resets pageIndex, then runs all three refresh
     * methods for every request code; each decides from requestCode or its own extras, and each of
     * refreshSort and refreshStyle that finds its name extra reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            LogUtils.e(TAG, "333");
            if (data != null) {
                pageIndex = 1;

                refreshShop(requestCode, data);
                refreshStyle(requestCode, data);
                refreshSort(requestCode, data);
            }
        }
    }

    // 选择门店的回调
    private void refreshShop(int requestCode, Intent data) {
        // Request code 113 only recolors tv_shop; nothing is reloaded here.
        if (requestCode == 113) {
            tv_shop.setTextColor(ContextCompat.getColor(this, R.color.color_main));
        }
    }

    /**
     * Applies the sort id whenever a non-empty Sort name is present, whatever the request code. It
     * updates the labels only for 112, the code goSelectSort uses, then reloads with the page
     * index already reset by onActivityResult.
     */
    private void refreshSort(int requestCode, Intent data) {
        String sort_name = data.getStringExtra("Sort");
        String sortId = data.getStringExtra("Sort_Id");


        if (!TextUtils.isEmpty(sort_name)) {
            currentSortId = sortId;

            if (requestCode == 112) {
                tv_sort.setText(sort_name);
                tv_sort.setTextColor(getResources().getColor(R.color.color_main));
                if (delegate_sort != null) {
                    delegate_sort.setText(sort_name);
                    delegate_sort.setTextColor(getResources().getColor(R.color.color_main));
                }
            }

            loadCampData();
        }

    }

    /**
     * Same pattern for style: the id is applied for any request code that carries a non-empty
     * Style name, the labels change only for 109 from goSelectStyle, and the list reloads.
     */
    private void refreshStyle(int requestCode, Intent data) {
        String style_name = data.getStringExtra("Style");
        String styleId = data.getStringExtra("Style_Id");

        if (!TextUtils.isEmpty(style_name)) {
            currentStyleId = styleId;

            if (requestCode == 109) {
                tv_style.setText(style_name);
                tv_style.setTextColor(getResources().getColor(R.color.color_main));

                if (delegate_style != null) {
                    delegate_style.setText(style_name);
                    delegate_style.setTextColor(getResources().getColor(R.color.color_main));
                }
            }

            loadCampData();
        }

    }

    /**
     * Receives every event posted to the bus and acts only on StoreItem. It copies zone, store,
     * brand, collection and storeids into the request fields, updates both shop labels and the
     * in-list label's tag, then reloads from page 1. An empty store name sets the labels to an
     * empty string.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof com.lannera.selectshop.model.StoreItem) {
            com.lannera.selectshop.model.StoreItem event1 = (com.lannera.selectshop.model.StoreItem)event;

            tv_shop.setTextColor(ContextCompat.getColor(this, R.color.color_main));


            city_name = event1.getZoneids().getName();
            storeId = event1.getStoreid();
            defaultStoreName = event1.getStorename();
            defaultAreaId = event1.getZoneids().getId();
            defaultAreaName = event1.getZoneids().getName();
            brand = event1.getBrands().getId();
            collection = event1.getCollections().getId();
            storeids = event1.getStoreids();
            String defaultName ;
            if (!TextUtils.isEmpty(defaultStoreName)) {// 若用户已选择到真实的门店
                defaultName = defaultStoreName;

            } else {
                defaultName = "";
            }
            tv_shop.setText(defaultName);
            LogUtils.e("main---", "已经设置了门店的名字的了2222222；" + defaultName);

            if (delegate_shop != null) {
                delegate_shop.setText(defaultName);
                delegate_shop.setTextColor(ContextCompat.getColor(this, R.color.color_main));
                // The tag carries the current area name and id, store id, city name, brand and
                // collection on the in-list shop label.
                SelectShopInfo selectShopInfo = new SelectShopInfo(defaultAreaName, defaultAreaId,
                                                                   storeId, city_name, brand, collection);
                delegate_shop.setTag(selectShopInfo);
            }

            pageIndex = 1;

            loadCampData();
        }

    }

    /**
     * Opens StyleActivity for request code 109 with the current style id marked as selected;
     * refreshStyle reads the result.
     */
    private void goSelectStyle() {
        LeoLog.logElementClick("Type", "Camp");
        Intent intent = new Intent(this, StyleActivity.class)
            .putExtra("SELECT_FROM", SelectTypeEnum.TYPE_CAMP.getCode())
            .putExtra("Selected_Id", currentStyleId);
        startActivityForResult(intent, 109);
    }

    /**
     * Opens the same picker with IS_STYLE false for sorting, using request code 112; refreshSort
     * handles the result.
     */
    private void goSelectSort() {
        LeoLog.logElementClick("Sort", "Camp");
        Intent intent = new Intent(this, StyleActivity.class)
            .putExtra("IS_STYLE", false)
            .putExtra("Selected_Id", currentSortId)
            .putExtra("SELECT_FROM", SelectTypeEnum.TYPE_CAMP.getCode());
        startActivityForResult(intent, 112);
    }

    /**
     * Reports an analytics event after onCreate has completed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AnalyticsHelper.onEvent("excellent_course_home_enter");
    }



    /**
     * Called from the filter row inside the list through CampConfigDelegate.SelectListener; both
     * callbacks share the floating bar's picker path.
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
     * Unregisters the event-bus subscription made in afterCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().unregister(this);

    }
}
