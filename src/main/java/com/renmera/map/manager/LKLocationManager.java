/*
 * Wraps the AMap location SDK as a process-wide singleton that runs one-shot high-accuracy
 * location requests, caches the last successful result and broadcasts each outcome. A caller must
 * store a context with appContext before getInstance, which otherwise throws. Each request builds
 * its own AMapLocationClient. When a request needs an address, its listener routes the result
 * through doLocationChange. That method updates the cached address and raw location, persists the
 * coordinates and posts a LocationChangeEvent to both the LiveData and the event bus. Static
 * helpers check the system location switch and runtime permission, guide the user through dialogs
 * and settings screens, and use a lifecycle observer to re-check when the activity resumes.
 */
package com.renmera.map.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.common.business.dialog.ActionTipDialog;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.permission.PermissionGroups;
import com.common.business.permission.PermissionManager;
import com.common.business.utils.AppSettingsUtils;
import com.common.business.utils.NoViscousMutableLiveData;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.map.event.LocationChangeEvent;
import com.renmera.map.event.LocationErrorEvent;
import com.renmera.map.model.LocationAddress;
import com.renmera.map.track.LocationTracker;
import com.renmera.net.reader.LocationReader;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 地图定位 及封装工具
 */
public class LKLocationManager {

    public static final String TAG = "LKLocationManager";
    private static LKLocationManager sInstance;
    private static Context appContext;
    /**
     * Last successfully resolved address, written only by doLocationChange on a result with error
     * code 0. It is read by getAddress, initThird and the cache path of getLocation, and stays
     * null until the first success.
     */
    private LocationAddress mAddress = null;
    /**
     * Wall-clock millis of the last successful fix, set in doLocationChange; it stays 0 until then
     * and is never changed on failure.
     */
    private Long mLastLacationTime = 0L;
    private static long lastQueryLocationTime = 0L;//上一次查询时间
    private static final long INTERVAL_THRESHOLD = 1 * 1000L;//时间间隔
    private static final int INTERVAL_LOCATION = 1000;//定位间隔毫秒
    /**
     * Raw SDK result behind mAddress, replaced together with it on each successful fix.
     */
    private AMapLocation rawAmapLocation;
    //数据发送对象
    public MutableLiveData<LocationChangeEvent> locationChangeLiveData = new NoViscousMutableLiveData<>();


    /**
     * Callers can compare this with System.currentTimeMillis to judge how old the cached fix is.
     */
    public Long getLastLacationTime() {
        return mLastLacationTime;
    }


    /**
     * Must run before getInstance; the stored context is what every AMapLocationClient and privacy
     * call uses, and it is held statically for the life of the process.
     */
    public static void appContext(Context appContext) {
        LKLocationManager.appContext = appContext;
    }

    /**
     * 获取实例
     */
    public static LKLocationManager getInstance() {
        // Throws UnsupportedOperationException while appContext is unset; the instance is created
        // lazily once under the class lock and reused afterwards.
        synchronized (LKLocationManager.class) {
            if (appContext == null) {
                throw new UnsupportedOperationException("cannot be instantiated");
            }
            if (sInstance == null) {
                synchronized (LKLocationManager.class) {
                    if (sInstance == null) {
                        sInstance = new LKLocationManager();
                    }
                }
            }
            return sInstance;
        }
    }


    /**
     * 初始化
     */
    public void init() {
        // Reports to the map SDK that the privacy notice was shown and accepted, using the stored
        // appContext.
        MapsInitializer.updatePrivacyShow(appContext, true, true);
        MapsInitializer.updatePrivacyAgree(appContext, true);
    }

    /**
     * Receives the raw SDK result, which may be null or carry a non-zero error code; used by
     * getJSLocation when no address is needed.
     */
    public interface LocationCallback {
        void onResult(AMapLocation location);
    }

    /**
     * onSuccess gets either the freshly cached address or the existing cached one; onFail is
     * called when a fresh result is null or has a non-zero error code.
     */
    public interface AddressCallback {
        void onSuccess(LocationAddress address);

        void onFail();
    }

    /**
     * Forces a fresh fix with no callback, so the result is seen only through
     * locationChangeLiveData and the event bus.
     */
    public void getLocation(String pageTag) {
        getLocation(pageTag, null, true);
    }

    /**
     * Needs an address, so the result goes through doLocationChange and the broadcasts rather than
     * a callback; type is passed on as the timeout input.
     */
    public void getJSLocation(String pageTag, int type) {
        getJSLocation(pageTag, type, true, null);
    }

