package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A SportDetailData record of the band (see RawRecord).
 */
public class SportDetailData extends RawRecord {
}
