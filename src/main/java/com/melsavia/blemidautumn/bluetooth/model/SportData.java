package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A SportData record of the band (see RawRecord).
 */
public class SportData extends RawRecord {
}
