package cn.zenbedex.captchalib;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import java.lang.reflect.Method;

public class SdkBridge {

    public static void init(Activity activity, String partnerCode) {
        try {
            Class<?> sdkCls = Class.forName(decodeBase64Xor(""));
            Method initMet = sdkCls.getDeclaredMethod(decodeBase64Xor(""), Application.class, String.class);
            initMet.invoke(null, activity.getApplication(), partnerCode);
        } catch (Throwable e) {

        }
    }

    public static String start(Activity activity) {
        String result = "";
        try {
            Class<?> sdkCls = Class.forName(decodeBase64Xor(""));
            Method startMet = sdkCls.getDeclaredMethod(linkxxxxx("", 116), Activity.class);
            result = (String) startMet.invoke(null, activity);
        } catch (Throwable e) {
        }
        return result;
    }

    public static void stop() {
        try {
            Class<?> sdkCls = Class.forName(linkxxxxx("", 52));
            Method stopMet = sdkCls.getDeclaredMethod(decodeBase64Xor(""));
            stopMet.invoke(null);
        } catch (Throwable ignored) {
        }
    }

    public static String getEid() {
        String eid = "";
        try {
            Class<?> sdkCls = Class.forName(decodeBase64Xor(""));
            Method stopMet = sdkCls.getDeclaredMethod(decodeBase64Xor(""));
            eid = (String) stopMet.invoke(null);
        } catch (Throwable ignored) {
        }
        return eid;
    }

    public static String linkxxxxx(String encoded, int key) {
        try {
            int byteCount = encoded.length() / 2;
            char[] chars = encoded.toCharArray();

            byte[] bytes = new byte[byteCount];

            for (int i = 0; i < byteCount; i++) {
                bytes[i] = (byte) ("".indexOf(chars[((i * 2) + 0)]) << 4 | "".indexOf(chars[((i * 2) + 1)]));
            }
            byte mask = (byte) (key ^ 0x7c);
            bytes[0] = (byte) (bytes[0] ^ 0x3f);
            // each following byte is chained with the previous byte's encoded value
            byte previous = bytes[0];
            for (int i = 1; i < byteCount; i++) {
                byte current = bytes[i];
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                previous = current;
            }
            String decoded = new String(bytes, "");
            return decoded;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decodeBase64Xor(String encoded) {
        try {
            byte[] data = Base64.decode(encoded, 0);
            byte[] keyBytes = "".getBytes();
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ keyBytes[(i % keyBytes.length)]);
            }
            String decoded = new String(data, "");
            return decoded;
        } catch (Exception e) {
            return null;
        }
    }
}
