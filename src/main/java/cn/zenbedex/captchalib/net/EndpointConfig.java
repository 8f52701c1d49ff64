/*
 * Keeps the server hosts, the URLs built from them and network tuning values as static state. The
 * static block builds default URLs by joining ConfigKeys parts without HTTPS_PREFIX or
 * HTTP_PREFIX. updateEndpoints may switch hosts by env and then rebuilds every URL with one
 * protocol prefix, so the getters return the unprefixed defaults until it runs. In both places
 * fallbackUrl is set to the bare secondary host. primaryHost and secondaryHost carry FieldCode
 * codes 0 and 1.
 */
package cn.zenbedex.captchalib.net;

import android.util.Base64;

import cn.zenbedex.captchalib.config.ConfigKeys;
import cn.zenbedex.captchalib.signing.ReflectUtils;

/**
 * 服务端地址和网络参数配置
 */
public class EndpointConfig {
    @ReflectUtils.FieldCode(code = 0)
    private static String primaryHost;
    @ReflectUtils.FieldCode(code = 1)
    private static String secondaryHost;

    private static String fallbackUrl;
    private static String primaryUrl;
    private static String secondaryUrl;
    private static String tertiaryUrl;
    private static String backupUrl;
    /**
     * Initial values: timeout 4000, one retry, retry delay 0 and connectTimeout 6000. The setters
     * store whatever int they are given.
     */
    private static int timeout = 4000;
    private static int retryCount = 1;
    private static int retryDelay = 0;
    private static int connectTimeout = 6000;

    //默认域名和地址初始化
    static {
        primaryHost = ConfigKeys.PRIMARY_HOST_PREFIX + ConfigKeys.PRIMARY_HOST_SUFFIX;
        secondaryHost = ConfigKeys.SECONDARY_HOST_MAIN;
        // primaryUrl is built from primaryHost, and secondaryUrl, tertiaryUrl and backupUrl are
        // built from secondaryHost.
        primaryUrl = primaryHost + ConfigKeys.URL_SUFFIX_PRIMARY;
        secondaryUrl = secondaryHost + ConfigKeys.URL_SUFFIX_SECONDARY;
        fallbackUrl = secondaryHost;
        tertiaryUrl = secondaryHost + ConfigKeys.URL_TAIL_TERTIARY;
        backupUrl = secondaryHost + ConfigKeys.URL_TAIL_BACK;
    }

    /**
     * env 0 selects the ALT hosts. env 3 selects the BACK hosts only when the string comparison
     * holds, and any other env keeps the current hosts. In every case all URLs are rebuilt from
     * whichever hosts are now set.
     */
    public static void updateEndpoints(int env) {
        if (env == 0) {
            primaryHost = ConfigKeys.PRIMARY_HOST_PREFIX_ALT + ConfigKeys.PRIMARY_HOST_SUFFIX;
            secondaryHost = ConfigKeys.SECONDARY_HOST_MAIN_ALT;
        } else if (env == 3) {
            if ("".equals(EndpointConfig.decodeBase64Xor(""))) {
                primaryHost = ConfigKeys.PRIMARY_HOST_BACK + ConfigKeys.PRIMARY_HOST_BACK_SUFFIX;
                secondaryHost = ConfigKeys.FALLBACK_HOST_BACK;
            }
        }
        String protocol = ConfigKeys.HTTPS_PREFIX;
        // HTTPS is used only when primaryHost contains the decoded marker, otherwise HTTP. The
        // chosen protocol is applied to all four built URLs, including those built on
        // secondaryHost.
        if (!primaryHost.contains(EndpointConfig.decodeHex("", 47))) {
            protocol = ConfigKeys.HTTP_PREFIX;
        }
        primaryUrl = protocol + primaryHost + ConfigKeys.URL_SUFFIX_PRIMARY;
        // fallbackUrl stays the bare secondary host, without a protocol.
        fallbackUrl = secondaryHost;
        secondaryUrl = protocol + secondaryHost + ConfigKeys.URL_SUFFIX_SECONDARY;
        tertiaryUrl = protocol + secondaryHost + ConfigKeys.URL_TAIL_TERTIARY;
        backupUrl = protocol + secondaryHost + ConfigKeys.URL_TAIL_BACK;
    }

    public static String getPrimaryUrl() {
        return primaryUrl;
    }

    public static String getSecondaryUrl() {
        return secondaryUrl;
    }

    public static String getBackupUrl() {
        return backupUrl;
    }

    public static String getTertiaryUrl() {
        return tertiaryUrl;
    }

    public static String getFallbackUrl() {
        return fallbackUrl;
    }

    public static int getTimeout() {
        return timeout;
    }

    public static void setTimeout(int t) {
        timeout = t;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int c) {
        retryCount = c;
    }

    public static int getRetryDelay() {
        return retryDelay;
    }

    public static void setRetryDelay(int d) {
        retryDelay = d;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Lowers connectTimeout from its initial 6000 to 2000. This class has no other way to change
     * it, so 6000 cannot be restored here.
     */
    public static void resetConnectTimeout() {
        connectTimeout = 2000;
    }

    //XOR+HEX 解码
    public static String decodeHex(String encoded, int key) {
        try {
            // Two characters make one byte; input shorter than two characters throws at bytes[0]
            // and returns null.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; ++index) {
                bytes[index] = (byte) (
                        ("".indexOf(chars[index << 1]) << 4) | "".indexOf(chars[(index << 1) + 1])
                );
            }
            // This copy uses 0x43 for the first byte and 0x6a ^ key as the mask; for example, key
            // 47 gives 0x6a ^ 0x2F = 0x45. Each later byte is XORed with the undecoded byte before
            // it.
            byte mask = (byte) (0x6a ^ key);
            bytes[0] ^= 0x43;
            byte previous = bytes[0];
            for (int index = 1; index < length; ++index) {
                byte current = bytes[index];
                bytes[index] = (byte) (current ^ previous ^ mask);
                previous = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //XOR + BASE64
    public static String decodeBase64Xor(String base64) {
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch returns as null
            // without printing.
            byte[] encryptedBytes = Base64.decode(base64, Base64.DEFAULT);
            byte[] keyBytes = "".getBytes();

            int dataLength = encryptedBytes.length;
            int keyLength = keyBytes.length;
            for (int index = 0; index < dataLength; index++) {
                // The key bytes repeat cyclically by index % keyLength.
                encryptedBytes[index] ^= keyBytes[index % keyLength];
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            return null;
        }
    }
}
