package com.melsavia.blemidautumn.utils;

/**
 * Byte helpers of the wrist band SDK.
 */
public class BytesUtils {

    /** Hex of the bytes, upper case, each followed by a space. */
    public static String bytesToString1(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString();
    }

    /** The bytes as digits, e.g. bits {0, 1, 1} give "011". */
    public static String bytesToStringFormat(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(b);
        }
        return sb.toString();
    }

    /** The 8 bits of the low byte of value, most significant first, as 0 or 1. */
    public static byte[] byteToBitArray(int value) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[7 - i] = (byte) ((value >> i) & 1);
        }
        return bits;
    }

    /** Unsigned big-endian value of the bytes. */
    public static int bytesToInt(byte[] data) {
        int value = 0;
        for (byte b : data) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /** Hex text to bytes; an odd last digit stands alone. */
    public static byte[] hexToBytes(String hex) {
        int len = (hex.length() + 1) / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, Math.min(hex.length(), i * 2 + 2)), 16);
        }
        return out;
    }

    /** The low 8 bits of value. */
    public static byte int2byte(int value) {
        return (byte) value;
    }
}
