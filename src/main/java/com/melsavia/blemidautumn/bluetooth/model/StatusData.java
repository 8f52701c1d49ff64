package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A StatusData record of the band (see RawRecord).
 */
public class StatusData extends RawRecord {
}
