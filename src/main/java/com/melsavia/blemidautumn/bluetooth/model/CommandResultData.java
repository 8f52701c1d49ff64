package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A CommandResultData record of the band (see RawRecord).
 */
public class CommandResultData extends RawRecord {
}
