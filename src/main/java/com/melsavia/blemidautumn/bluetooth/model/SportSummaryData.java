package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A SportSummaryData record of the band (see RawRecord).
 */
public class SportSummaryData extends RawRecord {
}
