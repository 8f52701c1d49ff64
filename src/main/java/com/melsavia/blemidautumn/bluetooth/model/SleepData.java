package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A SleepData record of the band (see RawRecord).
 */
public class SleepData extends RawRecord {
}
