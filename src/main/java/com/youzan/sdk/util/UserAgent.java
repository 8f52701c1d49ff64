package com.youzan.sdk.util;

import android.content.Context;
import android.os.Build;

/**
 * A helper for User-Agent appending
 */
public final class UserAgent {
    /**
     * Append a string to User-Agent
     * @param context android.content.Context
     * @param appendString custom string to be appended to User-Agent.
     * @return the new User-Agent string
     */
    public static String appendUserAgent(Context context, String appendString) {
        // A null appendString is appended as the text "null".
        return buildUserAgent(context) + " " + appendString;
    }

    private static String buildUserAgent(Context context) {
        String vmVersion = getVmVersion();
        String systemId = Build.DISPLAY;
        String model = Build.MODEL;
        final String templUserAgent =
                "Dalvik/%s (%s; %s %s; %s Build/%s; %s)";

        String osName = "Linux";
        String osVersion = Build.VERSION.RELEASE;
        String phoneName = model;
        String phoneId = systemId;
        String netType = NetworkUtils.getNetworkType(context);

        // A null VM version property is formatted as "null". The result reads like "Dalvik/<vm>
        // (Linux; Android <release>; <model> Build/<display>; <network type>)".
        return String.format(templUserAgent, vmVersion, osName, "Android",
                osVersion, phoneName, phoneId, netType);
    }

    private static String getVmVersion() {
        return System.getProperty("java.vm.version");
    }
}
