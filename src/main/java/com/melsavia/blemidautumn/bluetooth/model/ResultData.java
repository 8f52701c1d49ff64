package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A ResultData record of the band (see RawRecord).
 */
public class ResultData extends RawRecord {
}
