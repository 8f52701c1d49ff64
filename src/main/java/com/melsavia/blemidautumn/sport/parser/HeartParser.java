package com.melsavia.blemidautumn.sport.parser;

import com.melsavia.blemidautumn.record.typea.TypeARecordParser;

/**
 * Heart rate records of a ZG band (0x89, group 2): the rates after the 4-byte head.
 */
public class HeartParser {

    public static String parseBaseHeart(byte[] data) {
        return TypeARecordParser.toJson("heart", data);
    }
}
