package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A sleep record of an SDK 2 band (see RawRecord).
 */
public class SleepRecordData extends RawRecord {

    public void parseData(byte[] data) {
        parseData(2, data);
    }
}
