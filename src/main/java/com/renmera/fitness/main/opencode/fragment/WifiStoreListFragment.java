/*
 * Shows a list of stores matched to nearby Wi-Fi access points: the BSSIDs the scanner has grouped
 * by key are sent to StoreApi.getLocalWifiStore, and the stores that come back fill a
 * RecyclerView. onAttach creates the scanner and registers for network changes. afterCreate wires
 * the views, presenter and adapter, then asks for location permission; once granted, it either
 * opens Wi-Fi settings or starts a scan. Reloads come from several sources: a 500 ms timer, a
 * switch to Wi-Fi, pull-to-refresh, city/zone filter events and resetAction. All of these go
 * through loadData, which is gated by requestIng. Each response flows through showStoreList into
 * setData. The first completed request cancels the timer.
 */
package com.renmera.fitness.main.opencode.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.common.business.base.AbsFragment;
import com.common.business.permission.PermissionManager;
import com.common.business.utils.CityUtils;
import com.lannera.network.NetworkManager;
import com.lannera.network.annotation.NetworkListener;
import com.lannera.network.utils.NetworkTypeUtils;
import com.renmera.abtest.AbConfigManager;
import com.renmera.business.utils.HeaderAndFooterWrapper;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.event.StoreCollectionChangeEvent;
import com.renmera.fitness.main.opencode.bean.WifiStoreItem;
import com.renmera.fitness.main.opencode.bean.WifiStoreRequest;
import com.renmera.fitness.main.selectstore.AllStoreListAdapter;
import com.renmera.fitness.main.selectstore.FilterCityZoneFragment;
import com.renmera.fitness.main.selectstore.BrandBean;
import com.renmera.fitness.main.selectstore.SearchStoreActivity;
import com.renmera.fitness.main.selectstore.SelectStoreCallback;
import com.renmera.fitness.main.selectstore.StoreSelectPresenter;
import com.renmera.fitness.main.selectstore.BaseStoreSelectPresenter;
import com.renmera.fitness.main.shop.model.CityZoneFilter;
import com.renmera.fitness.model.api.StoreApi;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.wifimanager.WifiAccessPoint;
import com.renmera.wifimanager.WifiManagerFactory;
import com.renmera.wifimanager.WifiScanner;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements SelectStoreCallback and passes itself to StoreSelectPresenter, so the getters below
 * report the current zone and brand selection to the presenter.
 */
public class WifiStoreListFragment extends AbsFragment implements SelectStoreCallback {
    /**
     * onEvent compares this string with CityZoneFilter.fromFlag, so a filter event is handled only
     * when its sender used exactly this value.
     */
    public static final String TAG = "AllStoreListFragment";
    RecyclerView rvShops;
    /**
     * 分页属性
     */
    int pageIndex = 1;
    /**
     * Holds the page buckets (lastVisibleItem / 10) that have already triggered a next-page
     * request; loadData clears it.
     */
    private List<Integer> flags = new ArrayList();

    SwipeRefreshLayout srl;
    /**
     * 所有门店
     */
    List<StoreInfoNewResult2.DataBean> storeLists = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private List<BrandBean> cityBrands = new ArrayList<>();

    ImageView mIvLocationTriangle;
    FrameLayout mLayoutSearchStore;
    ConstraintLayout mLayoutBottom;
    AllStoreListAdapter allShopAdapter;
    HeaderAndFooterWrapper headerAndFooterWrapper;
    RecyclerView rvBrand;
    private String storeCityId = "";
    private String vipStoreCityId = "";
    public String zoneId = "";
    String storeCityName;
    String zoneName;
    String brandTypes;
    String brandName;
    RelativeLayout allCityRel;
    View layoutNoStoreTip;
    /**
     * Created in parseBundle; initData and setData use it, so parseBundle must run first.
     */
    BaseStoreSelectPresenter storeSelectMode = null;
    // brand或者city请求是否结束
    boolean rqCityZoneDone, rqBrandDone;
    /**
     * When non-empty, this pins brandTypes in onEvent and stops resetAction from replacing the
     * brand.
     */
    String fixedBrandId;
    private Activity mContext;
    /**
     * Assigned in onAttach and set to null in onDetach; getStoreList reads its Wi-Fi map.
     */
    private WifiScanner wifiManager = null;
    /**
     * Set by loadData and cleared in onComplete, so loadData does nothing while a request is
     * pending; scroll paging calls getStoreList directly and bypasses this gate.
     */
    private boolean requestIng = false;

