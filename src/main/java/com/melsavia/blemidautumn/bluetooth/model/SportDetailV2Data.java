package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A SportDetailV2Data record of the band (see RawRecord).
 */
public class SportDetailV2Data extends RawRecord {
}
