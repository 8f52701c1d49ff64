package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A BloodPressureData record of the band (see RawRecord).
 */
public class BloodPressureData extends RawRecord {
}
