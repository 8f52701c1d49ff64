/*
 * Shows one store on an AMap map with a route from the user's current position, a store card, and
 * buttons for calling the manager, copying their WeChat ID, opening guide pages and launching an
 * external map app. Control runs from onCreate through a store-detail request whose result is
 * packed into the intent extras, read back by initReceiveData, and then drawn once a device
 * location is known. The activity's methods share the extras bundle, storeDetail, storeEventArgs,
 * aMap and hasShowWalkPath. initView must run before any data arrives, and storeDetail must be set
 * before initReceiveData reads it.
 */
package com.renmera.storedetail.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.common.business.base.BaseActivity;
import com.common.business.model.EventData;
import com.common.business.router.RouterHelper;
import com.common.business.utils.ConvertUtils;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.commonui.view.TopLayout;
import com.renmera.log.ThirdLog;
import com.renmera.map.model.Address;
import com.renmera.map.location.MapLocator;
import com.renmera.map.ui.DriveRouteOverlay;
import com.renmera.map.ui.MapAppHelper;
import com.renmera.map.ui.MapInfo;
import com.renmera.map.ui.WalkRouteOverlay;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.R;
import com.renmera.storedetail.api.StoreDetailApi;
import com.renmera.storedetail.bean.StoreDetailBean2;
import com.renmera.storedetail.bean.StoreDetailResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter so other modules can open this screen by path; it also implements the
 * route-search callbacks, though showMap swaps in its own listener.
 */
