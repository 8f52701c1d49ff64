package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A WearData record of the band (see RawRecord).
 */
public class WearData extends RawRecord {
}
