package com.renmera.exerciseplan.feature.sporttab.util;

/**
 * Time helpers of the sport tab.
 */
public class SportTimeUtils {

    /** Whole minutes in a number of seconds (59 s give 0). */
    public static long getMinsBySecond(long seconds) {
        return seconds / 60;
    }
}
