package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A ActivityData record of the band (see RawRecord).
 */
public class ActivityData extends RawRecord {
}
