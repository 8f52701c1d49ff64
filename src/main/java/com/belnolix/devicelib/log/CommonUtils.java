package com.belnolix.devicelib.log;

import java.util.List;

/**
 * Helpers of the transport layer and the legacy tracker protocol.
 */
public class CommonUtils {

    /**
     * Sequence number {@code value} counted from {@code start} and wrapped at {@code max}.
     */
    public static int CIRCULAR_INC_RET(int start, int value, int max) {
        return (start + value) % max;
    }

    /**
     * init plus the unsigned bytes data[from..to), in its low 8 bits.
     */
    public static int get_checksum(int init, byte[] data, int from, int to) {
        int sum = init;
        for (int i = from; i < to; i++) {
            sum += data[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    /**
     * Appends data[from..to) to the list.
     */
    public static void byteToList(byte[] data, int from, int to, List<Byte> list) {
        for (int i = from; i < to; i++) {
            list.add(data[i]);
        }
    }

    public static byte[] hexStringToByte(String hex) {
        return ByteConvertUtil.hexStringToBytes(hex);
    }
}
