package com.melsavia.blemidautumn.utils;

/**
 * Array helpers of the wrist band SDK.
 */
public class ArrayUtils {

    /** a followed by b. */
    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** Hex of the bytes, each followed by a space. */
    public static String bytesToString(byte[] data) {
        return BytesUtils.bytesToString1(data);
    }

    /**
     * The device name carried in a scan reply; an empty name (no bytes, or only zeros) gives
     * "NULL".
     */
    public static String isDevNameNULl(byte[] name) {
        int len = 0;
        while (name != null && len < name.length && name[len] != 0) {
            len++;
        }
        return len == 0 ? "NULL" : new String(name, 0, len);
    }
}