    /**
     * @param type            大于0时作为网络请求超时时间(毫秒)
     * @param needAddress     为true时按普通定位处理结果，否则直接回调 addressCallBack
     * @param addressCallBack 不需要地址时的定位结果回调
     */
    public void getJSLocation(String pageTag, int type, boolean needAddress, LocationCallback addressCallBack) {
        LogUtils.i(TAG, "================getLocation onLocationChanged");
        long startTime = System.currentTimeMillis();
        try {
            // A new client is built for each call and torn down in its own listener, so calls
            // share only the cached fields that doLocationChange writes. Any exception while
            // building or starting it is logged, and then no listener or start tracking runs.
            AMapLocationClient mLocationClient = new AMapLocationClient(appContext);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // With needAddress, the result updates the cache and is broadcast, and
                    // addressCallBack is ignored. Without it, only addressCallBack sees the
                    // result, and the cache, LiveData and event bus are left untouched.
                    if (needAddress) {
                        doLocationChange(pageTag, location, mLocationClient);
                        if (location != null && location.getErrorCode() == 0) {
                            LocationTracker.INSTANCE.locationResultSuccess(location);
                        } else if (location != null) {
                            LocationTracker.INSTANCE.locationResultError(String.valueOf(location.getErrorCode()), location.getErrorInfo());
                        }
                    } else {
                        if (addressCallBack != null) {
                            addressCallBack.onResult(location);
                        }
                        // Success or error is tracked only for a non-null result; a null location
                        // still reaches the callback but is not tracked.
                        if (location != null && location.getErrorCode() == 0) {
                            LocationTracker.INSTANCE.locationResultSuccess(location);
                        } else if (location != null) {
                            LocationTracker.INSTANCE.locationResultError(String.valueOf(location.getErrorCode()), location.getErrorInfo());
                        }
                    }
                    // Cost spans from the request until the callback, e.g. start at 1000 ms and
                    // callback at 1850 ms logs 850.
                    long endTime = System.currentTimeMillis();
                    LogUtils.e(TAG, "================getLocation cost = " + (endTime - startTime));
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                }
            });
            mLocationClient.setLocationOption(getJsLocationOption(type, needAddress));
            mLocationClient.startLocation();

            // The tracked timeout is the raw type value, so a type of 0 or less is reported as is
            // even though no HTTP timeout was set for it.
            LocationTracker.INSTANCE.locationStart(String.valueOf(type), "30000", "1");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "getJSLocation is error because " + e.getMessage());
        }
    }


    /**
     * 定位
     */
    public void getLocation(String pageTag, AddressCallback addressCallBack, boolean refresh) {
        LogUtils.i(TAG, "================getLocation onLocationChanged");
        // With refresh false, a cached address is returned at once when both it and a callback
        // exist. Otherwise the method returns without locating, so before the first fix the
        // callback is never called.
        if (!refresh) {
            if (mAddress != null && addressCallBack != null) {
                addressCallBack.onSuccess(mAddress);
                return;
            }
        }

        if (!refresh) return;

        long startTime = System.currentTimeMillis();
        try {
            AMapLocationClient mLocationClient = new AMapLocationClient(appContext);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // doLocationChange runs first so that mAddress already holds this fix when
                    // onSuccess receives it.
                    doLocationChange(pageTag, location,mLocationClient);
                    if (location != null && location.getErrorCode() == 0) {
                        if (addressCallBack != null) {
                            addressCallBack.onSuccess(mAddress);
                        }
                        LocationTracker.INSTANCE.locationResultSuccess(location);
                    } else {
                        // onFail fires for a null result too, but only a non-null result carries
                        // an error code to track.
                        if (addressCallBack != null) {
                            addressCallBack.onFail();
                        }
                        if (location != null) {
                            LocationTracker.INSTANCE.locationResultError(String.valueOf(location.getErrorCode()), location.getErrorInfo());
                        }
                    }
                    long endTime = System.currentTimeMillis();
                    LogUtils.e(TAG, "================getLocation cost = " + (endTime - startTime));
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                }
            });
            mLocationClient.setLocationOption(initLocationOption());
            mLocationClient.startLocation();

            // This path takes no timeout argument, so tracking reports the same fixed strings on
            // every call.
            LocationTracker.INSTANCE.locationStart("30000", "30000", "1");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "getLocation is error because " + e.getMessage());
        }

    }

    /**
     * 处理定位结果，保存地址并发送通知，最后销毁定位客户端
     */
    private void doLocationChange(String pageTag, AMapLocation location, AMapLocationClient mLocationClient) {
        // Only error code 0 counts as success. Any other code, or a null location, is broadcast as
        // failure and leaves mAddress, rawAmapLocation and the last fix time unchanged.
        if (location != null && location.getErrorCode() == 0) {
            mAddress = getAddress(location);
            rawAmapLocation = location;
            if (mAddress != null) {
                LogUtils.i(TAG, "================mAddress = " + mAddress + " cityName = " + mAddress.city);
                SharedPreferencesManager store = SharedPreferencesManager.getInstance();
                // Coordinates are stored as decimal strings, e.g. a latitude of 30.27 becomes
                // "30.27", under the Latitude and Longitude keys.
                String lat = "" + mAddress.lat;
                String lng = "" + mAddress.lng;
                store.setString("Latitude", lat);
                store.setString("Longitude", lng);

                LocationTracker.INSTANCE.regeoLocationCache(location);
                LocationTracker.INSTANCE.locationCache(location);
                // initThird reads mAddress, so it must follow the assignment above.
                initThird();
            }

            //通知定位结果
            mLastLacationTime = System.currentTimeMillis();
            LocationChangeEvent event = new LocationChangeEvent(location, pageTag, true);

            // postValue may be called from the SDK callback thread, and observers receive the
            // value on the main thread; the same event object also goes to the event bus.
            locationChangeLiveData.postValue(event);
            EventBusManager.getInstance().post(event);
        } else {
            LogUtils.i(TAG, "================getLocation onLocationChanged error");
            // Failure events carry a null location and false, so subscribers can tell them apart
            // without inspecting an SDK result.
            LocationChangeEvent event = new LocationChangeEvent(null, pageTag, false);

            locationChangeLiveData.postValue(event);

            EventBusManager.getInstance().post(event);
            // The error text holds the code and info, e.g. code 4 gives "ErrCode:4, errInfo:"
            // followed by the info; a missing result gives "location is null".
            String errorText = location != null
                    ? "ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo()
                    : "location is null";
            //定位失败
            LocationErrorEvent errorEvent = new LocationErrorEvent(errorText);
            EventBusManager.getInstance().post(errorEvent);
        }
        // Every result path ends by stopping and destroying the client passed in.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    /**
     * 高精度单次定位参数，返回逆地理地址信息
     */
    private AMapLocationClientOption initLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Unlike getJsLocationOption, this always requests the reverse-geocoded address and never
        // sets an HTTP timeout.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationOption.setInterval(INTERVAL_LOCATION);//设置定位间隔
        locationOption.setNeedAddress(true);//设置返回逆地理地址信息
        locationOption.setMockEnable(false);//不允许模拟位置
        //设置只定位一次
        locationOption.setOnceLocation(true);
        //设置等待设备wifi刷新
        locationOption.setOnceLocationLatest(true);
        return locationOption;
    }

    /**
     * 高精度单次定位参数
     *
     * @param type        大于0时作为网络请求超时时间(毫秒)
     * @param needAddress 是否返回逆地理地址信息
     */
    private AMapLocationClientOption getJsLocationOption(int type, boolean needAddress) {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationOption.setInterval(INTERVAL_LOCATION);//设置定位间隔
        locationOption.setNeedAddress(needAddress);//设置是否返回逆地理地址信息
        // Only a positive type sets the timeout, e.g. 5000 sets 5000 ms; 0 or a negative value
        // leaves the timeout unset.
        if (type > 0) {
            locationOption.setHttpTimeOut(type);
        }
        locationOption.setMockEnable(false);//不允许模拟位置
        //设置只定位一次
        locationOption.setOnceLocation(true);
        //设置等待设备wifi刷新
        locationOption.setOnceLocationLatest(true);
        return locationOption;
    }

    /**
     * Returns the distance in meters from Location.distanceBetween, or 0 when any coordinate is
     * exactly 0, so a point on the equator or prime meridian also yields 0. For example, (30.0,
     * 120.0) and (30.0, 120.01) give about 960 m.
     */
    public static float DistanceOfTwoPointsUseSystem(double latitude1, double longitude1, double latitude2, double longitude2) {
        if (latitude2 == 0 || longitude2 == 0 || latitude1 == 0 || longitude1 == 0) {
            return 0;
        }
        // distanceBetween writes the distance into index 0, so the array needs length at least 1.
        float[] resultMe = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, resultMe);
        return resultMe[0];
    }

    /**
     * 封装地址
     */
    private LocationAddress getAddress(AMapLocation aMapLocation) {
        // Always returns a new object that copies the SDK address fields and coordinates as they
        // are, with no null checks on the strings.
        LocationAddress address = new LocationAddress();
        address.country = aMapLocation.getCountry();
        address.province = aMapLocation.getProvince();
        address.city = aMapLocation.getCity();
        address.district = aMapLocation.getDistrict();
        address.street = aMapLocation.getStreet();
        address.number = aMapLocation.getStreetNum();
        address.cityCode = aMapLocation.getCityCode();
        address.districtAdcode = aMapLocation.getAdCode();
        address.lat = aMapLocation.getLatitude();
        address.lng = aMapLocation.getLongitude();
        address.poiName = aMapLocation.getPoiName();
        address.address = aMapLocation.getAddress();
        address.locationDetail = aMapLocation.getLocationDetail();
        return address;
    }

    /**
     * 获取地址
     */
    public LocationAddress getAddress() {
        // Returns the last successful address, or null before any success; failures never clear
        // it.
        return mAddress;
    }


    /**
     * Null until the first successful fix, and updated together with mAddress.
     */
    public AMapLocation getRawAmapLocation() {
        return rawAmapLocation;
    }


    /**
     * 判断定位服务(GPS或网络)是否开启
     *
     * @return true 表示开启
     */
    public boolean isOPen(Context context) {
        // Returns true if either the GPS or the network provider is enabled, e.g. GPS off with
        // network on gives true. A null context, a missing service or an exception gives false.
        if (context != null) {
            try {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // GPS定位
                boolean isOpenGPS = locationManager != null && locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
                // 网络定位
                boolean isOpenNetwork = locationManager != null && locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
                LogUtils.i(TAG, "===========isOPen gps = " + isOpenGPS + " network = " + isOpenNetwork);
                return isOpenGPS || isOpenNetwork;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks only the GPS provider; a null context or service makes the call throw, and the catch
     * turns that into false.
     */
    public boolean isGPSOpen(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS定位
            boolean isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            LogUtils.i(TAG, "===========isOPen gps = " + isOpen);
            return isOpen;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean checkPermission(Context context) {
        // Either fine or coarse location permission is enough, so a coarse-only grant still
        // returns true.
        boolean hasAcessFineLocation = PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid(),
                context.getPackageName()) == PermissionChecker.PERMISSION_GRANTED;
        boolean hasAcessCoarseLocation = PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid(),
                context.getPackageName()) == PermissionChecker.PERMISSION_GRANTED;
        LogUtils.i(TAG, "===========checkPermission hasAccessFineLocation = " + hasAcessFineLocation + " hasAccessCoarseLocation = " + hasAcessCoarseLocation);
        if (hasAcessFineLocation || hasAcessCoarseLocation) {
            return true;
        }
        return false;
    }

    /**
     * Runs a runtime request through the permission library and forwards the granted or denied
     * list to resultCallback, which may be null.
     */
    private static void requestPermission(Activity context, String[] permission, PermissionManager.PermissionResultCallback resultCallback) {
        AndPermission.with(context)
                .runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (resultCallback != null) {
                            resultCallback.onGranted(data);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (resultCallback != null) {
                            resultCallback.onDenied(data);
                        }
                    }
                })
                .start();
    }


    /**
     * Three cases: if the system location switch is off, a dialog offers the location settings
     * screen. If the switch is on but permission is missing, a rationale dialog leads to the
     * runtime request. If both are in place, grantedCallback runs at once. A null activity does
     * nothing, and grantedCallback may be null.
     */
    public static void requestLocationPermission(ComponentActivity activity, Function0<Unit> grantedCallback) {
        if (activity == null) return;
        if (!LKLocationManager.getInstance().isOPen(activity)) {
            CommonDialog dialog = new CommonDialog(activity, 0);
            dialog.show();
            dialog.setTitle("需要打开系统定位开关");
            dialog.setContent("用于提供精确的定位服务");
            dialog.setConfirmText("去设置");
            dialog.setCancelText("暂不开启");
            dialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View confirmView, CommonDialog dialog) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The observer re-checks the switch and permission when the activity resumes
                    // after the user returns from settings.
                    activity.startActivity(intent);
                    LocationLifecycleEventObserver observer = new LocationLifecycleEventObserver(grantedCallback);
                    activity.getLifecycle().addObserver(observer);
                }
            });
        } else {
            if (!LKLocationManager.getInstance().checkPermission(activity)) {
                CommonDialog dialog = new CommonDialog(activity, 0);
                dialog.show();
                dialog.setTitle("我们需要获取您的" + PermissionManager.getTitleContent(Manifest.permission.ACCESS_FINE_LOCATION));
                dialog.getTv_title().setMaxLines(3);
                dialog.setContent(PermissionManager.getDescContent(Manifest.permission.ACCESS_FINE_LOCATION));
                dialog.showCancelButton(true);
                dialog.setCancelText("拒绝");
                dialog.setConfirmText("好的");
                dialog.setCancelable(true);
                dialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View confirmView, CommonDialog dialog) {
                        requestPermission(activity, PermissionGroups.LOCATION, new PermissionManager.PermissionResultCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                if (grantedCallback != null) {
                                    grantedCallback.invoke();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                //如果用户点击了不再提醒
                                if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionGroups.LOCATION)) {
                                    // A finishing activity cannot show a new dialog, so the tip is
                                    // skipped.
                                    if (!activity.isFinishing()) {
                                        ActionTipDialog tipDialog = new ActionTipDialog(activity);
                                        tipDialog.show();
                                        tipDialog.setTitle("乐刻运动需要您的位置信息，为您提供准确的服务");
                                        tipDialog.setCanceledOutSide(true);
                                        tipDialog.setActionText("去设置");
                                        tipDialog.tv_action.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                                // Opening app details together with a new observer
                                                // lets a grant made there be picked up on return
                                                // without another tap.
                                                AppSettingsUtils.toApplicationDetailsSettings(activity);
                                                LocationLifecycleEventObserver observer = new LocationLifecycleEventObserver(grantedCallback);
                                                activity.getLifecycle().addObserver(observer);
                                                tipDialog.dismiss();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                LeDianTracker.trackViewOnClick(v);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                });


            } else {
                if (grantedCallback != null) {
                    grantedCallback.invoke();
                }
            }
        }
    }


    public void initThird() {
        if (mAddress != null) {
            // Hands the coordinates to LocationReader with longitude first, e.g. lat 30.27 and lng
            // 120.15 give "120.15,30.27"; before the first successful fix nothing is set.
            String value = mAddress.lng + "," + mAddress.lat;
            LocationReader.getInstance().setValue(value);
        }
    }


    /**
     * 从设置页返回后重新检查定位开关和权限
     */
    static class LocationLifecycleEventObserver implements LifecycleEventObserver {
        /**
         * Counts ON_RESUME events starting from 0; each instance handles one return from a
         * settings screen.
         */
        int resumeCount = 0;
        Function0<Unit> grantedCallback;

        LocationLifecycleEventObserver(Function0<Unit> grantedCallback) {
            this.grantedCallback = grantedCallback;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Adding an observer to a resumed lifecycle makes it replay ON_RESUME at once, so the
            // first event is skipped. The second event, after the user returns from settings,
            // triggers the re-check.
            if (event == Lifecycle.Event.ON_RESUME) {
                ++resumeCount;
                if (resumeCount <= 1) {
                    return;
                }
                // The observer removes itself before re-checking, so it acts once; a further trip
                // to settings registers a new observer.
                source.getLifecycle().removeObserver(this);
                if (source instanceof Activity) {
                    Activity activity = (Activity) source;
                    // If the switch is still off, nothing else happens and grantedCallback is not
                    // called.
                    if (LKLocationManager.getInstance().isOPen(activity)) {
                        if (!LKLocationManager.getInstance().checkPermission(activity)) {
                            requestPermission((Activity) source, PermissionGroups.LOCATION, new PermissionManager.PermissionResultCallback() {
                                @Override
                                public void onGranted(List<String> permissions) {
                                    if (grantedCallback != null) {
                                        grantedCallback.invoke();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    if (PermissionManager.hasAlwaysDeniedPermission(activity, PermissionGroups.LOCATION)) {
                                        if (activity != null && !activity.isFinishing()) {
                                            ActionTipDialog tipDialog = new ActionTipDialog(activity);
                                            tipDialog.show();
                                            tipDialog.setTitle("乐刻运动需要您的位置信息，为您提供准确的服务");
                                            tipDialog.setCanceledOutSide(true);
                                            tipDialog.setActionText("去设置");
                                            tipDialog.tv_action.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                                    AppSettingsUtils.toApplicationDetailsSettings(activity);
                                                    LocationLifecycleEventObserver observer = new LocationLifecycleEventObserver(grantedCallback);
                                                    // The new observer goes on the same lifecycle, so
                                                    // the check repeats after the user returns from the
                                                    // app settings screen.
                                                    source.getLifecycle().addObserver(observer);
                                                    tipDialog.dismiss();
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                    LeDianTracker.trackViewOnClick(v);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        } else {
                            if (grantedCallback != null) {
                                grantedCallback.invoke();
                            }
                        }
                    }
                }
            }
        }
    }

}
