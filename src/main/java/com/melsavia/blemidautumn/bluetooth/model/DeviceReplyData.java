package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A DeviceReplyData record of the band (see RawRecord).
 */
public class DeviceReplyData extends RawRecord {
}
