/*
 * Classifies the active connection into one of six strings that the static block decodes once.
 * getNetworkType2 returns wifi for a Wi-Fi connection and mobile2g, mobile3g, mobile4g or
 * mobileUnknown according to the telephony network type; otherwise it returns unknownNetwork. It
 * reads its Context from AppContextHolder, so SdkInitializer.init must have stored one first. The
 * class also carries closeQuietly and its own copies of the two string decoders, which use
 * constants that differ from the copies in other classes.
 */
package cn.zenbedex.captchalib.monitor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import cn.zenbedex.captchalib.monitor.AppContextHolder;

import java.io.Closeable;
import java.io.IOException;

/**
 * 网络类型检测
 */
public class NetworkTypeDetector {

    /**
     * Each of these is assigned once at class load and is null if its decode failed.
     */
    public static final String wifi;
    public static final String mobile2g;
    public static final String mobile3g;
    public static final String mobile4g;
    public static final String mobileUnknown;
    public static final String unknownNetwork;
    static {
        // For example, key 9 makes decodeHex's mask 0x57 ^ 9 = 0x5E.
        wifi = decodeHex("", 9);
        mobile2g = decodeHex("", 29);
        mobile3g = decodeBase64Xor("");
        mobile4g = decodeBase64Xor("");
        mobileUnknown = decodeBase64Xor("");
        unknownNetwork = decodeHex("", 115);
    }


    /**
     * 获取网络类型包含Wifi、2G、3G、4G
     */
    public static String getNetworkType2() {
        Context context = AppContextHolder.getAppContext();
        // This default is kept when the permission is missing, no usable network exists, or any
        // call throws.
        String networkType = unknownNetwork;
        try {
            // Without ACCESS_NETWORK_STATE, no system service is queried and unknownNetwork is
            // returned.
            int result = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
            if (PackageManager.PERMISSION_GRANTED == result) {
                ConnectivityManager connectivity = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

                // A null or unavailable network gives unknownNetwork, not mobileUnknown.
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    // The Wi-Fi result returns at once, so telephony is never consulted for it.
                    if (ConnectivityManager.TYPE_WIFI == activeNetwork.getType()) {
                        return wifi;
                    }
                    // Every connection type other than Wi-Fi is classified by the telephony
                    // network type, whatever the connection actually is.
                    TelephonyManager telephonyManager = (TelephonyManager)
                            context.getSystemService(Context.TELEPHONY_SERVICE);
                    // For example, NETWORK_TYPE_HSPAP gives mobile3g. Any type not listed, such as
                    // NETWORK_TYPE_NR, falls into default and gives mobileUnknown.
                    switch (telephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            networkType = mobile2g;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            networkType = mobile3g;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = mobile4g;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        default:
                            networkType = mobileUnknown;
                    }

                }


            }
        } catch (Throwable ignored) {
        }
        // This point is also reached when a call throws, for example when AppContextHolder still
        // holds null; the empty catch swallows it and the default remains.
        return networkType;
    }


    /**
     * Null is accepted and IOException is swallowed; other exceptions still propagate to the
     * caller.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    //XOR+HEX 解码
    public static String decodeHex(String encoded, int key) {
        try {
            // Two characters make one byte, and input shorter than two characters throws at
            // bytes[0] and yields null.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; ++index) {
                bytes[index] = (byte) (
                        ("".indexOf(chars[index << 1]) << 4) | "".indexOf(chars[(index << 1) + 1])
                );
            }
            // This copy uses 0x41 for the first byte and 0x57 ^ key as the mask. Each later byte
            // is XORed with the undecoded byte before it, so d2 = e2 ^ e1 ^ mask.
            byte mask = (byte) (0x57 ^ key);
            bytes[0] ^= 0x41;
            byte previous = bytes[0];
            for (int index = 1; index < length; ++index) {
                byte current = bytes[index];
                bytes[index] = (byte) (current ^ previous ^ mask);
                previous = current;
            }
            // Any exception prints its stack trace and yields null; the static fields then hold
            // null.
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //XOR + BASE64
    public static String decodeBase64Xor(String base64) {
        try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which the catch
            // turns into null without printing anything.
            byte[] encryptedBytes = Base64.decode(base64, Base64.DEFAULT);
            byte[] keyBytes = "".getBytes();

            int dataLength = encryptedBytes.length;
            int keyLength = keyBytes.length;
            for (int index = 0; index < dataLength; index++) {
                // The key bytes repeat across the data by index % keyLength.
                encryptedBytes[index] ^= keyBytes[index % keyLength];
            }
            return new String(encryptedBytes, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
