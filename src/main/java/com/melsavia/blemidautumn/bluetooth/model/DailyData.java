package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A DailyData record of the band (see RawRecord).
 */
public class DailyData extends RawRecord {
}
