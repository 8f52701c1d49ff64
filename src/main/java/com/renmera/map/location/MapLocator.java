/*
 * Runs one-shot AMap location requests and publishes their outcome. Each request creates its own
 * AMapLocationClient, and its listener hands the result to doLocationChange. On success that
 * method caches the address, raw location and time, and saves the coordinates to shared
 * preferences and LocationReader. It then posts a LocationResult to locationChangeLiveData and the
 * event bus, and finally stops and destroys the client. The class is a lazy singleton that needs
 * appContext(Context) called first, and all requests share the cached address.
 */
package com.renmera.map.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import androidx.core.content.PermissionChecker;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.common.business.utils.NoViscousMutableLiveData;
import com.renmera.map.event.LocationError;
import com.renmera.map.event.LocationResult;
import com.renmera.map.model.Address;
import com.renmera.net.reader.LocationReader;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

public class MapLocator {

    public static final String TAG = "a";

    /**
     * Passed as the interval to both option builders; every request here also sets single-fix
     * mode.
     */
    private static final int INTERVAL_LOCATION = 1000;

    /**
     * Must be set through appContext before getInstance, which throws otherwise; every location
     * client and init use it.
     */
    private static Context appContext = null;
    private static MapLocator sInstance;

    /**
     * Last successful address; null until the first fix with error code 0, and overwritten only by
     * doLocationChange.
     */
    private Address mAddress = null;
    private AMapLocation rawAmapLocation;
    /**
     * Wall-clock milliseconds of the last successful fix; stays 0 until one arrives.
     */
    private Long mLastLacationTime = 0L;

    /**
     * Receives every result: success is delivered with postValue, failure with setValue, which
     * LiveData only permits on the main thread.
     */
    public MutableLiveData<LocationResult> locationChangeLiveData = new NoViscousMutableLiveData<>();

    public Long getLastLacationTime() {
        return mLastLacationTime;
    }

    public static void appContext(Context context) {
        MapLocator.appContext = context;
    }

    /**
     * The whole body runs under the class lock, so at most one instance is created, and the
     * appContext check comes first, so no instance exists before the context is supplied.
     */
    public static MapLocator getInstance() {
        synchronized (MapLocator.class) {
            if (MapLocator.appContext == null) throw new UnsupportedOperationException("cannot be instantiated");
            if (MapLocator.sInstance == null) {
                synchronized (MapLocator.class) {
                    if (MapLocator.sInstance == null) {
                        MapLocator.sInstance = new MapLocator();
                    }
                }
            }
            return MapLocator.sInstance;
        }
    }

    public void init() {
        MapsInitializer.updatePrivacyShow(appContext, true, true);
        MapsInitializer.updatePrivacyAgree(appContext, true);
    }

