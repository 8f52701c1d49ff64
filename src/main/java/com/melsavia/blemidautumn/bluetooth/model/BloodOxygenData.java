package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A BloodOxygenData record of the band (see RawRecord).
 */
public class BloodOxygenData extends RawRecord {
}
