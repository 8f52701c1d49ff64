/*
 * Shows stores on an AMap map as clustered markers and routes a tap on a store according to the
 * scene argument. Arguments read in initViews set the search filters. The first onResume starts
 * getStoreList. In the VIP scene, when the chosen city is not among the applicable ones, it also
 * starts getFrontStoreLocation. Both callbacks store their responses in fields and meet in
 * mergeVipApplyStoreData, which waits for both, requests the store list once more and then hands
 * off to showStoreMap to rebuild markers and clusters. City or zone changes arrive as EventBus
 * events from the filter popup and re-run the store request.
 */
package com.renmera.fitness.main.shop.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.common.business.base.AbsFragment;
import com.common.business.utils.CityUtils;
import com.google.gson.Gson;
import com.renmera.exerciseplan.exoplayer.DisplayUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.storedetail.api.StoreApi;
import com.renmera.fitness.main.selectstore.FilterCityZoneFragment;
import com.renmera.fitness.main.selectstore.SelectStoreActivity;
import com.renmera.fitness.main.shop.cluster.ClusterClickListener;
import com.renmera.fitness.main.shop.cluster.ClusterItem;
import com.renmera.fitness.main.shop.cluster.ClusterRenderer;
import com.renmera.fitness.main.shop.cluster.MarkerClusterManager;
import com.renmera.fitness.main.shop.cluster.SimpleClusterItem;
import com.renmera.fitness.main.shop.model.CityZoneFilter;
import com.renmera.fitness.main.shop.model.NearbyStore;
import com.renmera.fitness.main.shop.model.StoreInfoHolder;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.fitness.model.api.StoreRequestApi;
import com.renmera.storedetail.bean.ApplyStoreResponse;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.util.TypeConverter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as both the click listener and the renderer for the cluster manager it creates, so cluster
 * taps come back to onClick and cluster icons come from getDrawAble.
 */
public class AllShopMapFragment extends AbsFragment implements ClusterClickListener, ClusterRenderer {
    public static final String TAG = "AllShopMapFragment";
    TextView tvLocationName;
    ImageView mIvLocationTriangle;
    RelativeLayout go_to_location;
    View rl_location;
    /**
     * Stays null when the map fragment cannot be found in afterCreate; the camera button and
     * initSomeMap check for that before using it.
     */
    private AMap aMap;
    private int ZOOM_VALUE = 15;    //地图缩放系数
    /**
     * Set in onAttach and used for resources, for the application context given to the cluster
     * manager and for finishing the host screen.
     */
    private Activity mContext;
    /**
     * Looked up by marker id in the marker click listener and cleared on each refresh in
     * showStoreMap.
     */
    private Map<String, StoreInfoNewResult2.DataBean> mStoreInfoMap = new HashMap<>();
    /**
     * Holds the stores of the latest response; showStoreMap clears and refills it before each
     * redraw.
     */
    private List<StoreInfoNewResult2.DataBean> mStoreList = new ArrayList<>();
    /**
     * Rebuilt in addClusterPoint2MapView for each non-empty result, destroyed and set to null for
     * an empty one, and destroyed with the fragment.
     */
    private MarkerClusterManager mClusterOverlay;
    //请求参数部分
    private String scene;
    private String cooperationTypes;
    private String brandTypes;
    private String gradeType;
    private String gradeTypes;
    /**
     * Always sent as page 1 with a page size of 999, so one request is expected to carry all
     * stores.
     */
    private int pageIndex = 1;
    /**
     * Starts from the arguments, may be swapped for the first VIP city in initViews, and is
     * overwritten by each accepted filter event.
     */
    private String storeCityId;
    private String storeCityName;
    /**
     * Comma-separated city ids, read from the arguments only in the VIP scene and empty otherwise.
     */
    private String vipStoreCityId = "";
    private String storeIds;
    private boolean excludeFictionStore;
    /**
     * May arrive from the filter with a prefix; getStoreList strips everything up to the first
     * underscore before sending it.
     */
    private String zoneId = "";
    private String zoneName;
    //适用门店的接口
    private ApplyStoreResponse applyStoreResponse;
    //门店列表的接口response
    private StoreInfoNewResult2 storeInfoNewResponse;
    //当会员卡里选中某个城市 没有适用门店,需要使用第一个城市换取门店数据
    private boolean homePageSelectCityHasApplyStore = false;
    //是否使用第一个城市id再去getStore一次
    private boolean hasReplceCurrentCityIdAndGetApiByFirstCityId = false;

