package com.melsavia.blemidautumn.record.typea.detail;

import com.melsavia.blemidautumn.record.typea.TypeARecordParser;
import com.melsavia.blemidautumn.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The sport records of a ZG band (0x89, group 4), gathered until the frame whose sub command
 * marks the last one (0x83, as for the date list).
 */
public class TypeAABatchCollector {
    private static TypeAABatchCollector instance;
    private final List<int[]> frames = new ArrayList<>();

    public static synchronized TypeAABatchCollector getInstance() {
        if (instance == null) {
            instance = new TypeAABatchCollector();
        }
        return instance;
    }

    public boolean isOver(byte subCommand) {
        return subCommand == (byte) 0x83;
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
