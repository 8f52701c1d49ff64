package com.rich.oauth.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the SDK's requests: the fields sorted by name as "k=v" joined by "&", then "&key=" and the
 * key, MD5 in upper-case hex.
 */
public class SignUtil {
    public static String getDigest(Map<String, String> params, String key, String charset) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        content.append("&key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new id for one token exchange: the app, the carrier's service type and the time. */
    public static String getTaskId(String appId, String operatorType) {
        return appId + "_" + operatorType + "_" + System.currentTimeMillis();
    }
}
