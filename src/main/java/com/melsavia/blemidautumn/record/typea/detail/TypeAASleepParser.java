package com.melsavia.blemidautumn.record.typea.detail;

import com.melsavia.blemidautumn.record.typea.TypeARecordParser;

/**
 * Detailed sleep records of the older SDK 1 bands (reply 0x28, byte 9 neither 0 nor 0xFF).
 */
public class TypeAASleepParser {

    public static String parse(byte[] data) {
        return TypeARecordParser.toJson("AA", data);
    }
}
