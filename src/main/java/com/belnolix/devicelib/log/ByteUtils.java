package com.belnolix.devicelib.log;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Byte helpers of the scale and heart rate protocols. Multi-byte values are big-endian and
 * unsigned.
 */
public class ByteUtils {

    public static long byteArrayToInt(byte... bytes) {
        return ByteConvertUtil.byteArrayToLong(bytes);
    }

    public static long byteArrayToLong(byte... bytes) {
        return ByteConvertUtil.byteArrayToLong(bytes);
    }

    /**
     * Four big-endian bytes; index 3 is the lowest byte.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] hexStringToBytes(String hex) {
        return ByteConvertUtil.hexStringToBytes(hex);
    }

    public static byte getSumFromByteArray(byte[] data) {
        return ByteConvertUtil.getSumFromByteArray(data);
    }

    public static int getLowBit4(byte b) {
        return b & 0x0F;
    }

    public static boolean High4BitEqualLow4Bit(byte b) {
        return ((b >> 4) & 0x0F) == (b & 0x0F);
    }

    /**
     * Rounds half up to the given number of decimals.
     */
    public static double getReservedDecimal(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
