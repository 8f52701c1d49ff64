package com.melsavia.blemidautumn.record.typeb.detail;

import com.melsavia.blemidautumn.record.typea.TypeARecordParser;
import com.melsavia.blemidautumn.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The sleep records of a ZG band (0x89, group 3), gathered until the last frame (sub command
 * 0x90).
 */
public class TypeBBatchCollector {
    private static TypeBBatchCollector instance;
    private final List<int[]> frames = new ArrayList<>();

    public static synchronized TypeBBatchCollector getInstance() {
        if (instance == null) {
            instance = new TypeBBatchCollector();
        }
        return instance;
    }

    public synchronized void addList(byte[] data) {
        frames.add(TypeARecordParser.values(data, 4));
    }

    public synchronized String parse() {
        String json = JsonUtil.toJson(frames);
        frames.clear();
        return json;
    }
}
