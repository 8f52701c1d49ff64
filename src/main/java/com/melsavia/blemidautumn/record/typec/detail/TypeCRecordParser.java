package com.melsavia.blemidautumn.record.typec.detail;

import com.melsavia.blemidautumn.record.typea.TypeARecordParser;

/**
 * Records of reply 0x29 of the SDK 1 bands.
 */
public class TypeCRecordParser {

    public static String parse(byte[] data) {
        return TypeARecordParser.toJson("C", data);
    }
}
