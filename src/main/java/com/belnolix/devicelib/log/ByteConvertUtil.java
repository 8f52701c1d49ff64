package com.belnolix.devicelib.log;

/**
 * Byte and hex conversions for the device frames. Multi-byte values are big-endian and unsigned.
 */
public class ByteConvertUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Unsigned big-endian value of the given bytes: (0x01, 0x02) gives 258.
     */
    public static int byteArrayToInt(byte... bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * The same for values already widened to int; only the low 8 bits of each count.
     */
    public static int byteIntArrayToInt(int... bytes) {
        int value = 0;
        for (int b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static long byteArrayToLong(byte... bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * Bit {@code bit} (0 = lowest) of value, as 0 or 1.
     */
    public static int binaryBitForByte(int value, int bit) {
        return (value >> bit) & 0x01;
    }

    /**
     * Lower-case hex without separators (the scale matches its replies as "fd0564..."); null
     * gives an empty string.
     */
    public static String encodeHexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX[(data[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Parses hex text (either case, no separators); null or empty gives null.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /**
     * Low 8 bits of the sum of all bytes, each read unsigned.
     */
    public static byte getSumFromByteArray(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (byte) sum;
    }
}
