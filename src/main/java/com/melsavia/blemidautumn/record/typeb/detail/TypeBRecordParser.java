package com.melsavia.blemidautumn.record.typeb.detail;

import com.melsavia.blemidautumn.record.typea.TypeARecordParser;

/**
 * Sleep records of the older SDK 1 bands whose byte 9 is 0 (reply 0x28).
 */
public class TypeBRecordParser {

    public static String parse(byte[] data) {
        return TypeARecordParser.toJson("B", data);
    }
}
