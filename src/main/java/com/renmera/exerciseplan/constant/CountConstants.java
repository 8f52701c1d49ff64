/*
 * Holds one count threshold, kept as the String "10000000".
 */
package com.renmera.exerciseplan.constant;

public interface CountConstants {

    /**
     * 当totalCount为1000万的时候
     */
    String SPECIAL_ZERO_COUNT = "10000000";
}
