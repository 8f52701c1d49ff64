package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A StepData record of the band (see RawRecord).
 */
public class StepData extends RawRecord {
}