    public static WifiStoreListFragment newInstance() {
        WifiStoreListFragment fragment = new WifiStoreListFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
        wifiManager = WifiManagerFactory.create(getContext());

        // Registration lets the @NetworkListener method netChange receive network-type changes;
        // onDestroy unregisters.
        NetworkManager.getDefault().registerObserver(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_store;
    }

    @NetworkListener
    private void netChange(String change) {
        // Reloads only when the new network type is WIFI and the fragment is visible.
        if ("WIFI".equals(change) && isVisible()) {
            loadData();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: parseBundle hides mLayoutSearchStore, which initView finds. initData
        // needs the presenter that parseBundle creates. initListener uses the adapter and layout
        // manager that initData creates.
        initView();
        parseBundle();
        EventBusManager.getInstance().register(this);
        initData();
        /**
         * 初始化监听事件
         */
        initListener();
    }


    /**
     * 标记页面控件
     */
    private void initView() {
        allCityRel = $(mRootView, R.id.rl_location);
        rvShops = $(mRootView, R.id.rv_shops);
        srl = $(mRootView, R.id.srl);
        rvBrand = $(mRootView, R.id.recycle_brand);
        mLayoutSearchStore = (FrameLayout) $(mRootView,R.id.layout_search_store);

        mIvLocationTriangle = (ImageView) $(mRootView, R.id.iv_location_triangle);
        mLayoutBottom = (ConstraintLayout) $(mRootView, R.id.layout_bottom);
        layoutNoStoreTip = $(mRootView, R.id.layout_no_store_tip);
        // The brand strip and the city selector row are hidden on this screen.
        rvBrand.setVisibility(View.GONE);
        allCityRel.setVisibility(View.GONE);
    }

    /**
     * Created in initListener and cancelled both in onStop and on request completion; a cancelled
     * Timer cannot be scheduled again.
     */
    private Timer timer;

    /**
     * 初始化事件
     */
    private void initListener() {
        allShopAdapter.setListener(new AllStoreListAdapter.OnStoreCollectionClickListener() {
            @Override
            public void onCollectionClick(int pos, StoreInfoNewResult2.DataBean list) {
                // Collecting and uncollecting both post the same change event.
                EventBusManager.getInstance().post(new StoreCollectionChangeEvent());
            }

            @Override
            public void onNoCollectionClick(int pos, StoreInfoNewResult2.DataBean list) {
                EventBusManager.getInstance().post(new StoreCollectionChangeEvent());
            }
        });
        //处理滑动翻页和刷新
        rvShops.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pages are assumed to hold 10 rows. For example, when the last visible index is
                // 16, the bucket is 1 and the surplus is 6; bucket 1 is flagged and pageIndex
                // becomes 2. Seeing index 17 later makes no second request, because bucket 1 is
                // already flagged.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int surplus = lastVisibleItem % 10;
                if (surplus >= 6 && checkFlags(lastVisibleItem / 10)) {
                    flags.add(lastVisibleItem / 10);
                    pageIndex++;
                    getStoreList();
                }
            }
        });

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 through loadData, which is ignored while a
                // request is in flight.
                rqCityZoneDone = true;
                rqBrandDone = true;
                loadData();
            }
        });

        mLayoutSearchStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = new Intent(mContext, SearchStoreActivity.class);
                // Forwards this fragment's arguments to the search screen; parseBundle hides this
                // layout, so the click is reachable only if it is shown again.
                intent.putExtras(WifiStoreListFragment.this.getArguments());
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                LeDianTracker.trackViewOnClick(v);
            }
        });

        // Polls on the Timer's own thread, starting at once and repeating every 500 ms. Each tick
        // loads only while the network type is WIFI, and requestIng keeps ticks from stacking
        // requests.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                if (NetworkTypeUtils.getNetworkType(mContext).equals("WIFI")) {
                    loadData();

                }
            }

        };


        timer.schedule(timerTask, 0, 500);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling when the fragment is no longer visible; it does not restart when the
        // fragment becomes visible again.
        timer.cancel();
    }

    /**
     * 解析参数
     */
    private void  parseBundle() {
        mLayoutSearchStore.setVisibility(View.GONE);
        // The presenter receives the host activity and this callback, then binds its own views
        // inside mMainView.
        storeSelectMode = new StoreSelectPresenter(getActivity(),this);
        storeSelectMode.initView(mMainView);
    }

    public void initData() {
        // The adapter is wrapped in HeaderAndFooterWrapper, and the wrapper is what the
        // RecyclerView shows; the presenter gets both so it can add headers or footers.
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvShops.setLayoutManager(linearLayoutManager);
        allShopAdapter = new AllStoreListAdapter(getActivity());
        allShopAdapter.setScene("0");
        allShopAdapter.setStoreSelectMode(storeSelectMode);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(allShopAdapter);
        storeSelectMode.handleAdapter(allShopAdapter, headerAndFooterWrapper);
        rvShops.setAdapter(headerAndFooterWrapper);
        headerAndFooterWrapper.notifyDataSetChanged();

        // Fine location permission gates Wi-Fi scanning. With permission, if Wi-Fi is off the user
        // is sent to Wi-Fi settings; otherwise a scan starts, and its results fill the map that
        // getStoreList reads.
        PermissionManager.requestPermission(mContext, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                if(!wifiManager.isOpened())
                {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    mContext.startActivity(intent);

                } else  {
                    wifiManager.scanWifi();
                }


            }

            @Override
            public void onDenied(List<String> deniedList) {
                // On denial no scan is started, so later requests carry whatever the scanner's map
                // already holds.
                ToastUtils.showLong("未授予定位权限，辅助定位能力暂不可用");

            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});


    }

    /**
     * Starts over from page 1 and forgets which pages were flagged, so scroll paging can fire
     * again.
     */
    public void loadData() {
        if (requestIng)
            return;

        flags.clear();
        pageIndex = 1;
        requestIng = true;
        getStoreList();


    }

    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    private void getStoreList() {

        WifiStoreRequest wifiStoreRequest = new WifiStoreRequest();
        List<WifiStoreItem> lstItems = new LinkedList<WifiStoreItem>();

        // Iteration happens while holding this map's monitor, so scanner updates that lock the
        // same map cannot change it mid-loop.
        Map<String, List<WifiAccessPoint>> wifiMaps = wifiManager.getWifiMaps();

        synchronized (wifiMaps) {
            // The A/B value defaults to "start_atlas_open"; any other value sends the request with
            // an empty item list.
            String startAtlasFeature = AbConfigManager.INSTANCE.getAbConfig("android_leke_startatlas_feature", "start_atlas_open");

            if(startAtlasFeature.equals("start_atlas_open")){
                // Each map key becomes one WifiStoreItem holding its access points' BSSIDs. For
                // example, key "A" with two access points becomes ("A", [bssid1, bssid2]).
                for (String k :  wifiMaps.keySet() ) {

                    List<WifiAccessPoint> aps = wifiMaps.get(k);

                    List<String> lstString = new LinkedList<String>();
                    StringBuilder builder = new StringBuilder("");
                    for (WifiAccessPoint ap : aps) {

                        builder.append(ap.BSSID()).append(",");
                        lstString.add(ap.BSSID());
                    }
                    lstItems.add(new WifiStoreItem(k, lstString));
                }
            }


        }

        LogUtils.e("listfragment",  lstItems.toArray().toString());

        wifiStoreRequest.setData(lstItems);

        // The request is serialized with fastjson, and the call is passed to the base fragment's
        // pend.
        pend(StoreApi.getLocalWifiStore(JSON.toJSONString(wifiStoreRequest), new ApiCallback<StoreInfoNewResult2>() {
            @Override
            public void onSuccess(StoreInfoNewResult2 result) {
                // The result is kept in a field so that showStoreList can read it.
                storeInfoNewResponse = result;
                showStoreList();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                showPageErrorView();
                stopRefresh();
                // Errors and failures replace the response with an empty result, after the error
                // view is shown and the spinner is stopped.
                storeInfoNewResponse = new StoreInfoNewResult2();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                showNetErrorView();
                stopRefresh();
                storeInfoNewResponse = new StoreInfoNewResult2();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after success or failure. It reopens loadData and cancels the timer, so
                // polling ends after the first completed request. Later loads come only from
                // network changes, refresh, scrolling, filter events or resetAction.
                requestIng = false;
                timer.cancel();
            }
        }));

    }

    private StoreInfoNewResult2 storeInfoNewResponse;


    /**
     * 显示门店列表结构
     */
    private void showStoreList() {
        /**
         * 判断获取数据是否为第一页
         * 如果是第一页，需要进行清空
         */
        if (pageIndex == 1) {
            // The first page replaces the list, and the page's count becomes the presenter's total
            // store count; later pages append.
            storeLists.clear();
            if (storeInfoNewResponse != null && storeInfoNewResponse.getPage() != null) {
                storeSelectMode.setAllStoreCount(storeInfoNewResponse.getPage().getCount());
            }
        }
        /**
         * 融合现有门店列表与服务器返回门店列表数据
         */
        List<StoreInfoNewResult2.DataBean> storeNues = storeInfoNewResponse.getData();
        // Both branches reach setData, so an empty page still refreshes the views and stops the
        // spinner.
        if (storeNues != null && storeNues.size() > 0) {
            storeLists.addAll(storeNues);
            setData();
        } else {
            setData();
        }
    }

    private void setData() {
        showContentView();

        // The no-store tip is shown only when the merged list is empty.
        layoutNoStoreTip.setVisibility(storeLists.size() == 0 ? View.VISIBLE : View.GONE);
        if (storeSelectMode != null) {
            // The presenter sees the list before the adapter gets it.
            storeSelectMode.callBeforeShowStoreList(storeLists);
        }
        // The adapter receives the same list instance that later pages append to.
        allShopAdapter.setData(storeLists);
        headerAndFooterWrapper.notifyDataSetChanged();
        allShopAdapter.notifyDataSetChanged();

        stopRefresh();

    }

    /**
     * 检测当前页是否不在加载队列中
     */
    private boolean checkFlags(int position) {
        // Returns false when the bucket is already flagged; p is unboxed, so values are compared,
        // not references.
        if (flags.size() > 0) {
            for (Integer p : flags) {
                if (p == position) return false;
            }
        }
        return true;
    }

    protected void stopRefresh() {
        srl.setRefreshing(false);
    }

    /**
     * Receives every posted object and acts only on CityZoneFilter events tagged with this
     * fragment's TAG.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof CityZoneFilter) {
            final CityZoneFilter storeFilterEvent = (CityZoneFilter) object;
            if (!TAG.equals(storeFilterEvent.fromFlag))
                return; // 不是本页事件，不用处理

            // Applies the filter's city and zone, resets the brand to fixedBrandId or null, then
            // reloads from page 1.
            pageIndex = 1;
            this.storeCityId = storeFilterEvent.cityId;
            this.storeCityName = storeFilterEvent.cityName;
            this.zoneId = storeFilterEvent.zoneId;
            this.zoneName = storeFilterEvent.zoneName;
            if (!StringUtils.isEmpty(fixedBrandId)) {
                brandTypes = fixedBrandId;
            } else {
                brandTypes = null;
            }
            rqCityZoneDone = true;
            rqBrandDone = false;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        NetworkManager.getDefault().unRegisterObserver(this);

    }

    @Override
    public String getScene() {
        return "0";
    }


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

    @Override
    public void resetAction() {
        // 重置
        this.storeCityId = this.getArguments().getString("storeCityId", "" + CityUtils.getCityId());
        zoneId = "";
        if (this.cityBrands != null && this.cityBrands.size() > 0) {
            for (BrandBean b : cityBrands) {
                b.setSelected(false);
            }
            // The first brand becomes the selected one, and it supplies brandTypes and brandName
            // only when no fixed brand is set.
            cityBrands.get(0).setSelected(true);
            if (StringUtils.isEmpty(fixedBrandId)) {
                brandTypes = cityBrands.get(0).getId();
                brandName = cityBrands.get(0).getName();
            }
        }
        // The child city/zone filter is reset when it exists, before the reload below.
        final FilterCityZoneFragment firstFragment = (FilterCityZoneFragment) getChildFragmentManager().findFragmentById(R.id.layout_filter_city_zone);
        if (firstFragment != null) {
            firstFragment.reset();
        }
        rqCityZoneDone = true;
        rqBrandDone = true;
        loadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The scanner is released on detach and recreated in onAttach.
        wifiManager = null;

    }

}
