package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A TemperatureData record of the band (see RawRecord).
 */
public class TemperatureData extends RawRecord {
}
