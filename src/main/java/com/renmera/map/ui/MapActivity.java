/*
 * A screen that shows either a single destination with walking or driving routes from the user's
 * current location, or several destination markers, and offers to open the destination in an
 * external map app. onCreate binds the views, then initReceiveData reads the intent extras and
 * calls initAfterGetData, which makes sure MapLocator has a position before showMap picks the
 * single-point or multi-point path. In the single-point path, showMapInfo sets the title, marker
 * text and navigation button, then fires asynchronous walk and drive searches whose callbacks draw
 * one route and its start and end markers. The aMap, extras and route flag fields are shared state
 * between these steps and the callbacks.
 */
package com.renmera.map.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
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
import com.common.business.base.BaseActivity;
import com.common.business.model.EventData;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.commonui.view.TopLayout;
import com.renmera.map.R;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the route listener itself; showMapInfo registers this instance first, and
 * showMap(MapInfo, LatLonPoint) later swaps in an anonymous listener for the single-destination
 * case.
 */
public class MapActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    public static final String TAG = "MapActivity";
    /**
     * 参数key
     */
    public static final String EXTRA_TITLE = "title";
    /**
     * Read together with EXTRA_TITLE and EXTRA_LAT; all three must be present before the loose
     * extras build a MapInfo.
     */
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_SUBTITLE = "subtitle";
    /**
     * Holds a serializable MapInfo; loose title and coordinate extras override it when they are
     * present.
     */
    public static final String EXTRA_MAP_INFO = "map_info";
    /**
     * Holds a serializable List of MapInfo; it is used only when no single MapInfo was built.
     */
    public static final String EXTRA_MAP_INFO_LIST = "map_info_list";

    /**
     * Shared builder that receives the title and wrapped snippet in showMapInfo; initSomeMap uses
     * its own local builders instead.
     */
    private MarkerOptions markerOption;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private CustomPopupWindow popupWindow;
    private String storeId;
    private TopLayout topLayout;
    private RelativeLayout goto_navigation;
    /**
     * Zoom level used in initSomeMap when an entry's getRoomValue() returns 0.
     */
    private int ZOOM_VALUE = 16;
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Kept after initReceiveData so that marker clicks and end-marker icon selection can read the
     * light_imageurls and night_imageurls lists later.
     */
    private Bundle extras;
    /**
     * Activity reference handed to RouterHelper from the marker click listener.
     */
    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The views must be bound before the data is processed, because showMapInfo writes to
        // topLayout and goto_navigation.
        initView();
        initReceiveData();
    }

    /**
     * Fetches the AMap from the map fragment on each call, then routes by priority. A non-null
     * single MapInfo wins over the list, and an empty or null list with no MapInfo only shows a
     * toast.
     */
    private void showMap(MapInfo info, List<MapInfo> mapInfoList) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        aMap = mapFragment.getMap();
        markerOption = new MarkerOptions();
        if (info != null) {
            showMapInfo(info);
        } else if (mapInfoList != null && mapInfoList.size() > 0) {
            initSomeMap(mapInfoList);
        } else {
            Toast.makeText(this, "未获取到经纬度", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the inputs from the intent extras. A missing extras Bundle does nothing, and any
     * exception, such as a failed cast of the serializable values, is logged, so no map is shown.
     */
    private void initReceiveData() {
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                MapInfo mapInfo = null;
                List<MapInfo> mapInfoList = null;
                if (extras.containsKey(EXTRA_MAP_INFO)) {
                    mapInfo = (MapInfo) extras.getSerializable(EXTRA_MAP_INFO);
                }
                // Loose extras replace any MapInfo already read from EXTRA_MAP_INFO; a missing
                // subtitle sets desc to null.
                if (extras.containsKey(EXTRA_TITLE) && extras.containsKey(EXTRA_LAT) && extras.containsKey(EXTRA_LNG)) {
                    mapInfo = new MapInfo();
                    mapInfo.setTitle(extras.getString(EXTRA_TITLE));
                    mapInfo.setLatitude(extras.getDouble(EXTRA_LAT));
                    mapInfo.setLongitude(extras.getDouble(EXTRA_LNG));
                    mapInfo.setDesc(extras.getString(EXTRA_SUBTITLE));
                }
                if (extras.containsKey(EXTRA_MAP_INFO_LIST)) {
                    mapInfoList = (List<MapInfo>) extras.getSerializable(EXTRA_MAP_INFO_LIST);
                }
                // Both values may be null here; showMap decides what to do with them.
                initAfterGetData(mapInfo,mapInfoList);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "MapActivity 接收参数异常，请检查！！");
            }
        }
    }
    /**
     * showMap reads the current position from MapLocator, so the map is set up only after a
     * position exists. A null address or a latitude of exactly 0 counts as no position and starts
     * a location request first.
     */
    private void initAfterGetData(MapInfo mapInfo,List<MapInfo> mapInfoList){
        if(MapLocator.getInstance().getAddress() == null || MapLocator.getInstance().getAddress().lat == 0){
            MapLocator.getInstance().getLocation(TAG, new MapLocator.LocationCallback() {
                        @Override
                        public void onSuccess(Address address) {
                            showMap(mapInfo, mapInfoList);
                        }

                        @Override
                        public void onFail() {
                            // On failure the map is never set up; only a debug log is written.
                            LogUtils.d(TAG, "onFail-->address:");
                        }
                    }, true);
        }else {
            showMap(mapInfo, mapInfoList);
        }
    }

    private void showMapInfo(final MapInfo info) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Period 2 marks the destination marker added in setFromAndToMarker; other markers
                // consume the click without doing anything.
                if (marker.getPeriod() == 2 && extras != null) {
                    ArrayList<String> light_imageurls = extras.getStringArrayList("light_imageurls");
                    ArrayList<String> night_imageurls = extras.getStringArrayList("night_imageurls");
                    // Store guidance opens only when both image lists are non-null and non-empty;
                    // the same test chooses the end-marker icon.
                    if (light_imageurls != null && light_imageurls.size() > 0 && night_imageurls != null && night_imageurls.size() > 0) {
                        EventData eventData = new EventData("StoreGuide", "Map", null);
                        EventBusManager.getInstance().post(eventData);
                        // Passes the whole extras Bundle on to the store navigation route.
                        RouterHelper.goRouter(mContext, "/physicalStore/navigationtoStore", extras);
                    } else {
                        LogUtils.e("main---", "没有引导信息...");
                    }
                }
                // Returning true consumes the click, so for these markers the map's default click
                // behaviour does not run.
                return true;
            }
        });


        try {
            // The RouteSearch constructor can throw AMapException, which is caught below.
            // mRouteSearch must exist before showMap(MapInfo, LatLonPoint) runs its queries.
            mRouteSearch = new RouteSearch(this.getApplicationContext());
            mRouteSearch.setRouteSearchListener(this);
            String desc = info.getDesc();

            // Wraps the description every 15 characters, up to three lines. For example, 40
            // characters become 0–15, a newline, 15–30, a newline, then 30–40; a 20-character text
            // becomes 15 and 5 characters.
            if (!TextUtils.isEmpty(desc)) {
                if (desc.length() > 15 && desc.length() <= 30) {
                    desc = desc.substring(0, 15) + "\n" + desc.substring(15, desc.length());
                } else if (desc.length() > 30) {
                    desc = desc.substring(0, 15) + "\n" + desc.substring(15, 30) + "\n" + desc.substring(30, desc.length());
                }
            }
            markerOption.title(info.getTitle()).snippet(desc);
            double longitude = info.getLongitude();
            double latitude = info.getLatitude();
            topLayout.setTitle(info.getTitle());
            //设置地图当前进入页面显示的中心点和缩放级别
            showMap(info, new LatLonPoint(latitude, longitude));
            // Passes the unwrapped description and the coordinates as strings, which
            // displayOptions parses back into numbers.
            showNavigation("" + latitude, "" + longitude, info.getDesc());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry moves the camera in turn, so the view ends centred on the last entry's position.
     * That entry's zoom is used, or ZOOM_VALUE when it is 0.
     */
    private void initSomeMap(List<MapInfo> mapInfoList) {
        topLayout.setTitle("乐刻门店");
        for (MapInfo entry : mapInfoList) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.title(entry.getTitle()).snippet(entry.getDesc());
            LatLonPoint latlonPoint = new LatLonPoint(entry.getLatitude(), entry.getLongitude());
            markerOption.position(convertToLatLng(latlonPoint));
            markerOption.draggable(true);
            // 210F is the hue passed to defaultMarker; icons(giflist) on the next lines gives the
            // marker a list of three icons.
            markerOption.icon(BitmapDescriptorFactory.defaultMarker(210F));//图标
            ArrayList<BitmapDescriptor> giflist = getGitList();//GIF图标
            markerOption.icons(giflist);
            int roomValue = entry.getRoomValue();//缩放系数
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(latlonPoint), roomValue == 0 ? ZOOM_VALUE : roomValue));
            // The same click listener is set again on every pass; that listener shows the info
            // window and returns false.
            aMap.setOnMarkerClickListener(listener);// 设置点击marker事件监听器
        }
    }

    /**
     * Starts the route searches from the located position to dest and sets the camera to frame
     * both points. Both queries run asynchronously, and the listener is set right after they are
     * sent.
     */
    private void showMap(final MapInfo singlePoint, LatLonPoint dest) {
        double lat = MapLocator.getInstance().getAddress().lat;
        double lng = MapLocator.getInstance().getAddress().lng;
        LatLonPoint start = new LatLonPoint(lat, lng);
        /* fromAndTo包含路径规划的起点和终点，drivingMode表示驾车模式*/
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, dest);
        /* 按交通方式规划路径*/
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);

        // Driving query with the default strategy and no waypoints or avoid areas.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                null, "");

        mRouteSearch.calculateWalkRouteAsyn(walkRouteQuery);
        mRouteSearch.calculateDriveRouteAsyn(query);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // 1000 is treated as the success code; any other code draws nothing for the drive
                // route.
                if (rCode == 1000) {
                    if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                        // A drive route is drawn only while no walk route has been drawn. A walk
                        // route arriving later clears it, so only the walk route stays.
                        if (!hasShowWalkPath) {
                            DrivePath drivePath = result.getPaths().get(0);
                            DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                                    MapActivity.this.getApplicationContext(),
                                    aMap, drivePath,
                                    result.getStartPos(),
                                    result.getTargetPos());
                            setFromAndToMarker(singlePoint, result.getStartPos(), result.getTargetPos());
                            drivingRouteOverlay.setColor("#FF5A20");
                            drivingRouteOverlay.setNodeIconVisibility(false);
                            // removeFromMap before addToMap clears anything this overlay drew
                            // earlier. zoomToSpan fits the camera to the route before it is drawn.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.zoomToSpan();
                            // Setting this flag tells a walk result that arrives later to clear
                            // the map first.
                            hasShowDrivePath = true;
                            drivingRouteOverlay.addToMap();
                        }

                    }
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                if (rCode == 1000) {
                    if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                        if (hasShowDrivePath) {
                            // clear() removes every overlay and marker, including the drive route
                            // and its markers, before the walk route is drawn.
                            aMap.clear();
                        }
                        WalkPath walkPath = result.getPaths().get(0);
                        WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                                MapActivity.this.getApplicationContext(),
                                aMap, walkPath,
                                result.getStartPos(),
                                result.getTargetPos());
                        // The markers are added again because any earlier ones may have been
                        // removed by clear().
                        setFromAndToMarker(singlePoint, result.getStartPos(), result.getTargetPos());
                        walkRouteOverlay.setColor("#FF5A20");
                        walkRouteOverlay.setNodeIconVisibility(false);
                        walkRouteOverlay.removeFromMap();
                        walkRouteOverlay.zoomToSpan();
                        hasShowWalkPath = true;
                        walkRouteOverlay.addToMap();
                    }
                } else {
                    // A failed walk search resets the flag, so a drive result arriving afterwards
                    // can still be drawn.
                    hasShowWalkPath = false;
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(convertToLatLng(start));
        boundsBuilder.include(convertToLatLng(dest));
        // Frames the start and destination with 20 pixels of padding. When a route result arrives,
        // zoomToSpan may move the camera again.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 20));
    }


    /**
     * Adds the start marker (period 1) and, only for a single destination, an end marker (period
     * 2). Its info window opens right away, and the click listener in showMapInfo reacts to period
     * 2 markers.
     */
    private void setFromAndToMarker(MapInfo singlePoint, LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        //设置起点的图标
        MarkerOptions startOption = new MarkerOptions();
        startOption.position(convertToLatLng(mStartPoint)).period(1).icon(BitmapDescriptorFactory.fromResource(R.mipmap.end));
        aMap.addMarker(startOption);

        if (singlePoint == null) {
            //没有单点信息时不显示终点标记
            return;
        }

        // Uses the icon from start_default when there are no extras or when both guidance image
        // lists are non-empty, and the icon from start_nodata_default otherwise.
        if (extras != null) {
            ArrayList<String> light_imageurls = extras.getStringArrayList("light_imageurls");
            ArrayList<String> night_imageurls = extras.getStringArrayList("night_imageurls");
            if (light_imageurls != null && light_imageurls.size() > 0 && night_imageurls != null && night_imageurls.size() > 0) {
                MarkerOptions endOption = new MarkerOptions();
                endOption.position(convertToLatLng(mEndPoint)).period(2).icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_default));
                Marker marker = aMap.addMarker(endOption);
                marker.showInfoWindow();
            } else {
                MarkerOptions endOption = new MarkerOptions();
                endOption.position(convertToLatLng(mEndPoint)).period(2).icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_nodata_default));
                Marker marker = aMap.addMarker(endOption);
                marker.showInfoWindow();
            }
        } else {
            MarkerOptions endOption = new MarkerOptions();
            endOption.position(convertToLatLng(mEndPoint)).period(2).icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_default));
            Marker marker = aMap.addMarker(endOption);
            marker.showInfoWindow();
        }
    }

    /**
     * Set in showMap(MapInfo, List) from the map fragment; every drawing method depends on it
     * being set first.
     */
    private AMap aMap;
    /**
     * These two flags work together so that only one route stays on the map: a walk route replaces
     * a drive route, and a drive route is skipped once a walk route is shown.
     */
    private boolean hasShowWalkPath;
    private boolean hasShowDrivePath;

    /**
     * Used for the multi-point markers. Returning false lets the map's default marker handling run
     * after the info window is shown.
     */
    AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            marker.showInfoWindow();
            return false;
        }
    };


    private void initView() {
        topLayout = (TopLayout) $(R.id.top_layout);
        goto_navigation = (RelativeLayout) $(R.id.goto_navigation);
        mContext = this;
    }

    /**
     * 多图标
     *
     * @return
     */
    private ArrayList<BitmapDescriptor> getGitList() {
        // Three default markers in blue, red and yellow hues; markerOption.icons cycles through
        // them.
        ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
        giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
        giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        giflist.add(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
        return giflist;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        Toast.makeText(this, "onBusRouteSearched", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Clears the whole map before drawing, so any markers already added are removed too. This
        // is the listener in place while the instance is registered.
        aMap.clear();
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                if (!hasShowWalkPath) {
                    DrivePath drivePath = result.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            MapActivity.this.getApplicationContext(),
                            aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    drivingRouteOverlay.setColor("#FF5A20");
                    drivingRouteOverlay.setNodeIconVisibility(false);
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
     * 把LatLonPoint对象转化为LatLon对象
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Copies the latitude and longitude of the services-package point into the maps-package
        // LatLng.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }


    /**
     * Returns true if at least one activity resolves the intent, with no query flags.
     */
    public boolean intentCanOpen(Context context, Intent intent) {
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        LogUtils.d(TAG, "=============intentCanOpen activities.size() = " + activities.size());
        return activities.size() > 0;
    }

    /**
     * Parses the coordinate strings with MapAppHelper.parseDouble and wraps them with the
     * description in a MapInfo for the app chooser.
     */
    private void displayOptions(String latitude, String longitude, String mAddressDesc) {
        //地址详情页面的终点页面
        MapInfo mmp = new MapInfo(MapAppHelper.parseDouble(longitude), MapAppHelper.parseDouble(latitude), mAddressDesc);
        showMapList(mmp);
    }

    /**
     * Shows the navigation button. The click handler captures this call's coordinates and
     * description, so the latest showMapInfo call sets the destination.
     */
    private void showNavigation(final String lat, final String lng, final String mAddressDesc) {
        goto_navigation.setVisibility(View.VISIBLE);
        goto_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker calls before and after the real action record the click for
                // analytics.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                displayOptions(lat, lng, mAddressDesc);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showMapList(final MapInfo mapInfo) {
        // List of installed map apps; it is compared against "baidu", and a single entry that
        // isn't "baidu" is treated as Gaode.
        final List<String> maps = MapAppHelper.isInstallMap(this);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Dismissed first for every button, including the cancel button, which has no
                // branch of its own.
                popupWindow.dismiss();
                int id = v.getId();
                if (id == R.id.tv_popup1) {
                    // With one app installed, the first button opens that app. With none, it opens
                    // the Baidu store page. With both, it opens Baidu.
                    if (maps.size() == 1) {
                        if ("baidu".equals(maps.get(0))) {
                            MapAppHelper.mapByBaidu(mapInfo, MapActivity.this);
                        } else {
                            MapAppHelper.mapByGaode(mapInfo, MapActivity.this);
                        }
                    } else if (maps.size() == 0) {
                        MapAppHelper.gotoBaiduMarket(MapActivity.this);
                    } else {
                        MapAppHelper.mapByBaidu(mapInfo, MapActivity.this);
                    }
                } else if (id == R.id.tv_popup2) {
                    // The second button only appears in the three-button layout, so reaching it
                    // means zero or two apps. Zero goes to the Gaode store and two opens Gaode.
                    if (maps.size() == 0) {
                        // 去下载
                        MapAppHelper.gotoGaodeMarket(MapActivity.this);
                    } else {
                        MapAppHelper.mapByGaode(mapInfo, MapActivity.this);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // Three buttons (Baidu, Gaode, cancel) are shown when both apps or neither are installed;
        // the click handler sends the "none" case to the app stores.
        if (maps.size() == 2 || maps.size() == 0) {// 两种地图应用都有或都没有
            popupWindow = new CustomPopupWindow(this, clickListener, 3);
            popupWindow.setPopup1Text("百度地图");
            popupWindow.setPopup2Text("高德地图");
            popupWindow.setPopup3Text("取消");
        } else {
            // Two-button layout: the first button is labelled with the single installed app, and
            // the last button is cancel.
            popupWindow = new CustomPopupWindow(this, clickListener, 2);
            if (maps.size() == 1) {
                if ("baidu".equals(maps.get(0))) {
                    popupWindow.setPopup1Text("百度地图");
                } else {
                    popupWindow.setPopup1Text("高德地图");
                }
            }
            popupWindow.setPopup3Text("取消");
        }
        // Anchored to the navigation button that opened it; popupWindow is replaced on each call
        // and read by the click handler.
        popupWindow.showPopupWindow(goto_navigation);
    }

}
