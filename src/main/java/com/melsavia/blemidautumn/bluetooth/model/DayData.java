package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A DayData record of the band (see RawRecord).
 */
public class DayData extends RawRecord {
}
