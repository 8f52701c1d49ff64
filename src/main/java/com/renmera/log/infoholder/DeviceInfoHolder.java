package com.renmera.log.infoholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.renmera.sdk.common.app.AppContextHolder;

import java.util.UUID;

/**
 * Device facts for the records: brand, Android id, and an install id (uuid, also the LDID) made once
 * and kept in the app's storage.
 */
public class DeviceInfoHolder {
    private static final String STORE = "renmera_log_device";
    private static volatile DeviceInfoHolder instance;
    private String uuid;
    private String androidId;

    public static DeviceInfoHolder getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoHolder.class) {
                if (instance == null) {
                    instance = new DeviceInfoHolder();
                }
            }
        }
        return instance;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    @SuppressLint("HardwareIds")
    public synchronized String getAndroidId() {
        if (androidId == null) {
            Context context = AppContextHolder.getApplicationContext();
            androidId = context == null ? "" : String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return androidId;
    }

    public synchronized String getUuid() {
        if (uuid == null) {
            SharedPreferences store = AppContextHolder.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
            uuid = store.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                store.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }

    /** The id of this install the log server keys devices by. */
    public String getLDID() {
        return getUuid();
    }
}
