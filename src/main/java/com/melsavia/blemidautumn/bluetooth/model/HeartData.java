package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A HeartData record of the band (see RawRecord).
 */
public class HeartData extends RawRecord {
}
