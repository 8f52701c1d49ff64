package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A SummaryData record of the band (see RawRecord).
 */
public class SummaryData extends RawRecord {
}
