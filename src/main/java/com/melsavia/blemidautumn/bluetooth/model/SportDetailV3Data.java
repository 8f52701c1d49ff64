package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A SportDetailV3Data record of the band (see RawRecord).
 */
public class SportDetailV3Data extends RawRecord {
}
