package com.melsavia.blemidautumn.record.typea.detail;

import com.melsavia.blemidautumn.record.typea.TypeARecordParser;
import com.melsavia.blemidautumn.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The walking records of a ZG band (0x89, group 1), gathered frame by frame until the last one
 * (sub command 0xDB); parse hands over the values of all frames and starts a new batch.
 */
public class TypeAABatchList {
    private static final List<int[]> frames = new ArrayList<>();

    public static synchronized void addList(byte[] data) {
        frames.add(TypeARecordParser.values(data, 4));
    }

    public static synchronized String parse() {
        String json = JsonUtil.toJson(frames);
        frames.clear();
        return json;
    }
}