@Route(path = "/map/map")
public class StoreMapActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    public static final String TAG = "StoreMapActivity";

    private AMap aMap;
    /**
     * Fallback camera zoom used by initSomeMap when an entry's own zoom value is 0.
     */
    private int ZOOM_VALUE = 16;
    /**
     * Extras keys read by initReceiveData; a MapInfo under EXTRA_MAP_INFO is replaced when the
     * title, latitude and longitude keys are all present.
     */
    public static final String EXTRA_MAP_INFO = "map_info";
    public static final String EXTRA_MAP_INFO_LIST = "map_info_list";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_SUBTITLE = "subtitle";
    /**
     * Marker options built once per showMap call; showMapInfo writes the title and the wrapped
     * address snippet into it.
     */
    private MarkerOptions markerOption;
    private DriveRouteResult mDriveRouteResult;
    private final int ROUTE_TYPE_DRIVE = 2;
    private RouteSearch mRouteSearch;

    /**
     * Store id taken from the launching intent; when it is absent no request is made and the map
     * stays empty.
     */
    private String storeId;
    private TopLayout topLayout;
    private RelativeLayout goto_navigation;
    /**
     * Manager phone and WeChat ID read from extras in initAfterGetData and used later by the click
     * listeners.
     */
    String adminPhone;
    String wechat;

    private TextView iconfont_store_detail_navigation_phone, iconfont_store_detail_navigation_wechat;

    private ImageView iv_store_image;
    private TextView tv_store_name, tv_store_address, tv_distance_from_you;
    private LinearLayout layout_day_navigation;
    private TextView tv_night_navigation;
    private LinearLayout layout_store_navigation;
    private Activity mContext;
    /**
     * Detail of the loaded store, set in queryStoreDetail's success callback and read by
     * initReceiveData and initAfterGetData for tracking data and the store card.
     */
    StoreDetailBean2.Data storeDetail;

    /**
     * The intent's own extras bundle; navigation clicks write "tabIndex" into it, so later routes
     * carry whatever value was put last.
     */
    private Bundle extras;

    private CustomPopupWindow popupWindow;
    /**
     * Set once a walking route has been drawn; both drive-result handlers draw the driving route
     * only while this is false.
     */
    private boolean hasShowWalkPath;

    /**
     * Properties attached to every tracking call on this screen: store id, name, status and brand.
     */
    JSONObject storeEventArgs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the request starts, because the success callback writes into
        // them.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.storedetail_activity_map);
        initView();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The store id is the only input read here; every other value reaches initReceiveData
        // through the extras added after the request.
        if (bundle != null) {
            if (bundle.containsKey("storeId")) {
                storeId = bundle.getString("storeId");
                queryStoreDetail();
            }
        }
    }

    /**
     * Takes the map from the layout fragment, then draws either one store with a route or a list
     * of points; with neither it shows a toast that no coordinates were received.
     */
    private void showMap(MapInfo finalData, List<MapInfo> finalMapInfoList) {
        aMap = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMap();
        markerOption = new MarkerOptions();
        if (finalData != null) {
            showMapInfo(finalData);
        } else if (finalMapInfoList != null && finalMapInfoList.size() > 0) {
            initSomeMap(finalMapInfoList);
        } else {
            Toast.makeText(this, "未获取到经纬度", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the data passed in extras (by the caller or by queryStoreDetail), fills the
     * tracking properties and hands off to initAfterGetData. Any exception in this chain is caught
     * and logged, so a failure leaves the screen without a map instead of crashing.
     */
    private void initReceiveData() {
        extras = getIntent().getExtras();
        MapInfo finalData = null;
        List<MapInfo> finalMapInfoList = null;
        if (null != extras) {
            try {
                if (extras.containsKey(EXTRA_MAP_INFO)) {
                    finalData = (MapInfo) extras.getSerializable(EXTRA_MAP_INFO);
                }
                // The separate title, lat and lng keys take priority over a serialized MapInfo;
                // EXTRA_SUBTITLE becomes the description and may be null.
                if (extras.containsKey(EXTRA_TITLE) &&
                        extras.containsKey(EXTRA_LAT) && extras.containsKey(EXTRA_LNG)) {
                    finalData = new MapInfo();
                    finalData.setTitle(extras.getString(EXTRA_TITLE));
                    finalData.setLatitude(extras.getDouble(EXTRA_LAT));
                    finalData.setLongitude(extras.getDouble(EXTRA_LNG));
                    finalData.setDesc(extras.getString(EXTRA_SUBTITLE));
                }
                if (extras.containsKey(EXTRA_MAP_INFO_LIST)) {
                    finalMapInfoList = (List<MapInfo>) extras.getSerializable(EXTRA_MAP_INFO_LIST);
                }


                // 记录查看门店地图事件
                storeEventArgs = new JSONObject();
                // A JSON failure only prints a stack trace, so initAfterGetData still runs with
                // whatever properties were added.
                try {
                    storeEventArgs.put("store_id", storeDetail.getStoreId());
                    storeEventArgs.put("store_name", storeDetail.getStoreName());
                    storeEventArgs.put("store_status", String.valueOf(storeDetail.getActiveStatus()));
                    storeEventArgs.put("store_brand", String.valueOf(storeDetail.getBrandType()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initAfterGetData(finalData, finalMapInfoList);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "MapActivity 接收参数异常，请检查！！");
            }
        }

    }

    /**
     * Requests the store detail for storeId and, on success, writes it into the intent extras in
     * the keys that initReceiveData and the guide pages read, then continues with initReceiveData.
     */
    private void queryStoreDetail() {
        pend(StoreDetailApi.getStoreDetail3(storeId, new ApiCallback<StoreDetailResponse>() {


            @Override
            public void onSuccess(StoreDetailResponse data) {
                storeDetail = data.getData();
                // A null payload stops here, so no map, card or listeners are set up.
                if (storeDetail == null) {
                    return;
                }

                Bundle bundle = new Bundle();
                MapInfo finalData = new MapInfo();
                // Missing or unparsable coordinates fall back to 0 through ConvertUtils.convert.
                finalData.setLatitude(ConvertUtils.convert(storeDetail.getLat(), 0d));
                finalData.setLongitude(ConvertUtils.convert(storeDetail.getLng(), 0d));
                finalData.setDesc(storeDetail.getAddr());
                finalData.setTitle(storeDetail.getStoreName());

                ArrayList<String> night_imageurls = new ArrayList<>();
                ArrayList<String> light_imageurls = new ArrayList<>();
                // Guide images are split by type: type 7 goes to light_imageurls and type 8 to
                // night_imageurls; any other type is ignored. Example: types [7, 8, 7] give two
                // light URLs and one night URL.
                if (storeDetail.getImgGuide() != null) {
                    for (int i = 0; i < storeDetail.getImgGuide().size(); i++) {
                        StoreDetailBean2.ImgGuide imgGuide = storeDetail.getImgGuide().get(i);
                        if (7 == imgGuide.getImgType()) {
                            light_imageurls.add(imgGuide.getImgUrl());
                        }
                        if (8 == imgGuide.getImgType()) {
                            night_imageurls.add(imgGuide.getImgUrl());

                        }
                    }
                }


                bundle.putSerializable(EXTRA_MAP_INFO, finalData);
                bundle.putStringArrayList("light_imageurls", light_imageurls);
                bundle.putStringArrayList("night_imageurls", night_imageurls);
                // Manager name, phone and WeChat are always put, even when null, so the
                // containsKey checks in initAfterGetData succeed after this path.
                if (storeDetail != null) {


                    bundle.putString("storeMasterName", storeDetail.getAdminName());
                    bundle.putString("storeMasterPhone", storeDetail.getAdminPhone());
                    bundle.putString("storeMasterWechat", storeDetail.getAdminWeChat());
                    // Only the first image in the list is passed on for sharing.
                    if (storeDetail.getImgList() != null && storeDetail.getImgList().size() > 0) {
                        bundle.putString("shareImgs", storeDetail.getImgList().get(0).getImgUrl());
                    }
                }
                bundle.putString("storeName", storeDetail.getStoreName());
                bundle.putString("storeId", storeDetail.getStoreId().toString());
                // putExtras merges into the existing intent extras, so getIntent().getExtras() in
                // initReceiveData sees both the original keys and these.
                getIntent().putExtras(bundle);

                initReceiveData();
            }


        }));
    }

    /**
     * Shows the map once a device location exists, then fills the store card and binds the contact
     * and navigation buttons; the card and buttons are set up at once, whether or not the location
     * is ready.
     */
    private void initAfterGetData(MapInfo finalData, List<MapInfo> finalMapInfoList) {

        // A cached address with a non-zero latitude counts as a known location; otherwise a fresh
        // fix is requested and the map is drawn in its callback.
        if (MapLocator.getInstance().getAddress() != null && MapLocator.getInstance().getAddress().lat != 0) {
            showMap(finalData, finalMapInfoList);
        } else {
            MapLocator.getInstance().getLocation(TAG, new MapLocator.LocationCallback() {
                @Override
                public void onSuccess(Address address) {
                    showMap(finalData, finalMapInfoList);
                }

                @Override
                public void onFail() {
                    LogUtils.d(TAG, "onFail-->address:");
                }
            }, true);
        }


        // Reports an exposure event for the whole window, tagged with the store properties.
        ThirdLog.viewExposureTrack(getWindow().getDecorView(), "map_exposure", storeEventArgs);

        tv_store_name.setText(storeDetail.getStoreName());
        tv_store_address.setText(storeDetail.getAddr());


        Glide.with(this)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, storeDetail.getImgFace()))
                .placeholder(R.drawable.storedetail_map_store_placeholder)
                .into(iv_store_image);
        // Example: a distance text of "1.2km" shows as "距离1.2km"; an empty text shows "无法定位"
        // instead.
        if (StringUtils.isEmpty(storeDetail.getDistanceText())) {
            tv_distance_from_you.setText("无法定位");
        } else {
            tv_distance_from_you.setText("距离" + storeDetail.getDistanceText());
        }

        // The phone and WeChat buttons get listeners only when their keys exist; each listener
        // reads the field captured here at bind time.
        if (extras.containsKey("storeMasterPhone")) {
            adminPhone = extras.getString("storeMasterPhone");
            iconfont_store_detail_navigation_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click handler here starts with the ByteDance tracker call and ends with
                    // the Sensors call, with the screen's own tracking event in between.
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    PhoneUtils.callPhone(StoreMapActivity.this, adminPhone);
                    ThirdLog.logTrack("map_callstoremanager_click", storeEventArgs);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (extras.containsKey("storeMasterWechat")) {
            wechat = extras.getString("storeMasterWechat");
            iconfont_store_detail_navigation_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // Copies the WeChat ID to the system clipboard and confirms with a long toast.
                    ClipboardManager cmb = (ClipboardManager) StoreMapActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(wechat);
                    ToastUtils.showLong("已复制店长微信号");
                    ThirdLog.logTrack("map_addstoremanagerwechat_click", storeEventArgs);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        layout_day_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ThirdLog.logTrack("map_roadguide_click", storeEventArgs);
                // Tab index "0" opens the guide page on its first tab; the night button below
                // passes "1".
                extras.putString("tabIndex", "0");
                RouterHelper.goRouter(mContext, "/physicalStore/navigationtoStore", extras);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_night_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ThirdLog.logTrack("map_roadguide_click", storeEventArgs);
                extras.putString("tabIndex", "1");
                RouterHelper.goRouter(mContext, "/physicalStore/navigationtoStore", extras);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        layout_store_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ThirdLog.logTrack("map_roadguide_click", storeEventArgs);
                extras.putString("tabIndex", "0");
                RouterHelper.goRouter(mContext, "/physicalStore/navigationtoStore", extras);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Sets up the single-store view: a click handler for the store marker, a route search, a
     * wrapped address snippet, the route drawing and the external-navigation button.
     */
    private void showMapInfo(MapInfo mapInfo) {
        double longitude;
        double latitude;

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers with period 2 are the store markers added by setFromAndToMarker; a click
                // opens the guide page only when both light and night image lists are non-empty,
                // and otherwise just logs.
                if (marker.getPeriod() == 2) {
                    if (extras != null) {
                        ArrayList<String> light_imageurls = extras.getStringArrayList("light_imageurls");
                        ArrayList<String> night_imageurls = extras.getStringArrayList("night_imageurls");

                        if (null != light_imageurls && light_imageurls.size() > 0 && null != night_imageurls && night_imageurls.size() > 0) {
                            EventBusManager.getInstance().post(new EventData("StoreGuide", "Map", null));
                            RouterHelper.goRouter(mContext, "/physicalStore/navigationtoStore", extras);
                        } else {
                            LogUtils.e("main---", "没有引导信息...");
                        }

                    }


                }

                // Returning true marks every marker click as handled, whatever branch ran.
                return true;
            }
        });
        try {
            // RouteSearch is created here because showMap(MapInfo, LatLonPoint) issues its queries
            // through mRouteSearch; creation can throw AMapException, which skips the rest of this
            // setup.
            mRouteSearch = new RouteSearch(getApplicationContext());
            mRouteSearch.setRouteSearchListener(this);

            String address = mapInfo.getDesc();
            // Breaks the address into lines of at most 15 characters, three lines at most.
            // Example: 20 chars give 15 + "\n" + 5; 40 chars give 15 + "\n" + 15 + "\n" + 10; 15
            // or fewer stay unchanged.
            int length = 15;
            if (!TextUtils.isEmpty(address)) {
                if (address.length() > length && address.length() <= 2 * length) {
                    String addStr = address.substring(0, length) + "\n";
                    String addStr2 = address.substring(length, address.length());
                    address = addStr + addStr2;
                } else if (address.length() > 2 * length) {
                    String addStr = address.substring(0, length) + "\n";
                    String addStr2 = address.substring(length, length * 2) + "\n";
                    String addStr3 = address.substring(2 * length, address.length());
                    address = addStr + addStr2 + addStr3;
                }
            }
            markerOption.title(mapInfo.getTitle()).snippet(address);

            longitude = mapInfo.getLongitude();
            latitude = mapInfo.getLatitude();
            topLayout.setTitle("门店导航");

            // The route target is the store's own coordinates, passed as (latitude, longitude).
            showMap(mapInfo, new LatLonPoint(latitude, longitude));

            // The raw description is passed, not the wrapped one, so external apps get the address
            // without line breaks.
            showNavigation(latitude + "", longitude + "", mapInfo.getDesc());

        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the list case: each entry gets its own MarkerOptions and moves the camera to that
     * entry, so the camera ends on the last entry in the list.
     */
    private void initSomeMap(List<MapInfo> mapInfos) {
        LatLonPoint largestLatLng;
        topLayout.setTitle("云帆门店");
        for (MapInfo mapInfo : mapInfos) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(mapInfo.getTitle()).snippet(mapInfo.getDesc());
            largestLatLng = new LatLonPoint(mapInfo.getLatitude(), mapInfo.getLongitude());
            markerOptions.position(convertToLatLng(largestLatLng));
            markerOptions.draggable(true);
            markerOptions.icon(
                    BitmapDescriptorFactory.defaultMarker(
                            BitmapDescriptorFactory.HUE_AZURE));//自定义一个蓝色的marker的样式
            markerOptions.icons(getGitList());
            int zoomValue = mapInfo.getRoomValue();
            // An entry zoom of 0 falls back to ZOOM_VALUE, e.g. 0 becomes 16 while 12 stays 12.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(largestLatLng), zoomValue == 0 ? ZOOM_VALUE : zoomValue));
            // The same shared listener is set on each pass; it shows the clicked marker's info
            // window.
            aMap.setOnMarkerClickListener(listener);
        }
    }

    /**
     * 把LatLonPoint对象转化为LatLon对象
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        // Keeps latitude first and longitude second when copying the search-library point into a
        // map point.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            marker.showInfoWindow();
            // Returning false leaves the map's default click handling in place after the info
            // window is shown.
            return false;
        }
    };

    /**
     * Starts walking and driving route searches from the current device location to secondPoint,
     * installs the callbacks that draw their results, and frames both points on the camera at
     * once. The device address must already be available, which initAfterGetData ensures before
     * this path runs.
     */
    private void showMap(MapInfo mapInfo, LatLonPoint secondPoint) {

        double lat = MapLocator.getInstance().getAddress().lat;
        double lon = MapLocator.getInstance().getAddress().lng;
        final LatLonPoint firstPoint = new LatLonPoint(lat, lon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(firstPoint, secondPoint);
        RouteSearch.WalkRouteQuery walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");

        mRouteSearch.calculateWalkRouteAsyn(walkQuery);
        mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);

        // Replaces the activity listener set in showMapInfo; these callbacks also add the start
        // and store markers through setFromAndToMarker.
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null && !driveRouteResult.getPaths().isEmpty()) {
                        // The driving path is drawn only while no walking path has been drawn;
                        // each overlay is cleared, zoomed to its span and then added.
                        if (!hasShowWalkPath) {//如果步行路线没绘制上，就用乘驾路线代替
                            DrivePath drivePath = driveRouteResult.getPaths()
                                    .get(0);
                            DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                                    getApplicationContext(), aMap, drivePath,
                                    driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos());

                            setFromAndToMarker(mapInfo, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos());
                            drivingRouteOverlay.setColor("#FF5A20");
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.zoomToSpan();
                            drivingRouteOverlay.addToMap();
                        }
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS
                        && walkRouteResult != null && walkRouteResult.getPaths() != null
                        && !walkRouteResult.getPaths().isEmpty()) {
                    WalkPath walkPath = walkRouteResult.getPaths()
                            .get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            getApplicationContext(), aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    setFromAndToMarker(mapInfo, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
                    walkRouteOverlay.setColor("#FF5A20");
                    walkRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示

                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.zoomToSpan();
                    hasShowWalkPath = true;
                    walkRouteOverlay.addToMap();
                } else {
                    // A failed or empty walk result clears the flag, so a driving result that
                    // comes later can draw its path.
                    hasShowWalkPath = false;
                }

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

        });
        // 显示整个线路

        LatLngBounds.Builder b = new LatLngBounds.Builder();
        // The first framing comes from the two endpoints with 20 px padding; zoomToSpan in the
        // callbacks reframes once a route arrives.
        b.include(convertToLatLng(firstPoint));
        b.include(convertToLatLng(secondPoint));
        //设置显示的区域，此时可以自己计算四个角的经纬度。
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 20));
    }

    /**
     * Adds a period-1 marker at the route start, then, when mapInfo is given, a period-2 store
     * marker with its info window open. The store icon is start_default when extras is null or
     * both guide image lists are non-empty, and start_nodata_default otherwise.
     */
    private void setFromAndToMarker(MapInfo mapInfo, LatLonPoint firstPoint, LatLonPoint secondPoint) {
        aMap.addMarker(new MarkerOptions()
                .position(convertToLatLng(firstPoint))
                .period(1)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.end)));
        // Without store info only the start marker is placed.
        if (mapInfo == null) {
            return;
        }
        if (extras != null) {
            ArrayList<String> light_imageurls = extras.getStringArrayList("light_imageurls");
            ArrayList<String> night_imageurls = extras.getStringArrayList("night_imageurls");

            if (null != light_imageurls && light_imageurls.size() > 0 && null != night_imageurls && night_imageurls.size() > 0) {
                aMap.addMarker(new MarkerOptions()
                        .position(convertToLatLng(secondPoint))
                        .period(2)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.start_default)))
                        .showInfoWindow();
            } else {
                aMap.addMarker(new MarkerOptions()
                        .position(convertToLatLng(secondPoint))
                        .period(2)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.start_nodata_default)))
                        .showInfoWindow();
            }

        } else {
            aMap.addMarker(new MarkerOptions()
                    .position(convertToLatLng(secondPoint))
                    .period(2)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.start_default)))
                    .showInfoWindow();
        }
    }

    /**
     * Binds the card views once; every later step writes into these fields, so this must run
     * first.
     */
    private void initView() {
        topLayout = $(R.id.top_layout);
        goto_navigation = $(R.id.goto_navigation);
        RoundLinearLayout layout_store_info = $(R.id.layout_store_info);
        iconfont_store_detail_navigation_phone = $(R.id.iconfont_store_detail_navigation_phone);
        iconfont_store_detail_navigation_wechat = $(R.id.iconfont_store_detail_navigation_wechat);

        iv_store_image = $(R.id.iv_store_image);
        tv_store_name = $(R.id.tv_store_name);
        tv_store_address = $(R.id.tv_store_address);
        tv_distance_from_you = $(R.id.tv_distance_from_you);
        layout_day_navigation = $(R.id.layout_day_navigation);
        tv_night_navigation = $(R.id.tv_night_navigation);
        layout_store_navigation = $(R.id.layout_store_navigation);
        mContext = this;

        // Rounds the store card corners to 12 dp, converted to pixels.
        layout_store_info.setRadius(DensityUtils.dip2px(12));
    }

    /**
     * Supplies the blue, red and yellow default marker icons set on each marker built in
     * initSomeMap.
     */
    private ArrayList<BitmapDescriptor> getGitList() {
        ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
        bitmapDescriptors.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        bitmapDescriptors.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        bitmapDescriptors.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
        return bitmapDescriptors;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        Toast.makeText(this, "onBusRouteSearched", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears every overlay and marker on the map before any driving route is drawn.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                // As in showMap's listener, the driving route is used only while no walking route
                // has been drawn.
                if (!hasShowWalkPath) {//如果步行路线没绘制上，就用乘驾路线代替
                    DrivePath drivePath = result.getPaths()
                            .get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            getApplicationContext(), aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    drivingRouteOverlay.setColor("#FF5A20");
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示

                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.zoomToSpan();
                    drivingRouteOverlay.addToMap();
                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        Toast.makeText(this, "onWalkRouteSearched", Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        Toast.makeText(this, "onRideRouteSearched", Toast.LENGTH_SHORT).show();

    }

    /**
     * 判断是否可以跳转
     */
    public boolean intentCanOpen(Context context, Intent intent) {

        // Returns true when at least one installed activity can handle the intent; the resolved
        // count is logged.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        LogUtils.d(TAG, "=============intentCanOpen activities.size() = " + activities.size());
        return activities.size() > 0;
    }

    /**
     * 显示map 列表
     */
    private void displayOptions(String gps_lat, String gps_lon, String address) {
        // Parses both coordinate strings back to doubles and passes the longitude before the
        // latitude, with the address, to MapInfo.
        MapInfo mapInfo = new MapInfo(MapAppHelper.parseDouble(gps_lon), MapAppHelper.parseDouble(gps_lat), address);
        showMapList(mapInfo);
    }

    /**
     * Shows the navigation button and binds it to the external-map popup for these coordinates;
     * the values are captured once per call.
     */
    private void showNavigation(final String gps_lat, final String gps_lon, final String address) {
        goto_navigation.setVisibility(View.VISIBLE);
        goto_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                displayOptions(gps_lat, gps_lon, address);
                ThirdLog.logTrack("map_navigation_click", storeEventArgs);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 展示地图列表
     */
    private void showMapList(final MapInfo mapInfo) {
        // Offers external map apps based on what isInstallMap reports. Two or zero apps give a
        // three-item popup with both map labels and a cancel item; exactly one gives a two-item
        // popup labelled with that app.
        final List<String> maps = MapAppHelper.isInstallMap(this);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The popup is dismissed before any action, so "cancel" or any other item just
                // closes it.
                popupWindow.dismiss();
                int id = v.getId();// 获取被点击View的id
                if (id == R.id.tv_popup1) {
                    // For the first item: one app opens it directly; none opens the store page via
                    // gotoBaiduMarket; two open mapByBaidu. Example: maps = ["baidu"] opens
                    // mapByBaidu.
                    if (maps.size() == 1) {
                        if ("baidu".equals(maps.get(0)))
                            MapAppHelper.mapByBaidu(mapInfo, StoreMapActivity.this);
                        else
                            MapAppHelper.mapByGaode(mapInfo, StoreMapActivity.this);

                    } else if (maps.size() == 0) {
                        MapAppHelper.gotoBaiduMarket(StoreMapActivity.this);
                    } else {
                        MapAppHelper.mapByBaidu(mapInfo, StoreMapActivity.this);
                    }
                } else if (id == R.id.tv_popup2) {
                    // The second item exists only in the three-item popup: with no app it opens
                    // gotoGaodeMarket, otherwise mapByGaode.
                    if (maps.size() == 0) {
                        MapAppHelper.gotoGaodeMarket(StoreMapActivity.this);
                    } else {
                        MapAppHelper.mapByGaode(mapInfo, StoreMapActivity.this);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        if (maps.size() == 2 || maps.size() == 0) {
            popupWindow = new CustomPopupWindow(this, listener, 3);
            popupWindow.setPopup1Text("百度地图");
            popupWindow.setPopup2Text("高德地图");
            popupWindow.setPopup3Text("取消");
        } else {
            popupWindow = new CustomPopupWindow(this, listener, 2);
            if (maps.size() == 1) {
                if ("baidu".equals(maps.get(0)))
                    popupWindow.setPopup1Text("百度地图");
                else
                    popupWindow.setPopup1Text("高德地图");

            }

            popupWindow.setPopup3Text("取消");
        }
        // The popup is anchored to the navigation button that opened it.
        popupWindow.showPopupWindow(goto_navigation);
    }
}
