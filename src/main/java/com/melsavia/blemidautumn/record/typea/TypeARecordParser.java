package com.melsavia.blemidautumn.record.typea;

import com.melsavia.blemidautumn.utils.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sleep records of the older SDK 1 bands (reply 0x28). Their value layout is the band's: a record
 * reaches the app as its type and its values, unsigned, after the 4-byte head.
 */
public class TypeARecordParser {

    public static String parseBase(byte[] data) {
        return toJson("A", data);
    }

    /** {kind, type, values} of a frame. */
    public static String toJson(String kind, byte[] data) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("kind", kind);
        record.put("type", data.length > 2 ? data[2] & 0xFF : -1);
        record.put("values", values(data, 4));
        return JsonUtil.toJson(record);
    }

    /** The bytes from {@code from} on, unsigned. */
    public static int[] values(byte[] data, int from) {
        int[] out = new int[Math.max(0, data.length - from)];
        for (int i = 0; i < out.length; i++) {
            out[i] = data[from + i] & 0xFF;
        }
        return out;
    }
}