    /**
     * Filled from getFrontStoreLocation's response and searched for the entry whose id matches
     * storeCityId, to correct the label.
     */
    ArrayList<ApplyStoreResponse.DataBean> cityList = new ArrayList<>();

    public static AllShopMapFragment newInstance() {
        AllShopMapFragment shopMapFragment = new AllShopMapFragment();
        return shopMapFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity, since mContext is later used to call
        // finish.
        mContext = (Activity) context;
    }
    /**
     * Cluster radius in dp, converted with DisplayUtils.dp2px when the cluster manager is built.
     */
    private int mClusterRadius = 50;
    /**
     * Caches cluster background drawables so the circle bitmap is drawn only once.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();

    Drawable blackTriangleDrawable;
    Drawable yellowTriangleDrawable;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_all_shop_map;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        // Registers for CityZoneFilter events; the matching unregister is in onDestroy.
        EventBusManager.getInstance().register(this);

        try {
            // Any failure here, such as no fragment with this id or one of another type, is caught
            // and leaves aMap null.
            SupportMapFragment map = ((SupportMapFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.map));
            aMap = map.getMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the first onResume the only automatic load, since onResume runs on every return to the
     * screen; later reloads come only from filter events.
     */
    boolean isDataInit = false;
    @Override
    public void onResume() {
        super.onResume();
        if (!isDataInit) {
            isDataInit = true;
            loadData();
            // In this case two requests run at once, the store list and the applicable-city list.
            // Whichever finishes second gets past the null check in mergeVipApplyStoreData.
            if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene)) {
                getFrontStoreLocation();
            }
        }
    }

    /**
     * True only in the VIP scene when initViews found storeCityId missing from vipStoreCityId;
     * outside that case results go straight to the map.
     */
    public boolean isVipSceneAndHomePageSelectyCityHasNoneApplyStore(String scene) {
        return ShopStateHelper.isVipScene(scene) && !homePageSelectCityHasApplyStore;
    }

    /**
     * Fetches the cities holding applicable stores for the current filters. The error and failure
     * paths store an empty response, so the merge is not left waiting on null.
     */
    private void getFrontStoreLocation() {
        pend(StoreRequestApi.getFrontStoreLocation(scene, vipStoreCityId, cooperationTypes, gradeType, gradeTypes, new ApiCallback<String>() {
            @Override
            public void onSuccess(String model) {
                applyStoreResponse = new Gson().fromJson(model, ApplyStoreResponse.class);
                if (applyStoreResponse != null) {
                    if (applyStoreResponse.getData() != null && !applyStoreResponse.getData().isEmpty()) {
                        cityList.clear();
                        cityList.addAll(applyStoreResponse.getData());
                        for (ApplyStoreResponse.DataBean dataBean : cityList) {
                            // Compares against storeCityId as possibly replaced in initViews, so
                            // the label shows the city actually searched, such as the first VIP
                            // city.
                            if (storeCityId.equals(dataBean.getCityId())) {
                                storeCityName = dataBean.getCityName();
                                setFilterText(storeCityName + "全城");
                                break;
                            }
                        }
                    }
                }
                // Runs even when the list was empty or no city matched, so the store response can
                // still move on.
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
            }
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                applyStoreResponse = new ApplyStoreResponse();
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
            }
            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                applyStoreResponse = new ApplyStoreResponse();
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
            }
        }));
    }

    private void initViews() {
        tvLocationName = (TextView) $(mRootView, R.id.tv_location_name);
        go_to_location = (RelativeLayout) $(mRootView, R.id.go_to_location);
        rl_location = $(mRootView, R.id.rl_location);

        mIvLocationTriangle = (ImageView) $(mRootView, R.id.iv_location_triangle);
        // Both drawables come from the same resource; mutate gives each wrapped copy its own state
        // so the two tints do not overwrite each other.
        Drawable blackmDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.common_resources_triangle_up_white);
        Drawable yellowDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.common_resources_triangle_up_white);
        // 将 Drawable 转换为可变形状
        blackTriangleDrawable = DrawableCompat.wrap(blackmDrawable).mutate();
        yellowTriangleDrawable = DrawableCompat.wrap(yellowDrawable).mutate();
        // 设置所需的顏色
        DrawableCompat.setTint(blackTriangleDrawable, Color.parseColor("#333333"));
        DrawableCompat.setTint(yellowTriangleDrawable, Color.parseColor("#FF6040"));
        // 将設置好顏色的 Drawable 設置到 ImageView 中
        mIvLocationTriangle.setImageDrawable(blackTriangleDrawable);

        //获取传递过来的参数
        if (getArguments() != null) {
            Bundle args = getArguments();

            // The scene drives the VIP checks, whether the city filter row shows, and the routing
            // in clickShopMarker.
            scene = args.getString("sceneType", "");
            if (ShopStateHelper.isVipScene(scene)) {
                vipStoreCityId = args.getString("vipStoreCityId", "");
            }
            //storeCityId 未传时使用当前城市
            storeCityId = args.getString("storeCityId", "" + CityUtils.getCityId());
            storeIds = args.getString("storeIds", "");
            storeCityName = args.getString("storeCityName", CityUtils.getCityName());

            cooperationTypes = args.getString("cooperationTypes", "");
            brandTypes = args.getString("brandTypes", "");
            gradeType = args.getString("gradeType", "");
            gradeTypes = args.getString("gradeTypes", "");
            excludeFictionStore = args.getBoolean("excludeFictionStore", false);

            // The label first shows the passed city name, or the current city when none was passed.
            String cityName = storeCityName;
            if (cityName != null) {
                setFilterText(cityName + "全城");
            }
            printAllParams();
            // When the selected city is not in the comma-separated VIP list, storeCityId becomes
            // the first listed id. For example, storeCityId "5" with vipStoreCityId "7,9" leaves
            // the flag false and changes storeCityId to "7", while storeCityId "9" sets the flag
            // and keeps "9".
            if (ShopStateHelper.isVipScene(scene) && !TextUtils.isEmpty(storeCityId) && !TextUtils.isEmpty(vipStoreCityId)) {
                String[] vipStoreCityIdArray = vipStoreCityId.split(",");
                for (String cityId : vipStoreCityIdArray) {
                    if (cityId.equals(storeCityId)) {
                        homePageSelectCityHasApplyStore = true;
                        break;
                    }
                }
                if (!homePageSelectCityHasApplyStore && vipStoreCityIdArray.length > 0) {
                    LogUtils.d("AllShopListFragment", "当前选中城市无适用门店，当前选中城市改为H5会员卡页面传过来的第一个城市：" + storeCityId);
                    storeCityId = vipStoreCityIdArray[0];
                }
            }
        }

        // The row with the label and popup is shown only for scenes that ShopStateHelper allows to
        // filter by city.
        if (ShopStateHelper.needShowCityFilter(scene)) {
            rl_location.setVisibility(View.VISIBLE);
        } else {
            rl_location.setVisibility(View.GONE);
        }

        // Toggles the city and zone popup in the child container. The first tap creates it with
        // this fragment's tag and arguments, and later taps hide or show that same instance.
        tvLocationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                FilterCityZoneFragment popUpWindowFragment = (FilterCityZoneFragment) getChildFragmentManager().findFragmentById(R.id
                        .layout_filter_city_zone);
                if (popUpWindowFragment == null) {
                    FilterCityZoneFragment layoutFilterCityZone = new FilterCityZoneFragment();
                    // The tag lets onEvent accept only the filter events that carry it.
                    layoutFilterCityZone.setFromFlag(TAG);
                    layoutFilterCityZone.setArguments(getArguments());
                    layoutFilterCityZone.setOnHiddenChangeListener(new FilterCityZoneFragment.HiddenChangeCallBack() {
                        @Override
                        public void onHiddenChanged(boolean hide) {
                            if (hide) {
                                tvLocationName.setTextColor(Color.parseColor("#333333"));
                                mIvLocationTriangle.setImageDrawable(blackTriangleDrawable);
                                mIvLocationTriangle.setRotation(180.0f);
                            } else {
                                tvLocationName.setTextColor(Color.parseColor("#FF6040"));
                                mIvLocationTriangle.setImageDrawable(yellowTriangleDrawable);
                                mIvLocationTriangle.setRotation(0f);
                            }
                        }
                    });
                    ft.add(R.id.layout_filter_city_zone, layoutFilterCityZone);
                } else {
                    if (popUpWindowFragment.isVisible()) {
                        ft.hide(popUpWindowFragment);
                    } else {
                        ft.show(popUpWindowFragment);
                    }
                }
                // commitAllowingStateLoss lets the toggle go through even after state has been
                // saved, but the change is lost if that state is later restored.
                ft.commitAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Moves the camera back to the last located position at ZOOM_VALUE. Nothing moves when
        // there is no located address or no map.
        go_to_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Address addressManual = MapLocator.getInstance().getAddress();
                if (addressManual != null) {
                    LatLonPoint address = new LatLonPoint(addressManual.lat, addressManual.lng);
                    if (aMap == null) {
                        // The early return still records the click, as the normal exit below does.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(address), ZOOM_VALUE));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void printAllParams() {
        LogUtils.d(TAG, "storeCityId:" + storeCityId
                + "\ncooperationTypes:" + cooperationTypes
                + "\nbrandTypes:" + brandTypes
                + "\nscene:" + scene
                + "\ngradeType:" + gradeType
                + "\ngradeTypes:" + gradeTypes
        );
    }

    public void loadData() {
        getStoreList();
    }

    public void getStoreList() {
        // Keeps only the part after the first underscore, so "3_42" becomes "42". Because zoneId
        // is overwritten, a value without further underscores is left unchanged by later calls.
        if (zoneId.contains("_")) {
            try {
                zoneId = zoneId.substring(zoneId.indexOf("_") + 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A zone equal to the city id stands for the whole city, so no zone is sent.
        if (!TextUtils.isEmpty(zoneId) && zoneId.equals(storeCityId)) {
            zoneId = "";
        }

        pend(StoreRequestApi.getStoreSearchList2(scene, gradeType, gradeTypes,
                storeCityId, zoneId, pageIndex, 999, "", brandTypes, cooperationTypes, storeIds, excludeFictionStore, new ApiCallback<StoreInfoNewResult2>() {
            @Override
            public void onSuccess(StoreInfoNewResult2 model) {
                storeInfoNewResponse = model;
                // In the VIP case with no applicable store in the selected city, the result must
                // pass through the merge, which may request the list one more time.
                if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene)) {
                    mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                } else {
                    showStoreMap();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Failures store an empty response so the merge is not left waiting on null.
                storeInfoNewResponse = new StoreInfoNewResult2();
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                showContentView();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                storeInfoNewResponse = new StoreInfoNewResult2();
                mergeVipApplyStoreData(applyStoreResponse, storeInfoNewResponse);
                showContentView();
            }
        }));
    }

    /**
     * In the VIP case it returns while either response is still null. Once both exist, it sets the
     * flag and requests the store list again, and that second result is drawn by showStoreMap.
     * Results outside the VIP case are also drawn by showStoreMap. The flag is never reset, so
     * later VIP reloads from filter events draw directly.
     */
    private void mergeVipApplyStoreData(ApplyStoreResponse applyStoreResponse, StoreInfoNewResult2 storeInfoNewResponse) {
        if (isVipSceneAndHomePageSelectyCityHasNoneApplyStore(scene) && !hasReplceCurrentCityIdAndGetApiByFirstCityId) {
            // 使用第一个城市再去getStore一次
            if (applyStoreResponse == null || storeInfoNewResponse == null) {
                return;
            }
            hasReplceCurrentCityIdAndGetApiByFirstCityId = true;
            getStoreList();
        } else {
            showStoreMap();
        }
    }

    /**
     * Rebuilds the store list from the latest response; with no response it only shows the content
     * view, and the map keeps what it had.
     */
    private void showStoreMap() {
        mStoreList.clear();
        mStoreInfoMap.clear();
        if (storeInfoNewResponse != null) {
            List<StoreInfoNewResult2.DataBean> storeList = storeInfoNewResponse.getData();
            storeInfoNewResponse.getPage();
            if (storeList != null) {
                mStoreList.addAll(storeList);
            }
            showMap();
        }
        showContentView();
    }

    public void setFilterText(String content) {
        tvLocationName.setText(content);
    }


    /**
     * An empty list tears down the cluster manager and every map overlay before the toast, so
     * markers from an earlier filter do not remain.
     */
    private void showMap() {
        //有门店时初始化地图，否则提示
        if (mStoreList != null && mStoreList.size() > 0) {
            initSomeMap(mStoreList);
        } else {
            if (mClusterOverlay != null) {
                mClusterOverlay.onDestroy();
                mClusterOverlay = null;
            }
            if (aMap != null) {
                aMap.clear();
            }
            ToastUtils.showShort("未获取到门店信息");
        }
    }

    /**
     * Does nothing without a map. Otherwise it clears the map, centers on the first store at
     * ZOOM_VALUE, adds a marker at the located user position if there is one, then builds the
     * clusters. Coordinates go through TypeConverter.convert with 0.0 as the default.
     */
    private void initSomeMap(List<StoreInfoNewResult2.DataBean> mStoreList) {
        if (aMap == null) {
            return;
        }
        aMap.clear();

        if (mStoreList.size() > 0) {
            StoreInfoNewResult2.DataBean target = mStoreList.get(0);
            LatLonPoint address = new LatLonPoint(TypeConverter.convert(target.getLat(), 0.0), TypeConverter.convert(target.getLng(), 0.0));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(address), ZOOM_VALUE));
        }

        Address addressManual = MapLocator.getInstance().getAddress();
        if (addressManual != null) {
            LatLonPoint address = new LatLonPoint(addressManual.lat, addressManual.lng);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(convertToLatLng(address));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ic_map_position_marker)));
            aMap.addMarker(markerOptions);
        }

        addClusterPoint2MapView(mStoreList);

    }

    /**
     * Stores with an empty latitude or longitude are left out of the clusters but stay in
     * mStoreList. Each item carries its store bean so a tap can reach clickShopMarker.
     */
    private void addClusterPoint2MapView(List<StoreInfoNewResult2.DataBean> mStoreList) {
        List<ClusterItem> shops = new ArrayList<>();
        for (StoreInfoNewResult2.DataBean storeInfoBean : mStoreList) {
            if (!TextUtils.isEmpty(storeInfoBean.getLng()) && !TextUtils.isEmpty(storeInfoBean.getLat())) {
                MarkerOptions markerOptions = new MarkerOptions();
                LatLonPoint address = new LatLonPoint(TypeConverter.convert(storeInfoBean.getLat(), 0.0), TypeConverter.convert(storeInfoBean.getLng(), 0.0));
                markerOptions.position(convertToLatLng(address));
                SimpleClusterItem itemDemo = new SimpleClusterItem(convertToLatLng(address), storeInfoBean.getStoreName(), storeInfoBean.getDistanceText(), storeInfoBean);
                shops.add(itemDemo);
            }
        }

        // Passes the radius converted by DisplayUtils.dp2px and the application context. The
        // listener and renderer are attached right after construction.
        mClusterOverlay = new MarkerClusterManager(aMap, shops, DisplayUtils.dp2px(mClusterRadius), mContext.getApplicationContext());
        mClusterOverlay.setClusterRenderer(this);
        mClusterOverlay.setOnClusterClickListener(this);

    }

    private View getCustomMakerView(StoreInfoNewResult2.DataBean storeInfo) {
        View mapNode = LayoutInflater.from(getActivity()).inflate(R.layout.map_marker_view_new, null);
        TextView storeName = (TextView) mapNode.findViewById(R.id.tv_shop_name);
        TextView distance = (TextView) mapNode.findViewById(R.id.tv_shop_distance);
        if (storeInfo != null) {
            storeName.setText(storeInfo.getStoreName());
            distance.setText(storeInfo.getDistanceText());
        }
        return mapNode;
    }

    /**
     * Copies latitude and longitude from the search-library point into the map-library type.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {

        // marker 对象被点击时回调的接口
        // 返回 true 则表示接口已响应事件，否则返回false
        @Override
        public boolean onMarkerClick(Marker marker) {
            StoreInfoNewResult2.DataBean storeInfo = mStoreInfoMap.get(marker.getId());
            clickShopMarker(storeInfo);
            return true;
        }
    };

    /**
     * A null store is ignored. Scenes "0" and "11" post the store on the event bus and close
     * SelectStoreActivity if it is on the stack. Scene "3" saves it through StoreApi, and only on
     * success posts NearbyStore and finishes the host; on error or failure the screen stays open.
     * Scenes "2", "1" and any other value open the store detail.
     */
    private void clickShopMarker(StoreInfoNewResult2.DataBean storeInfo) {
        if (storeInfo == null) {
            return;
        }
        switch (scene) {
            case "0":
            case "11":
                EventBusManager.getInstance().post(new StoreInfoHolder(storeInfo));
                if (AppManager.getAppManager().isHasStack(SelectStoreActivity.class)) {
                    AppManager.getAppManager().finishActivity(SelectStoreActivity.class);
                }
                break;
            case "2":
                MainNavigator.goStoreDetail(getActivity(), storeInfo.getId());
                break;
            case "3":
                StoreApi.chooseMyStore("" + storeInfo.getId(), new StoreApi.StoreChooseListener() {
                    @Override
                    public void onSuccess() {
                        EventBusManager.getInstance().post(new NearbyStore(storeInfo.getId(), storeInfo.getStoreName(), storeInfo.getBrandIcon(), storeInfo.getDistanceText()));
                        mContext.finish();
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                break;
            case "1":
            default:
                MainNavigator.goStoreDetail(getActivity(), storeInfo.getId());
                break;
        }
    }

    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof CityZoneFilter) {
            CityZoneFilter event = ((CityZoneFilter) object);
            if (!TAG.equals(event.fromFlag)) {
                return;
            }
            try {
                storeCityId = ((CityZoneFilter) object).cityId;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            storeCityName = event.cityName;
            zoneId = event.zoneId;
            zoneName = event.zoneName;
            // With onlyShowZone the label shows the zone name alone; otherwise the city and zone
            // names are joined, so city "X" with zone "Y" gives "XY".
            if (event.onlyShowZone) {
                setFilterText(zoneName);
            } else {
                setFilterText(storeCityName + zoneName);
            }
            // Reloads with the new city and zone; getStoreList normalizes zoneId before sending
            // it.
            loadData();
        }
    }

    /**
     * Unregistering pairs with the register in afterCreate, so no filter events reach the fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
    }

    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {
        // 点击事件
        // 点击后移动地图到可见区域
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem clusterItem : clusterItems) {
            builder.include(clusterItem.getPosition());
        }
        LatLngBounds latLngBounds = builder.build();
        if (clusterItems.size() != 1) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50));
            // 这里展示单挑门店点击事件
            clickShopMarker(clusterItems.get(0).getDataBean());
        }
    }

    @Override
    public Drawable getDrawAble(int clusterNum) {
        int radius = DisplayUtils.dp2px(60);
        Drawable drawable = mBackDrawAbles.get(1);
        if (drawable == null) {
            int mediumColor = mContext.getResources().getColor(R.color.renmera_orange_normal);
            drawable = new BitmapDrawable(null, drawCircle(radius, mediumColor));
            mBackDrawAbles.put(1, drawable);
        }
        return drawable;
    }

    /**
     * 绘制圆形图标
     *
     * @param radius          半径
     * @param backgroundColor 圆的背景颜色
     */
    private Bitmap drawCircle(int radius, int backgroundColor) {
        // The bitmap measures twice the radius on each side, so a radius of 60 px gives 120 by
        // 120. A 360-degree arc with useCenter true fills a whole disc touching the edges.
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        paint.setColor(backgroundColor);
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }

}
