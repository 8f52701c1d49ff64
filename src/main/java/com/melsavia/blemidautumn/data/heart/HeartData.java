package com.melsavia.blemidautumn.data.heart;

/**
 * Heart rate records of a ZG band, group 2 of the 0x89 records.
 */
public class HeartData {

    /** Second byte of the 0x89 request for the heart rate of day {@code position} (0 today). */
    public static byte readHeart(int position) {
        return (byte) ((position & 0x0F) << 4 | 0x02);
    }
}
