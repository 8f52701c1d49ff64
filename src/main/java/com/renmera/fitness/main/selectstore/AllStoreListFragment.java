/*
 * Shows a paged, filterable list of stores inside a fragment, configured entirely from its
 * arguments Bundle. afterCreate wires the views, copies the Bundle into filter fields, picks a
 * single- or multi-select presenter, then loadData resets paging and starts three pipelines: the
 * city-zone child fragment, the brand strip and the store list. Two flags, rqCityZoneDone and
 * rqBrandDone, gate them: brands wait for the city-zone flag, and the store list polls until both
 * are true, so any code that changes filters sets these flags before calling loadData. The scene
 * string chooses which backend request fills the list, and EventBus filter events, brand taps,
 * pull-to-refresh and resetAction all re-enter loadData.
 */
package com.renmera.fitness.main.selectstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.api.RpcApiInfo;
import com.common.business.base.AbsFragment;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.lannera.selectshop.api.StoreApi;
import com.lannera.selectshop.bean.CommonPageReqeust;
import com.lannera.selectshop.bean.SelectShopFilter;
import com.lannera.selectshop.bean.SelectShopTabItemBean;
import com.google.gson.Gson;
import com.renmera.business.utils.HeaderAndFooterWrapper;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.event.StoreCollectionChangeEvent;
import com.renmera.fitness.main.opencode.request.OpenDoorRequest;
import com.renmera.fitness.main.shop.model.CityZoneFilter;
import com.renmera.fitness.main.shop.model.FilterParams;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.fitness.model.api.CollectionApi;
import com.renmera.fitness.model.api.StoreRequestApi;
import com.renmera.storedetail.bean.ApplyStoreResponse;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.map.location.MapLocator;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.util.StoreDetailActions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 全部门店列表
 */
public class AllStoreListFragment extends AbsFragment implements SelectStoreCallback {
    /**
     * Passed to FilterCityZoneFragment as its fromFlag; onEvent drops any CityZoneFilter or
     * FilterParams whose fromFlag differs, so filter events aimed at other screens never touch
     * this list.
     */
    public static final String TAG = "AllStoreListFragment";

    /**
     * parseBundle reads every filter and the selection mode from the arguments, so callers attach
     * them with setArguments before the fragment is shown.
     */
    public static AllStoreListFragment newInstance() {
        return new AllStoreListFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_store;
    }


    RelativeLayout allCityRel;
    RecyclerView rvShops, rvBrand;
    SwipeRefreshLayout srl;
    FrameLayout mLayoutSearchStore;
    TextView tvLocationName;
    View layoutNoStoreTip;
    ImageView mIvLocationTriangle;
    ConstraintLayout mLayoutBottom;
    Drawable blackTriangleDrawable, yellowTriangleDrawable;
    /**
     * When false, the city row and brand strip are hidden and getBrandList marks brands done
     * without sending a request.
     */
    boolean isPage = true;
    /**
     * Chooses SelectStoreBottomPanel (true) or StoreSelectPresenter (false) in parseBundle; true
     * also hides the search box.
     */
    boolean isMulti = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page number for the store requests; loadData and filter events reset it to 1, and
     * showStoreList clears the accumulated list only when it is 1.
     */
    int pageIndex = 1;
    /**
     * Blocks of ten list positions (last visible position divided by 10) that have already
     * triggered a next-page request, so scrolling within one block requests only one page;
     * loadData clears it.
     */
    private List<Integer> flags = new ArrayList();
    AllStoreListAdapter allShopAdapter;
    /**
     * Accumulates every page shown so far and is handed to the adapter as a whole on each update.
     */
    List<StoreInfoNewResult2.DataBean> storeLists = new ArrayList<>();
    boolean onlyShowZone = false;//为false就用城市加区域名称显示，为true就只显示区域名称。
    /**
     * Readiness gates: the brand pipeline waits on rqCityZoneDone, and the store pipeline waits on
     * both; true means that part is settled and needs no new request.
     */
    boolean rqBrandDone, rqCityZoneDone;
    private Activity mContext;
    /**
     * Backing list shared with brandAdapter; when built from the server, the "全部门店" entry with an
     * empty id sits first, and resetAction relies on index 0 being that default.
     */
    private List<BrandBean> cityBrands = new ArrayList<>();
    StoreListBarndAdapter brandAdapter;
    private String storeCityId = "";
    String storeCityName;
    String defaultCityName = "";
    String defaultZoneName = "";
    String brandName;
    String storeIds;//门店ids，有的筛选返回门店要用
    String cooperationTypes;//没有默认传""
    String brandTypes;//没有默认传""
    HeaderAndFooterWrapper headerAndFooterWrapper;
    String scene;
    /**
     * Comma-separated list of city ids; parseBundle checks storeCityId against it.
     */
    private String vipStoreCityId = "";
    boolean excludeFictionStore = false;//不显示虚体门店
    String gradeType;
    String gradeTypes;
    String zoneName;
    /**
     * May arrive as a prefixed value containing "_"; getStoreList3 strips it down to the part
     * after the first underscore before sending.
     */
    public String zoneId = "";
    BaseStoreSelectPresenter storeSelectMode = null;
    String selectedZoneids;//记录外部选定的区域id
    String selectedBrands;//记录外部选定的品牌，只在首次使用
    String fixedBrandId;//记录外部选定是品牌，该品牌是固定品牌，不允许切换
    /**
     * Set in parseBundle only when storeCityId appears in vipStoreCityId; while false in a vip
     * scene, afterCreate asks the server for the applicable cities.
     */
    private boolean homePageSelectCityHasApplyStore = false;//首页是否选择的城市是否有适用门店
    private ApplyStoreResponse applyStoreResponse;
    String fromType = "";
    /**
     * Latest response from whichever store request ran; showStoreList reads it, so each success
     * path assigns it before calling showStoreList.
     */
    private StoreInfoNewResult2 storeInfoNewResponse;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity; it serves the layout managers and the toast
        // strings in collectionStore.
        mContext = (Activity) context;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Order matters: parseBundle toggles views found by initView, initData hands scene and
        // storeSelectMode from parseBundle to the adapter, and initListener sets a listener on the
        // adapter created in initData.
        initView();
        parseBundle();
        // Registered before any loading so CityZoneFilter and FilterParams events from the child
        // fragment are not missed; onDestroy unregisters.
        EventBusManager.getInstance().register(this);
        initData();
        initListener();


