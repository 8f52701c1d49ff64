package com.renmera.log.collector;

import android.content.Context;

import com.renmera.sdk.common.network.NetworkStatusHelper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's IPv4 address for the records, read again whenever the network changes while collecting.
 */
public class NetworkInfoCollector {
    private static volatile String clientIp;
    private static final NetworkStatusHelper.NetworkStatusListener LISTENER = networkType -> clientIp = readIp();

    public static void startCollect(Context context) {
        clientIp = readIp();
        NetworkStatusHelper.addListener(LISTENER);
        NetworkStatusHelper.startListener(context);
    }

    public static void stopCollect() {
        NetworkStatusHelper.removeListener(LISTENER);
    }

    public static String getClientIp() {
        if (clientIp == null) {
            clientIp = readIp();
        }
        return clientIp;
    }

    private static String readIp() {
        try {
            if (NetworkInterface.getNetworkInterfaces() == null) {
                return "";
            }
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }
}
