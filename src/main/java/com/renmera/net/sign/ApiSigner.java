package com.renmera.net.sign;

import com.renmera.net.api.ApiProtocolConstants;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request: an MD5 digest over the protocol headers (the "lk-" ones, sorted by key, as
 * key=value&amp;...) followed by the body, put into the headers as lk-sign.
 */
public class ApiSigner {

    public static void sign(Map<String, String> headers, String data) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.startsWith(ApiProtocolConstants.HTTP_PRE) && !ApiProtocolConstants.SIGN.equals(key)
                    && entry.getValue() != null) {
                sorted.put(key, entry.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(data == null ? "" : data);
        headers.put(ApiProtocolConstants.SIGN, md5(text.toString()));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
