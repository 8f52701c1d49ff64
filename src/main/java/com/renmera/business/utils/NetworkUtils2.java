package com.renmera.business.utils;

import android.content.Context;

import com.renmera.sdk.common.network.NetworkStatusHelper;

/**
 * The network the device is on, as the pages log and check it (see {@link NetworkStatusHelper}).
 */
public class NetworkUtils2 {

    /** "wifi", "2g" ... "5g", "unknown" or "none". */
    public static String getNetworkState(Context context) {
        return NetworkStatusHelper.getNetType().getValue();
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkStatusHelper.getNetType() == NetworkStatusHelper.NetworkTypeEnum.NET_WIFI;
    }
}
