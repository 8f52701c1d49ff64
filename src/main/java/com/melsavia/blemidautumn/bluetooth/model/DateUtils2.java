package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A DateUtils2 record of the band (see RawRecord).
 */
public class DateUtils2 extends RawRecord {
}