        // For a vip scene whose current city had no match, the applicable cities are fetched; on
        // success that call runs loadData again with the brand list marked for re-fetch.
        if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene)) {
            getFrontStoreLocation();//获取首页选择城市对应城市下的适用门店
        }

        // Both flags start false, so this adds the city-zone fragment and leaves brands and stores
        // waiting until a filter event or another path sets rqCityZoneDone.
        loadData();

    }

    private void initView() {
        tvLocationName = $(mRootView,R.id.tv_location_name);
        allCityRel = $(mRootView,R.id.rl_location);
        rvShops = $(mRootView,R.id.rv_shops);
        srl = $(mRootView,R.id.srl);
        rvBrand = $(mRootView,R.id.recycle_brand);
        mLayoutSearchStore = $(mRootView,R.id.layout_search_store);
        mIvLocationTriangle = $(mRootView,R.id.iv_location_triangle);
        mLayoutBottom = $(mRootView,R.id.layout_bottom);
        layoutNoStoreTip = $(mRootView,R.id.layout_no_store_tip);
        // Each icon is loaded separately and mutated after wrapping so its tint lives in its own
        // drawable state instead of the state shared by the resource.
        Drawable triangleDrawableBlack = ContextCompat.getDrawable(getContext(), R.mipmap.common_resources_triangle_up_white);
        Drawable triangleDrawableYellow = ContextCompat.getDrawable(getContext(), R.mipmap.common_resources_triangle_up_white);
        blackTriangleDrawable = DrawableCompat.wrap(triangleDrawableBlack).mutate();
        DrawableCompat.setTint(blackTriangleDrawable, Color.parseColor("#333333"));
        yellowTriangleDrawable = DrawableCompat.wrap(triangleDrawableYellow).mutate();
        DrawableCompat.setTint(yellowTriangleDrawable, Color.parseColor("#FF6040"));

        // Starts in the collapsed look; the child fragment's hidden-change callback swaps between
        // the two tinted icons later.
        mIvLocationTriangle.setImageDrawable(blackTriangleDrawable);
    }

    private void initListener() {

        // Toggles the city-zone child fragment; setMaxLifecycle RESUMED lifts the CREATED cap
        // applied when getCityZoneData added it, and the fragment's hidden-change callback then
        // recolours the label and turns the arrow.
        tvLocationName.setOnClickListener(view -> {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            FilterCityZoneFragment filterCityZoneFragment = (FilterCityZoneFragment) getChildFragmentManager().findFragmentById(R.id.layout_filter_city_zone);
            if (filterCityZoneFragment != null) {
                if (filterCityZoneFragment.isVisible()) {
                    transaction.hide(filterCityZoneFragment);
                } else {
                    transaction.show(filterCityZoneFragment);
                }
            }

            transaction.setMaxLifecycle(filterCityZoneFragment, Lifecycle.State.RESUMED);
            transaction.commitAllowingStateLoss();

        });

        // The collection change event is posted right after the request is sent, before the server
        // answers.
        allShopAdapter.setListener(new AllStoreListAdapter.OnStoreCollectionClickListener() {
            @Override
            public void onCollectionClick(int position, StoreInfoNewResult2.DataBean dataBean) {
                //收藏
                collectionStore(dataBean, "1");
                EventBusManager.getInstance().post(new StoreCollectionChangeEvent());
            }

            @Override
            public void onNoCollectionClick(int position, StoreInfoNewResult2.DataBean dataBean) {
                //取消收藏
                collectionStore(dataBean, "0");
                EventBusManager.getInstance().post(new StoreCollectionChangeEvent());
            }
        });

        // Next-page trigger for pages of ten. Example: the last visible position becomes 7, so 7 %
        // 10 = 7 ≥ 6 and block 0 is not yet in flags; block 0 is recorded, pageIndex goes from 1
        // to 2, and page 2 is requested. Positions 8 and 9 fall in block 0 again and are skipped.
        rvShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int index = linearLayoutManager.findLastVisibleItemPosition();
                if (index % 10 >= 6) {
                    if (checkFlags(index / 10)) {
                        flags.add(index / 10);
                        pageIndex++;
                        getStoreList();
                    }
                }
            }
        });

        // Refresh keeps the current city, zone and brand, so both gates are set true and only the
        // store list is reloaded from page 1.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rqCityZoneDone = true;
                rqBrandDone = true;
                loadData();
            }
        });

        // The search screen receives the same argument Bundle, so it starts from the same scene
        // and filters; the zero animations turn off the screen transition.
        mLayoutSearchStore.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), SearchStoreActivity.class);
            intent.putExtras(getArguments());
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        });
    }

    private void parseBundle() {

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            scene = bundle.getString("sceneType", "");
            // Without a passed city id, the current city from CityUtils is used, converted to a
            // string.
            storeCityId = bundle.getString("storeCityId", "" + CityUtils.getCityId());
            if (ShopStateHelper.isVipScene(scene)) {
                vipStoreCityId = bundle.getString("vipStoreCityId", "");//用于会员卡页面适用门店
            }
            storeCityName = bundle.getString("storeCityName", CityUtils.getCityName());
            cooperationTypes = bundle.getString("cooperationTypes", "");
            brandTypes = bundle.getString("brandTypes", "");
            gradeType = bundle.getString("gradeType", "");
            gradeTypes = bundle.getString("gradeTypes", "");
            storeIds = bundle.getString("storeIds", "");
            isPage = bundle.getBoolean("isPage", true);

            isMulti = bundle.getBoolean("isMulti", false);

            excludeFictionStore = bundle.getBoolean("excludeFictionStore", false);

            if (bundle.containsKey("zone_str")) {
                selectedZoneids = bundle.getString("zone_str");
            }

            if (bundle.containsKey("brand_str")) {
                selectedBrands = bundle.getString("brand_str");
            }

            // A fixed brand overrides brandTypes from the Bundle; onEvent and resetAction restore
            // it instead of clearing the brand.
            if (bundle.containsKey("fixed_brand_id")) {
                fixedBrandId = bundle.getString("fixed_brand_id");
                brandTypes = fixedBrandId;
            }

            if (bundle.containsKey("origin_type")) {
                fromType = bundle.getString("origin_type");
            }

            printAllParams();

            // Example: vipStoreCityId "12,34" and storeCityId "56" find no match, so the flag
            // stays false and storeCityId becomes "12"; with storeCityId "34" the flag turns true
            // and the city is kept.
            if (ShopStateHelper.isVipScene(scene) && !TextUtils.isEmpty(storeCityId) && !TextUtils.isEmpty(vipStoreCityId)) {
                String[] vipStoreCityIdsArray = vipStoreCityId.split(",");
                for (String storeCityIdStr : vipStoreCityIdsArray) {
                    if (storeCityIdStr.equals(storeCityId)) {
                        homePageSelectCityHasApplyStore = true;
                        break;
                    }
                }
                if (!homePageSelectCityHasApplyStore) {//首页选择的当前城市没有适用门店，默认的城市为H5页面传进来的第一个城市
                    // The length check covers input made only of commas, which split turns into an
                    // empty array.
                    if(vipStoreCityIdsArray.length>0){
                        LogUtils.d("AllShopListFragment", "当前选中城市无适用门店，当前选中城市改为H5会员卡页面传过来的第一个城市：" + storeCityId);
                        storeCityId = vipStoreCityIdsArray[0];
                    }

                }
            }

            if (ShopStateHelper.needShowCityFilter(scene)) {
                allCityRel.setVisibility(View.VISIBLE);
            } else {
                allCityRel.setVisibility(View.GONE);
            }

            //选定品牌和区域页不显示搜索框
            if ("4".equals(scene) || "6".equals(scene) || "7".equals(scene) || "8".equals(scene)) {

                mLayoutSearchStore.setVisibility(View.GONE);
            }

            // Multi-select hides the search box whatever the scene, and the chosen presenter is
            // kept in storeSelectMode for initData and setData.
            if (isMulti) {
                storeSelectMode = new SelectStoreBottomPanel(getActivity(), this);
                mLayoutSearchStore.setVisibility(View.GONE);
            } else {
                storeSelectMode = new StoreSelectPresenter(getActivity(), this);
            }
            // The presenter attaches its own views to the base class's main view before initData
            // passes it the adapters.
            storeSelectMode.initView(mMainView);

            // Non-paged mode hides the city row and brand strip, overriding the visibility chosen
            // from the scene above.
            if (!isPage) {
                allCityRel.setVisibility(View.GONE);
                rvBrand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True for vip scenes whose city did not match any applicable id; the answer depends on
     * parseBundle having run first.
     */
    public boolean isVipSceneAndHomePageSelectyCityHasNoneApplyStore(String scene) {
        return ShopStateHelper.isVipScene(scene) && !homePageSelectCityHasApplyStore;
    }

    private void getFrontStoreLocation() {
        // The raw response string is parsed with Gson into ApplyStoreResponse; the name of
        // storeCityId is looked up among the returned cities and shown with "全城" appended.
        pend(StoreRequestApi.getFrontStoreLocation(scene, vipStoreCityId, cooperationTypes, gradeType, gradeTypes, new ApiCallback<String>() {
            @Override
            public void onSuccess(String responseString) {
                applyStoreResponse = new Gson().fromJson(responseString, ApplyStoreResponse.class);
                // A null or empty result shows the empty view and skips the reload, so the list
                // stays in its empty state.
                if (applyStoreResponse == null || applyStoreResponse.getData() == null || applyStoreResponse.getData().isEmpty()) {
                    showEmptyView(R.mipmap.ic_no_store_tip, "没有找到相关门店~");
                } else {
                    for (ApplyStoreResponse.DataBean dataBean : applyStoreResponse.getData()) {
                        if (storeCityId.equals(dataBean.getCityId())) {
                            storeCityName = dataBean.getCityName();
                            setFilterText(storeCityName + "全城");
                            break;
                        }
                    }
                    // City-zone is treated as settled while brands are fetched again for the
                    // chosen city; loadData first disposes the polls started by the initial load.
                    rqCityZoneDone = true;
                    rqBrandDone = false;//重新请求品牌列表
                    loadData();
                }
            }

        }));
    }



    /**
     * Debug log of the parsed filter fields; it has no effect on state.
     */
    private void printAllParams() {
        String logStr = "storeCityId:" + storeCityId + "\n" +
                "storeCityName:" + storeCityName + "\n" +
                "cooperationTypes:" + cooperationTypes + "\n" +
                "brandTypes:" + brandTypes + "\n" +
                "scene:" + scene + "\n" +
                "gradeType:" + gradeType + "\n" +
                "gradeTypes:" + gradeTypes;
        LogUtils.d("AllShopListFragment", logStr);
    }

    /**
     * The adapter gets scene and presenter before being wrapped; handleAdapter receives both
     * adapter and wrapper before the wrapper is attached to the RecyclerView.
     */
    public void initData() {

        linearLayoutManager = new LinearLayoutManager(mContext);
        rvShops.setLayoutManager(linearLayoutManager);
        allShopAdapter = new AllStoreListAdapter(getActivity());
        allShopAdapter.setScene(scene);
        allShopAdapter.setStoreSelectMode(storeSelectMode);//设置选择器
        headerAndFooterWrapper = new HeaderAndFooterWrapper(allShopAdapter);
        storeSelectMode.handleAdapter(allShopAdapter, headerAndFooterWrapper);// 给adapter设置值
        rvShops.setAdapter(headerAndFooterWrapper);
        headerAndFooterWrapper.notifyDataSetChanged();

        rvBrand.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // A tap leaves exactly one brand selected and copies its id into brandTypes, which is the
        // empty string for the "全部门店" entry; both gates are set true so only the store list
        // reloads.
        brandAdapter = new StoreListBarndAdapter(requireContext(), cityBrands, position -> {
            for (BrandBean brand : cityBrands) {
                brand.setSelected(false);
            }
            BrandBean brandBean = cityBrands.get(position);

            brandBean.setSelected(true);

            brandAdapter.notifyDataSetChanged();
            brandTypes = brandBean.getId();
            brandName = brandBean.getName();
            rqCityZoneDone = true;
            rqBrandDone = true;
            loadData();
        });

        rvBrand.setAdapter(brandAdapter);


    }

    /**
     * 重新加载城市区域、品牌和门店列表
     */
    public void loadData() {
        // Disposing the old pipelines first stops polls from an earlier load from firing with
        // stale filters after the paging state is reset.
        mDisposables.clear();
        flags.clear();
        pageIndex = 1;
        // All three calls return at once; the brand and store pipelines then wait on the gates set
        // by the earlier ones.
        getCityZoneData();
        getBrandList();
        getStoreList();
    }

    /**
     * 获取城市区域数据
     */
    private void getCityZoneData() {
        // just emits the current flag once and filter lets it through only when false, so the
        // child fragment is created or re-capped only while city-zone data is not settled.
        Disposable disposable = Observable.just(rqCityZoneDone)
                .filter(isTrue -> !isTrue)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        FilterCityZoneFragment filterCityZoneFragment = (FilterCityZoneFragment) getChildFragmentManager().findFragmentById(R.id.layout_filter_city_zone);
                        if (filterCityZoneFragment == null) {
                            filterCityZoneFragment = new FilterCityZoneFragment();
                            filterCityZoneFragment.setArguments(getArguments());
                            // Tagging the fragment with TAG lets onEvent recognise the filter
                            // events that come back carrying this flag.
                            filterCityZoneFragment.setFromFlag(TAG);
                            filterCityZoneFragment.setOnHiddenChangeListener(new FilterCityZoneFragment.HiddenChangeCallBack() {
                                @Override
                                public void onHiddenChanged(boolean isHidden) {
                                    // Hidden shows the dark label and icon with the arrow turned
                                    // 180 degrees; shown uses the accent colour and no rotation.
                                    if (isHidden) {
                                        tvLocationName.setTextColor(Color.parseColor("#333333"));
                                        mIvLocationTriangle.setImageDrawable(blackTriangleDrawable);
                                        mIvLocationTriangle.setRotation(180);
                                    } else {
                                        tvLocationName.setTextColor(Color.parseColor("#FF6040"));
                                        mIvLocationTriangle.setImageDrawable(yellowTriangleDrawable);
                                        mIvLocationTriangle.setRotation(0);
                                    }
                                }
                            });
                            transaction.add(R.id.layout_filter_city_zone, filterCityZoneFragment);
                        }
                        // Capping the lifecycle at CREATED keeps the fragment created but not
                        // resumed until the label is tapped.
                        transaction.setMaxLifecycle(filterCityZoneFragment, Lifecycle.State.CREATED);
                        transaction.commitAllowingStateLoss();
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 获取品牌列表
     */
    private void getBrandList() {
        // With no paging or no city there is no brand strip, so the gate is opened right away and
        // the store list is not blocked.
        if (!isPage || StringUtils.isEmpty(storeCityId)) {
            rqBrandDone = true;
            return;
        }

        if (rqBrandDone) {
            return;
        }

        // Polls every millisecond; takeUntil passes the tick on which rqCityZoneDone reads true
        // and then completes, and filter drops the earlier ticks, so the consumer runs on the main
        // thread once city-zone is settled.
        Disposable disposable = Observable.interval(1, TimeUnit.MILLISECONDS)
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return rqCityZoneDone;
                    }
                })
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return rqCityZoneDone;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // Scenes 4, 5, 6 and 7 use getBrandList2; scenes 0, 8, 10 and 11 get no
                        // strip and just open the gate; every other scene fetches the city's
                        // brands through getBrandList1.
                        if (!("6".equals(scene) || "7".equals(scene) || "5".equals(scene) || "4".equals(scene))) {//选择品牌
                            if ("11".equals(scene) || "0".equals(scene) || "8".equals(scene) || "10".equals(scene)) {//优选门店和首页选择门店不需要
                                rqBrandDone = true;
                            } else {
                                getBrandList1();
                            }

                        } else {
                            getBrandList2();
                        }


                    }
                });

        mDisposables.add(disposable);
    }

    /**
     * 品牌处理
     */
    private void todealWithSelectedBrand() {
        if (!StringUtils.isEmpty(selectedBrands)) {
            int selectedIndex = 0;
            int matchedIndex = 0;
            for (BrandBean brand : cityBrands) {
                if (selectedBrands.equals(brand.getId())) {
                    matchedIndex = cityBrands.indexOf(brand);
                    brand.setSelected(true);
                    brandTypes = brand.getId();
                    brandName = brand.getName();
                } else {
                    brand.setSelected(false);
                }
            }
            if (StringUtils.isEmpty(brandTypes) && cityBrands.size() > 0) {//没有选定的品牌，默认选第0 个
                brandTypes = cityBrands.get(0).getId();
                brandName = cityBrands.get(0).getName();
            } else {//移动rvbrand到匹配的位置
                selectedIndex = matchedIndex;
            }
            brandAdapter.notifyDataSetChanged();
            rvBrand.getLayoutManager().scrollToPosition(selectedIndex);
            selectedBrands = "";
        }
    }

    /**
     * Shows the strip only when the server returns more than one brand, prepending a selected
     * "全部门店" entry with an empty id; with one brand or none the strip is hidden and cityBrands is
     * left as it was.
     */
    private void getBrandList1() {

        pend(StoreRequestApi.getCityBrandList(storeCityId, zoneId, new ApiCallback<CityBrandResult>() {
            @Override
            public void onSuccess(CityBrandResult cityBrandResult) {
                if (cityBrandResult == null || cityBrandResult.getData() == null) {

                } else {
                    List<BrandBean> brandItems = cityBrandResult.getData();
                    if (brandItems.size() > 1) {
                        cityBrands.clear();
                        BrandBean brandBean0 = new BrandBean("", "全部门店", "");
                        brandBean0.setSelected(true);
                        cityBrands.add(brandBean0);
                        cityBrands.addAll(brandItems);
                        brandAdapter.notifyDataSetChanged();
                        rvBrand.setVisibility(View.VISIBLE);
                    } else {
                        rvBrand.setVisibility(View.GONE);
                    }
                    todealWithSelectedBrand();
                }
                // The gate opens after any successful response, including a null one, so the store
                // list can proceed.
                rqBrandDone = true;
            }

            @Override
            public void onError(ApiResponse cb) {
                super.onError(cb);

            }
        }));
    }

    /**
     * If brands are already loaded, the empty-id entry is reselected and the strip scrolled to the
     * start with no request; otherwise the brand tabs are fetched.
     */
    private void getBrandList2() {
        if (cityBrands.size() > 0) {
            for (BrandBean brand : cityBrands) {
                if (StringUtils.isEmpty(brand.getId())) {
                    brand.setSelected(true);
                } else {
                    brand.setSelected(false);
                }

            }
            brandAdapter.notifyDataSetChanged();
            rvBrand.getLayoutManager().scrollToPosition(0);
            rqBrandDone = true;
        } else {
            pend(StoreApi.storeTab(storeCityId, null, storeCityName, fromType, new ApiCallback<SelectShopTabItemBean>() {
                @Override
                public void onSuccess(SelectShopTabItemBean response) {
                    // Cleared before the null checks, so a null response leaves the list empty;
                    // any tab with an empty id becomes the selected "全部门店" entry.
                    cityBrands.clear();
                    //对品牌门店处理
                    if (response != null && response.getData() != null && response.getData().getBrands() != null) {
                        for (SelectShopTabItemBean.TabData.TabItem brand : response.getData().getBrands()) {
                            BrandBean brandBean;
                            if (StringUtils.isEmpty(brand.getId())) {
                                brandBean = new BrandBean("", "全部门店", "");
                                brandBean.setSelected(true);
                            } else {
                                brandBean = new BrandBean(brand.getId(), brand.getName(), "");
                            }
                            cityBrands.add(brandBean);
                        }
                    }
                    // More than two entries are needed to show the strip; with two or fewer it is
                    // hidden but still passed to todealWithSelectedBrand.
                    if (cityBrands.size() > 2) {
                        brandAdapter.notifyDataSetChanged();
                        rvBrand.setVisibility(View.VISIBLE);
                    } else {
                        rvBrand.setVisibility(View.GONE);
                    }
                    todealWithSelectedBrand();
                    rqBrandDone = true;
                }
            }));
        }

    }


    /**
     * 获取门店列表
     */
    public void getStoreList() {
        // Same polling pattern as getBrandList but waiting for both gates. Routing: scene 11 uses
        // userPreferPdoorStore, 0 uses getStoreList2, 4 to 8 and 10 use getStoreList4, 9 uses
        // getStoreList5, and all others getStoreList3.
        Disposable disposable = Observable.interval(1, TimeUnit.MILLISECONDS)
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return rqCityZoneDone && rqBrandDone;
                    }
                })
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return rqCityZoneDone && rqBrandDone;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if ("11".equals(scene))//优选门店第2梯队请求
                        {
                            userPreferPdoorStore();
                            return;
                        }

                        if ("0".equals(scene))//首页选择门店第2梯队请求
                        {
                            getStoreList2();
                            return;
                        }

                        if ("4".equals(scene) || "5".equals(scene) || "6".equals(scene) || "7".equals(scene) || "8".equals(scene) || "10".equals(scene)) {
                            getStoreList4();
                            return;
                        }
                        if ("9".equals(scene)) {
                            getStoreList5();
                            return;
                        }

                        getStoreList3();

                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Single-page source: once scrolling raises pageIndex above 1 no request is sent, so the list
     * stays at the first response. The query map is sent empty.
     */
    private void userPreferPdoorStore() {
        if (pageIndex > 1) {
            return;
        }
        HashMap<String, String> queryParam = new HashMap<>();
        pend(OpenDoorRequest.userPreferPdoorStore(queryParam, new ApiCallback<StoreInfoNewResult2>() {
            @Override
            public void onSuccess(StoreInfoNewResult2 storeInfoNewResult) {
                storeInfoNewResponse = storeInfoNewResult;
                showStoreList();
            }

            @Override
            public void onError(ApiResponse cb) {
                super.onError(cb);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback cb, Request response) {
                super.onFailure(call, cb, response);
                showNetErrorView();
            }
        }));

    }

    /**
     * Single-page source; sends the device location, or "0" for both coordinates when no address
     * is known, together with the city id from CityUtils rather than storeCityId.
     */
    private void getStoreList2() {
        if (pageIndex > 1) {
            return;
        }
        Map<String, String> queryParam = new HashMap<>();
        HashMap<String, String> params = new HashMap<String, String>();
        if (MapLocator.getInstance().getAddress() != null) {
            params.put("lng", String.valueOf(MapLocator.getInstance().getAddress().lng));
            params.put("lat", String.valueOf(MapLocator.getInstance().getAddress().lat));
        } else {
            params.put("lng", "0");
            params.put("lat", "0");
        }
        params.put("cityId", String.valueOf(CityUtils.getCityId()));
        params.put("isActive", "1");
        pend(OpenDoorRequest.getPstoreOfenStore2(params, new ApiCallback<StoreInfoNewResult2>() {
            @Override
            public void onSuccess(StoreInfoNewResult2 storeInfoNewResult) {
                storeInfoNewResponse = storeInfoNewResult;
                showStoreList();
            }

            @Override
            public void onError(ApiResponse cb) {
                super.onError(cb);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback cb, Request response) {
                super.onFailure(call, cb, response);
                showNetErrorView();
            }
        }));

    }


    /**
     * Normalises zoneId in place, so later getSelectedZoneId calls return the stripped value.
     * Example: "12_345" becomes "345"; a zone equal to the city id is cleared so the request
     * filters by city alone.
     */
    private void getStoreList3() {
        if (zoneId.contains("_")) {
            try {
                zoneId = zoneId.substring(zoneId.indexOf("_") + 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(zoneId)) {
            if (zoneId.equals(storeCityId)) {//防止cityid和zoneid相同
                zoneId = "";
            }
        }
        // Page size 10 matches the blocks of ten used by the scroll listener.
        pend(StoreRequestApi.getStoreSearchList2(scene, gradeType, gradeTypes, storeCityId, zoneId, pageIndex, 10,
                "", brandTypes, cooperationTypes, storeIds, excludeFictionStore, new ApiCallback<StoreInfoNewResult2>() {
                    @Override
                    public void onSuccess(StoreInfoNewResult2 storeInfoNewResult) {
                        storeInfoNewResponse = storeInfoNewResult;
                        // Store entries marked as owner get a grey "自营" tag appended to their
                        // existing description tags, or to a new list when they have none.
                        for (int i = 0; storeInfoNewResponse.getData() != null && i < storeInfoNewResponse.getData().size(); i++) {
                            StoreInfoNewResult2.DataBean info = storeInfoNewResult.getData().get(i);
                            if (info.isOwner()) {
                                List<StoreInfoNewResult2.TagBean> desctagbean;
                                if (info.getDescTag() == null) {
                                    desctagbean = new ArrayList<>();
                                } else {
                                    desctagbean = info.getDescTag();
                                }

                                StoreInfoNewResult2.TagBean tagBean = new StoreInfoNewResult2.TagBean();
                                tagBean.setBgColor("#FFF2F2F2");
                                tagBean.setTextColor("#FF666666");
                                tagBean.setText("自营");
                                desctagbean.add(tagBean);
                                info.setDescTag(desctagbean);
                            }
                        }
                        showStoreList();
                    }

                    @Override
                    public void onError(ApiResponse cb) {
                        super.onError(cb);
                        showPageErrorView();
                        stopRefresh();
                        // After an error an empty response object replaces the previous one, so a
                        // later showStoreList does not reuse old data.
                        storeInfoNewResponse = new StoreInfoNewResult2();
                    }

                    @Override
                    public void onFailure(ApiRequest call, ApiCallback cb, Request response) {
                        showNetErrorView();
                        stopRefresh();
                        storeInfoNewResponse = new StoreInfoNewResult2();
                    }
                }));


    }

    /**
     * Builds a paged RPC request: the user id only when logged in, city, brand and zone filters
     * only when not blank, location as "lng,lat" or "0,0", and page size and current page as
     * strings.
     */
    public void getStoreList4() {
        // 在此实现微服务获取
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreBaseService", "storeList", "v2");
        CommonPageReqeust commonPageReqeust = new CommonPageReqeust();
        if (UserInfoManager.isLogin()) {
            commonPageReqeust.setUserId(UserSessionUtils.getUserId());
        }
        SelectShopFilter selectShopFilter = new SelectShopFilter();
        // 城市
        if (StringUtils.isNotBlank(storeCityId)) {
            selectShopFilter.setCityIds(storeCityId);

        }
        // 品牌
        if (StringUtils.isNotBlank(brandTypes)) {
            selectShopFilter.setBrandTypes(brandTypes);
        }
        // 区域
        if (StringUtils.isNotBlank(zoneId)) {
            selectShopFilter.setZoneIds(zoneId);
        }
        // 来源
        selectShopFilter.setFromType(fromType);

        if (MapLocator.getInstance().getAddress() != null) {
            selectShopFilter.setLocation(MapLocator.getInstance().getAddress().lng + "," + MapLocator.getInstance().getAddress().lat);
        } else {
            selectShopFilter.setLocation("0,0");
        }
        selectShopFilter.setGetBrandIcon(1);
        CommonPageReqeust.PageInfo pageInfo = new CommonPageReqeust.PageInfo();
        pageInfo.setPageSize("10");//条数
        pageInfo.setCurrentPage(String.valueOf(pageIndex));//页数
        commonPageReqeust.setPage(pageInfo);
        commonPageReqeust.setRequestData(selectShopFilter);
        pend(ApiFactory.getInstance().post(rpcApiInfo, commonPageReqeust, new ApiCallback<StoreInfoNewResult2>() {
            @Override
            public void onSuccess(StoreInfoNewResult2 storeInfoNewResult) {
                storeInfoNewResponse = storeInfoNewResult;
                // For scene 4 each store's description tags are replaced by one area tag: an area
                // of "120" gives "私教区面积120㎡", while an empty value or "0" gives "暂无面积信息".
                if ("4".equals(scene) && storeInfoNewResponse != null && storeInfoNewResponse.getData() != null) {
                    for (int i = 0; i < storeInfoNewResponse.getData().size(); i++) {
                        StoreInfoNewResult2.DataBean info = storeInfoNewResult.getData().get(i);
                        List<StoreInfoNewResult2.TagBean> tags = new ArrayList<>();
                        StoreInfoNewResult2.TagBean tag = new StoreInfoNewResult2.TagBean();
                        tag.setBgColor("#FFFFEFEC");
                        tag.setTextColor("#FFFF6040");
                        if (!TextUtils.isEmpty(info.getPrivateUsableArea()) && !"0".equalsIgnoreCase(info.getPrivateUsableArea())) {
                            tag.setText(String.format("私教区面积%s㎡", info.getPrivateUsableArea()));
                        } else {
                            tag.setText("暂无面积信息");
                        }
                        tags.add(tag);
                        info.setDescTag(tags);
                    }
                }
                showStoreList();
            }

            @Override
            public void onError(ApiResponse cb) {
                super.onError(cb);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback cb, Request response) {
                super.onFailure(call, cb, response);
                showNetErrorView();
            }
        }));


    }

    /**
     * Single-page source; coachId and goodsNo come from the arguments, and latitude and longitude
     * are read from stored strings and added only when present.
     */
    private void getStoreList5() {
        if (pageIndex > 1) {
            return;
        }
        // 在此实现微服务获取
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.coach.biz.api.store.CoachStoreJsonRpc", "searchCoachMajorStore", "v2");
        Map<String, Object> requestData = new HashMap();
        requestData.put("coachId", getArguments().getString("coachId"));
        requestData.put("goodsNo", getArguments().getString("goodsNo"));
        if (!TextUtils.isEmpty(SharedPreferencesManager.getInstance().getString("Latitude"))) {
            requestData.put("lat", Double.valueOf(SharedPreferencesManager.getInstance().getString("Latitude")));
        }
        if (!TextUtils.isEmpty(SharedPreferencesManager.getInstance().getString("Longitude"))) {
            requestData.put("lng", Double.valueOf(SharedPreferencesManager.getInstance().getString("Longitude")));
        }
        Map<String, Object> param = new HashMap<>();
        param.put("requestData", requestData);
        if (UserInfoManager.isLogin()) {
            param.put("userId", "");
        }

        pend(ApiFactory.getInstance().post(rpcApiInfo, param, new ApiCallback<CoachAddrDataBean>() {
            @Override
            public void onSuccess(CoachAddrDataBean coachAddrDataBean) {
                // A null response or data returns without changing the list or the loading state.
                if (coachAddrDataBean == null || coachAddrDataBean.getData() == null) {
                    return;
                }
                // The coach response list is wrapped into a StoreInfoNewResult2 so showStoreList
                // can render it like the other sources.
                StoreInfoNewResult2 storeInfoNewResult2 = new StoreInfoNewResult2();
                storeInfoNewResult2.setData(coachAddrDataBean.getData().getList());
                storeInfoNewResponse = storeInfoNewResult2;
                showStoreList();
            }

            @Override
            public void onError(ApiResponse cb) {
                super.onError(cb);
                showPageErrorView();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback cb, Request response) {
                super.onFailure(call, cb, response);
                showNetErrorView();
            }
        }));
    }


    /**
     * 显示门店列表
     */
    private void showStoreList() {
        if (pageIndex == 1) {
            storeLists.clear();
            if (storeInfoNewResponse != null && storeInfoNewResponse.getPage() != null) {
                storeSelectMode.setAllStoreCount(storeInfoNewResponse.getPage().getCount());
            }
        }
        List<StoreInfoNewResult2.DataBean> data = storeInfoNewResponse.getData();
        if (data != null && data.size() > 0) {
            storeLists.addAll(data);
            setData();
        } else {
            setData();
        }
    }

    /**
     * The tip layout appears only when no stores are accumulated; the presenter may adjust the
     * list before the adapter receives it, and the wrapper is notified because it is the adapter
     * attached to the RecyclerView.
     */
    private void setData() {
        showContentView();//隐藏掉加载view
        layoutNoStoreTip.setVisibility(storeLists.size() == 0 ? View.VISIBLE : View.GONE);//控制下面推荐布局的显示隐藏

        if (storeSelectMode != null) {
            storeSelectMode.callBeforeShowStoreList(storeLists);
        }
        allShopAdapter.setData(storeLists);

        headerAndFooterWrapper.notifyDataSetChanged();
        stopRefresh();
    }


    /**
     * Returns false when the block number is already recorded; the Integer is unboxed, so values
     * are compared, not references.
     */
    private boolean checkFlags(int index) {
        if (flags.size() > 0) {
            for (Integer temp : flags) {
                if (temp == index) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setFilterText(String filterText) {
        tvLocationName.setText(filterText);
    }


    /**
     * 停止刷新.
     */
    protected void stopRefresh() {
        srl.setRefreshing(false);
    }

    /**
     * Handles the two filter events from the child fragment. CityZoneFilter adopts the new city
     * and zone, resets the brand to the fixed brand or null, and reloads with brands re-fetched.
     * FilterParams only stores the values and sets rqCityZoneDone, which releases any brand and
     * store polls already waiting.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof CityZoneFilter) {
            CityZoneFilter cityZoneFilter = (CityZoneFilter) event;
            if (!TAG.equals(cityZoneFilter.fromFlag)) {
                return;
            }
            pageIndex = 1;
            storeCityId = cityZoneFilter.cityId;
            storeCityName = cityZoneFilter.cityName;
            zoneId = cityZoneFilter.zoneId;
            zoneName = cityZoneFilter.zoneName;
            onlyShowZone = cityZoneFilter.onlyShowZone;
            // Example: city "A" with zone "B" shows "AB", or just "B" when onlyShowZone is true.
            if (onlyShowZone) {
                setFilterText(zoneName);

            } else {
                setFilterText(storeCityName + zoneName);
            }
            if (!StringUtils.isEmpty(fixedBrandId)) {
                brandTypes = fixedBrandId;
            } else {
                brandTypes = null;
            }
            rqCityZoneDone = true;
            rqBrandDone = false;
            loadData();
        } else if (event instanceof FilterParams) {
            FilterParams filterParams = (FilterParams) event;
            if (!TAG.equals(filterParams.fromFlag)) {
                return;
            }
            // A FilterParams without a city shows the empty view and leaves the gate closed.
            if (TextUtils.isEmpty(filterParams.cityId)) {
                showEmptyView(R.mipmap.ic_no_store_tip, "没有找到相关门店~");
                return;
            }
            pageIndex = 1;
            storeCityId = filterParams.cityId;
            storeCityName = filterParams.cityName;
            zoneId = filterParams.zoneId;
            zoneName = filterParams.zoneName;
            onlyShowZone = filterParams.onlyShowZone;
            // These become the label that resetAction restores.
            defaultCityName = storeCityName;
            defaultZoneName = zoneName;
            if (onlyShowZone) {
                setFilterText(zoneName);
            } else {
                setFilterText(storeCityName + zoneName);
            }
            rqCityZoneDone = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterCreate so the destroyed fragment stops receiving
        // events.
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * operateType "1" collects and "0" uncollects. Only a response code of "0" updates the store's
     * collection flag, shows a toast and redraws the list; the first collection ever shows a
     * distinct toast and records that it happened. Without a login the login screen opens if the
     * activity is still alive.
     */
    private void collectionStore(StoreInfoNewResult2.DataBean dataBean, String operateType) {
        if (UserInfoManager.isLogin()) {
            CollectionApi.setHomeCollectionStore(dataBean.getId() + "", operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    if ("0".equals(response.getCode())) {
                        if ("1".equals(operateType)) {
                            dataBean.setIsCollection(1);
                        } else {
                            dataBean.setIsCollection(0);
                        }

                        if (!operateType.equals("0")) {
                            if (!StoreDetailActions.isFirstCollection()) {
                                ToastUtils.showLong(mContext.getResources().getString(R.string.storedetail_store_collection_first));
                                StoreDetailActions.setFirstCollection();
                            } else {
                                ToastUtils.showLong(mContext.getResources().getString(R.string.storedetail_store_collection_collected));
                            }
                        } else {
                            ToastUtils.showLong(mContext.getResources().getString(R.string.storedetail_store_collection_cancell));
                        }

                        if (headerAndFooterWrapper != null) {
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(ApiResponse cb) {
                    super.onError(cb);
                    showPageErrorView();
                }

                @Override
                public void onFailure(ApiRequest call, ApiCallback cb, Request response) {
                    super.onFailure(call, cb, response);
                    showNetErrorView();
                }
            });

        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                RouterHelper.goToLogin(getActivity(), "全部门店页面");
            }

        }
    }


    /**
     * These getters expose the current selection to the presenter through SelectStoreCallback; the
     * brand id is brandTypes, which is empty for the "全部门店" entry.
     */
    @Override
    public String getSelectedZoneId() {
        return zoneId;
    }

    @Override
    public String getSelectedZoneName() {
        return zoneName;
    }

    @Override
    public String getSelectedBrandId() {
        return brandTypes;
    }

    @Override
    public String getSelectedBrandName() {
        return brandName;
    }

    /**
     * Restores the label saved by the last FilterParams event, the city from the arguments and an
     * empty zone, reselects brand entry 0 and adopts it unless a fixed brand is set, resets the
     * child fragment, then reloads only the store list since both gates are opened.
     */
    @Override
    public void resetAction() {
        if (onlyShowZone) {
            setFilterText(defaultZoneName);
        } else {
            setFilterText(defaultCityName + defaultZoneName);
        }

        storeCityId = getArguments().getString("storeCityId", "" + CityUtils.getCityId());
        zoneId = "";
        if (cityBrands != null && cityBrands.size() > 0) {
            for (BrandBean brand : cityBrands) {
                brand.setSelected(false);
            }
            cityBrands.get(0).setSelected(true);
            brandAdapter.notifyDataSetChanged();
            rvBrand.getLayoutManager().scrollToPosition(0);
            if (StringUtils.isEmpty(fixedBrandId)) {
                brandTypes = cityBrands.get(0).getId();
                brandName = cityBrands.get(0).getName();
            }
        }

        FilterCityZoneFragment filterCityZoneFragment = (FilterCityZoneFragment) getChildFragmentManager().findFragmentById(R.id.layout_filter_city_zone);
        if (filterCityZoneFragment != null) {
            filterCityZoneFragment.reset();
        }

        rqCityZoneDone = true;
        rqBrandDone = true;

        loadData();
    }

    @Override
    public String getScene() {
        return scene;
    }

    /**
     * Holds the polling pipelines from getCityZoneData, getBrandList and getStoreList; as a field
     * initializer it exists before afterCreate runs, and loadData and onDestroyView clear it.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops pending polls from touching views after they are destroyed.
        mDisposables.clear();
    }
}
