package com.renmera.business.main.beacon;

import com.renmera.sdk.common.storage.SharedPreferencesManager;

/**
 * What the beacon scan left behind: the store (the strongest beacon's minor, "ibeacon_pre") and
 * when it was found ("ibeacon_time_pre"). A find counts for {@link #USEFUL_MINUTES} minutes.
 */
public class BeaconUtils {

    public static final int USEFUL_MINUTES = 5;

    /** The time (ms) minutes after time. */
    public static long getTimeByMinute(long time, int minutes) {
        return time + minutes * 60_000L;
    }

    /** The store id of the beacon found within the last USEFUL_MINUTES minutes, or "" when none. */
    public static String judgeBeaconUseful() {
        return judgeBeaconUseful(System.currentTimeMillis());
    }

    static String judgeBeaconUseful(long now) {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance();
        long foundAt = prefs.getLong("ibeacon_time_pre");
        String storeId = prefs.getString("ibeacon_pre");
        if (foundAt <= 0 || storeId == null || now > getTimeByMinute(foundAt, USEFUL_MINUTES)) {
            return "";
        }
        return storeId;
    }
}
