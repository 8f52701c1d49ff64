package com.renmera.sdk.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renmera.sdk.common.app.AppContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state: whether a network is up, its type, and listeners told when it changes
 * (from the connectivity broadcast, once startListener has run).
 */
public class NetworkStatusHelper {
    public static Context context;
    private static final List<NetworkStatusListener> listeners = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver receiver;
    private static NetworkTypeEnum lastType;

    public enum NetworkTypeEnum {
        NET_NONE("none"), NET_WIFI("wifi"), NET_2G("2g"), NET_3G("3g"), NET_4G("4g"), NET_5G("5g"), NET_UNKNOWN("unknown");

        private final String value;

        NetworkTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public interface NetworkStatusListener {
        void onNetworkStatusChanged(NetworkTypeEnum networkType);
    }

    public static void addListener(NetworkStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(NetworkStatusListener listener) {
        listeners.remove(listener);
    }

    public static synchronized void startListener(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkTypeEnum type = getNetType();
                if (type != lastType) {
                    lastType = type;
                    for (NetworkStatusListener listener : listeners) {
                        listener.onNetworkStatusChanged(type);
                    }
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static NetworkInfo activeNetwork() {
        Context c = context != null ? context : AppContextHolder.getApplicationContext();
        if (c == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static NetworkTypeEnum getNetType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NetworkTypeEnum.NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkTypeEnum.NET_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkTypeEnum.NET_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkTypeEnum.NET_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkTypeEnum.NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkTypeEnum.NET_5G;
            default:
                return NetworkTypeEnum.NET_3G;
        }
    }
}
