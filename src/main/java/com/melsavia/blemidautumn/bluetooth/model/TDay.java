package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A day of the stored totals: today, or 1 to 7 days back.
 */
public enum TDay {
    Today, T_1, T_2, T_3, T_4, T_5, T_6, T_7
}
