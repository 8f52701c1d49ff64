/*
 * Keeps the list of open cities in memory and in AppConfig object storage, and looks cities up by
 * id or by name. getOpenCity fills the in-memory list from storage on first read. When nothing is
 * stored or reading fails, it returns a new empty list. init treats that empty result as the
 * signal to request the list from the server through OpenCityManager, and the success callback
 * saves the answer through setOpenCity. Both lookups call getOpenCity first so the cache is loaded
 * before they scan it.
 */
package com.common.business.manager;

import android.text.TextUtils;
import android.util.Log;

import com.common.business.bean.location.CityResult;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppConfig;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CityDataManager {
    static final String KEY_DATA_OPEN_CITY = "com.renmera.fitness.opencity";
    static final String KEY_DATA_PRE = "com.renmera.fitness.";
    static final String KEY_DATA_VERSION = KEY_DATA_PRE + "data";
    static final String TAG = "DatabaseManager";

    private static CityDataManager sInstance;

    public static CityDataManager getInstance() {
        // The whole body holds the class lock, so the first call creates the single instance and
        // every later call returns that same object.
        synchronized (CityDataManager.class) {
            if (sInstance == null) {
                synchronized (CityDataManager.class) {
                    if (sInstance == null) {
                        sInstance = new CityDataManager();
                    }
                }
            }
            return sInstance;
        }
    }

    public void init() {

        List<CityResult.DataBean.OpenCityBean> cityList = getOpenCity();
        // getOpenCity never returns null, so this fetch runs whenever nothing is cached or stored,
        // or loading failed. A stored list that is empty also triggers a fetch.
        if (cityList != null && cityList.size() == 0) {
            OpenCityManager.getOpenCity(new ApiCallback<CityResult>() {
                // Only success is handled, so a failed request stores nothing and the next init
                // sends the request again.
                @Override
                public void onSuccess(CityResult result) {
                    CityDataManager.getInstance().setOpenCity(result.getData().getList());
                    LogUtils.i(TAG, "====== loction setOpenCity");
                }
            });
        }
    }

    private List<CityResult.DataBean.OpenCityBean> openCityList;

    public synchronized void setOpenCity(List<CityResult.DataBean.OpenCityBean> list) {
        // A null list is ignored and cannot clear the cache. A non-null list is written to storage
        // first and then replaces the in-memory list.
        if (list != null) {
            AppConfig.getAppConfig(AppContextHolder.getApplicationContext()).writeObj(KEY_DATA_OPEN_CITY, list);
            openCityList = list;
            Log.e(TAG, "==================setDatebaseInfo openCityList count = " + list.size());
        }
    }

    public synchronized List<CityResult.DataBean.OpenCityBean> getOpenCity() {
        // The cached list is returned by reference, so every caller shares the same list object.
        // If the stored object is not a List, the cast throws, the error is logged and an empty
        // list is returned. That empty fallback is not cached, so the next call reads storage
        // again.
        try {
            if (openCityList != null) {
                return openCityList;
            }
            Object obj = AppConfig.getAppConfig(AppContextHolder.getApplicationContext()).readObj(KEY_DATA_OPEN_CITY);
            if (obj != null) {
                openCityList = (List<CityResult.DataBean.OpenCityBean>) obj;
                return openCityList;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return new ArrayList<>();
    }

    public CityResult.DataBean.OpenCityBean getCityById(int cityId) {
        // The return value is ignored; the call only loads openCityList when it is not cached yet.
        // The scan returns the first entry whose city_id matches, or null.
        getOpenCity();
        if (openCityList != null) {
            for (CityResult.DataBean.OpenCityBean city : openCityList) {
                if (city.getCity_id() == cityId) {
                    return city;
                }
            }
        }
        return null;
    }

    public CityResult.DataBean.OpenCityBean getCityByName(String cityName) {
        getOpenCity();
        if (openCityList != null) {
            for (CityResult.DataBean.OpenCityBean city : openCityList) {
                // The match is an exact, case-sensitive equals. Entries that are null or have an
                // empty name are skipped, so an empty or null cityName never matches.
                if (city != null && !TextUtils.isEmpty(city.getCity_name()) && city.getCity_name().equals(cityName)) {
                    Log.e(TAG, "==================1 getCityByName cityName = " + cityName);
                    return city;
                }
            }
        }
        Log.e(TAG, "==================2 getCityByName cityName = " + cityName);
        return null;
    }
}
