package com.common.business.utils;

import com.common.business.config.AppConfig;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

/**
 * The user's current city (id, name, and the level it was set at, e.g. 1003 when picked by hand),
 * kept in the app's preferences. The network layer sends the same city_id as lk-city.
 */
public class CityUtils {
    /** The city used while none is set. */
    public static final int DEFAULT_CITY_ID = 2;

    public static void setLocation(int cityId, String cityName, int level) {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance();
        prefs.setInteger(AppConfig.KEY_LOCATION_CITY_ID, cityId);
        prefs.setString(AppConfig.KEY_LOCATION_CITY_NAME, cityName);
        prefs.setInteger(AppConfig.KEY_LOCATION_LEVEL, level);
    }

    public static int getCityId() {
        return SharedPreferencesManager.getInstance().getIntegerDefault(AppConfig.KEY_LOCATION_CITY_ID, DEFAULT_CITY_ID);
    }

    public static String getCityName() {
        return SharedPreferencesManager.getInstance().getString(AppConfig.KEY_LOCATION_CITY_NAME);
    }

    /** The level the city was set at; 0 when none was set. */
    public static int getLevel() {
        return SharedPreferencesManager.getInstance().getIntegerDefault(AppConfig.KEY_LOCATION_LEVEL, 0);
    }
}