    /**
     * Starts a fresh single fix with no caller callback; the outcome is observable only through
     * locationChangeLiveData, the event bus and the cached fields.
     */
    public void getLocation(final String pageTag) {
        LogUtils.i(TAG, "================getLocation onLocationChanged");
        final long startTime = System.currentTimeMillis();
        try {
            final AMapLocationClient mLocationClient = new AMapLocationClient(appContext);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    doLocationChange(pageTag, location, mLocationClient);
                    LogUtils.e(TAG, "================getLocation cost = " + (System.currentTimeMillis() - startTime));
                }
            });
            AMapLocationClientOption mLocationOption = initLocationOption();
            mLocationClient.setLocationOption(mLocationOption);
            mLocationOption.setMockEnable(false);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "getLocation is error because " + e.getMessage());
        }
    }

    public void getJSLocation(final String pageTag, final int timeout) {
        // Defaults to resolving the address with no listener, so the result takes the same path as
        // getLocation(pageTag).
        getJSLocation(pageTag, timeout, true, null);
    }

    public void getJSLocation(final String pageTag, final int timeout, final boolean needAddress, final LocationResultListener listener) {
        LogUtils.i(TAG, "================getLocation onLocationChanged");
        final long startTime = System.currentTimeMillis();
        try {
            final AMapLocationClient mLocationClient = new AMapLocationClient(appContext);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // With needAddress set, the listener argument is ignored and doLocationChange
                    // publishes and caches the result.
                    if (needAddress) {
                        doLocationChange(pageTag, location, mLocationClient);
                    } else {
                        // Without address lookup, the raw location goes straight to the listener
                        // unchecked: it may be null or carry an error code, and no cache,
                        // preference or event is updated. The client is torn down here because
                        // doLocationChange, which normally does it, is skipped.
                        if (null != listener) {
                            listener.onResult(location);
                        }
                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                    }
                    LogUtils.e(TAG, "================getLocation cost = " + (System.currentTimeMillis() - startTime));
                }
            });
            mLocationClient.setLocationOption(getJsLocationOption(timeout, needAddress));
            mLocationClient.startLocation();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "getJSLocation is error because " + e.getMessage());
        }
    }

    private AMapLocationClientOption getJsLocationOption(int timeout, boolean needAddress) {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(INTERVAL_LOCATION);
        mLocationOption.setNeedAddress(needAddress);
        // Only a positive timeout overrides the HTTP timeout: 5000 sets setHttpTimeOut(5000),
        // while 0 or -1 leaves the library default.
        if (timeout > 0) {
            mLocationOption.setHttpTimeOut(timeout);
        }
        mLocationOption.setMockEnable(false);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        return mLocationOption;
    }

    /**
     * There are three outcomes. With isNeedRefresh false, a cached address and a callback, it
     * answers at once from the cache. With isNeedRefresh true, it always starts a new fix. With
     * isNeedRefresh false and no cache or no callback, it does nothing and the callback is never
     * called, for example on a first call with false.
     */
    public void getLocation(final String pageTag, final LocationCallback callback, boolean isNeedRefresh) {
        LogUtils.i(TAG, "================getLocation onLocationChanged");
        if (isNeedRefresh == false && mAddress != null && callback != null) {
            callback.onSuccess(mAddress);
        } else {
            if (isNeedRefresh) {
                final long startTime = System.currentTimeMillis();
                try {
                    final AMapLocationClient mLocationClient = new AMapLocationClient(appContext);
                    mLocationClient.setLocationListener(new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation location) {
                            // doLocationChange runs first, so mAddress already holds the new fix
                            // when onSuccess reads it; on failure the old cached address stays and
                            // onFail is reported.
                            doLocationChange(pageTag, location, mLocationClient);
                            if (location != null && location.getErrorCode() == 0) {
                                if (null != callback) {
                                    callback.onSuccess(mAddress);
                                }
                            } else {
                                if (null != callback) {
                                    callback.onFail();
                                }
                            }
                            LogUtils.e(TAG, "================getLocation cost = " + (System.currentTimeMillis() - startTime));
                        }
                    });
                    AMapLocationClientOption mLocationOption = initLocationOption();
                    mLocationClient.setLocationOption(mLocationOption);
                    mLocationClient.startLocation();
                } catch (Exception e) {
                    // If the client cannot be created or started, the exception is only logged and
                    // the callback is never called.
                    e.printStackTrace();
                    LogUtils.e(TAG, "getLocation is error because " + e.getMessage());
                }
            }
        }
    }

    /**
     * Handles one result for any request that needs an address. Error code 0 counts as success;
     * anything else, including a null location, takes the failure branch, which leaves the cached
     * address, raw location and timestamp untouched.
     */
    private void doLocationChange(String pageTag, AMapLocation location, AMapLocationClient mLocationClient) {
        final LocationResult locationResult;
        if (location != null && location.getErrorCode() == 0) {
            mAddress = getAddress(location);
            this.rawAmapLocation = location;
            if (mAddress != null) {
                LogUtils.i(TAG, "================mAddress = " + mAddress + " cityName = " + mAddress.city);
                SharedPreferencesManager sharePreference = SharedPreferencesManager.getInstance();
                // Coordinates are stored as decimal strings, for example 39.9 becomes "39.9" under
                // the key Latitude.
                sharePreference.setString("Latitude", mAddress.lat + "");
                sharePreference.setString("Longitude", mAddress.lng + "");
                initThird();
            }
            mLastLacationTime = System.currentTimeMillis();
            locationResult = new LocationResult(location, pageTag, true);
            locationChangeLiveData.postValue(locationResult);
            EventBusManager.getInstance().post(locationResult);
        } else {
            LogUtils.i(TAG, "================getLocation onLocationChanged error");
            locationResult = new LocationResult(location, pageTag, false);
            locationChangeLiveData.setValue(locationResult);
            EventBusManager.getInstance().post(locationResult);
            // Builds either "location is null" or "ErrCode:<code>, errInfo:<info>"; the same text
            // goes to the debug-only toast and the LocationError event.
            String error = location == null ? "location is null" : "ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo();
            if (AppContextHolder.isDebug()) {
                ToastUtils.showShort("定位失败!" + error);
            }
            EventBusManager.getInstance().post(new LocationError(error));
        }
        // Runs on both branches, so each client delivers exactly one result and is then released.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    /**
     * Uses the same settings as getJsLocationOption, with address lookup always on and no HTTP
     * timeout override: high accuracy, no mock locations, one fix, preferring the latest.
     */
    private AMapLocationClientOption initLocationOption() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(INTERVAL_LOCATION);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        return mLocationOption;
    }

    /**
     * Copies the AMap fields into Address without null checks on loc, so callers pass only a
     * location that already passed the error-code test.
     */
    private Address getAddress(AMapLocation loc) {
        Address address = new Address();
        address.country = loc.getCountry();
        address.province = loc.getProvince();
        address.city = loc.getCity();
        address.district = loc.getDistrict();
        address.street = loc.getStreet();
        address.number = loc.getStreetNum();
        address.cityCode = loc.getCityCode();
        address.districtAdcode = loc.getAdCode();
        address.lat = loc.getLatitude();
        address.lng = loc.getLongitude();
        address.poiName = loc.getPoiName();
        address.address = loc.getAddress();
        address.locationDetail = loc.getLocationDetail();
        return address;
    }

    /**
     * 使用系统提供的计算方法计算两个位置的距离
     */
    public static float DistanceOfTwoPointsUseSystem(double latitude1, double longitude1, double latitude2, double longitude2) {
        // Returns the straight-line distance in metres from Location.distanceBetween. If any of
        // the four coordinates is exactly 0.0 the result is 0, so a point at latitude 0.0 and
        // longitude 30.0 gives 0 regardless of the other point.
        float[] results = new float[1];
        if ((latitude2 != 0.0) && (longitude2 != 0.0) && (latitude1 != 0.0) && (longitude1 != 0.0)) {
            Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
            return results[0];
        } else {
            return 0.0f;
        }

    }

    /**
     * Null until the first successful fix; later failures keep the previous value.
     */
    public Address getAddress() {
        return mAddress;
    }

    public AMapLocation getRawAmapLocation() {
        return this.rawAmapLocation;
    }

    /**
     * onSuccess receives the shared cached Address object itself.
     */
    public interface LocationCallback {
        void onSuccess(Address address);

        void onFail();
    }

    /**
     * Used only by getJSLocation with needAddress false; the location passed in may be null or an
     * error result.
     */
    public interface LocationResultListener {
        void onResult(AMapLocation location);
    }

    /**
     * Returns true only when context is non-null, fine or coarse location permission is granted,
     * and the GPS or network provider is enabled; any exception yields false.
     */
    public boolean isOPen(Context context) {
        if (context != null) {
            try {
                if (checkPermission(context)) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    boolean gps = false;
                    boolean internet = false;
                    if (locationManager != null) {
                        // 获取GPS是否开启
                        gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    }
                    if (locationManager != null) {
                        // 获取网络定位是否开启
                        internet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    }

                    LogUtils.i(TAG, "===========isOPen gps = " + gps + " network = " + internet);
                    if (gps || internet) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Checks only the GPS provider, without a permission check; a null context throws inside the
     * try and yields false.
     */
    public boolean isGPSOpen(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // 获取GPS是否开启
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            LogUtils.i(TAG, "===========isOPen gps = " + gps);
            return gps;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Either the fine or the coarse location permission alone is enough to return true.
     */
    public boolean checkPermission(Context context) {
        boolean hasAccessFineLocation = (PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid(), context.getPackageName()) == PermissionChecker.PERMISSION_GRANTED);
        boolean hasAccessCoarseLocation = (PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid(), context.getPackageName()) == PermissionChecker.PERMISSION_GRANTED);

        LogUtils.i(TAG, "===========checkPermission hasAccessFineLocation = " + hasAccessFineLocation + " hasAccessCoarseLocation = "
                + hasAccessCoarseLocation);
        if (hasAccessFineLocation || hasAccessCoarseLocation) {
            return true;
        }
        return false;
    }

    /**
     * Pushes the cached position to LocationReader with longitude first, then latitude: lng 116.4
     * and lat 39.9 become "116.4,39.9". It does nothing before the first successful fix.
     */
    public void initThird() {
        if (mAddress != null)
            LocationReader.getInstance().setValue(mAddress.lng + "" + "," + mAddress.lat + "");
    }
}
