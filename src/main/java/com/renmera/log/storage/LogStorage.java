/*
 * Keeps log records on disk as serialized bytes in one MMKV store, keyed by a caller-chosen
 * string. init (or later changeStorage) opens the store and sets the shared static instance. Every
 * other method reads or writes that instance and throws IllegalStateException until it is set.
 * Records are written with putLog and read with pullLog, and they stay stored until removeLogs
 * deletes their keys. Entries that fail to deserialize are deleted while being read.
 */
package com.renmera.log.storage;

import android.content.Context;
import android.text.TextUtils;

import com.renmera.log.Record;
import com.renmera.log.utils.DebugLogger;
import com.renmera.sdk.common.utils.LogUtils;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>LogStorage</p>
 * <p>description: 本地埋点存储，基于 MMKV 实现</p>
 */
public class LogStorage {

    private static final String TAG = "LogStorage";
    private static String LEOLOG_STORAGE_NAME = "renmera_log";
    /**
     * Shared by all methods; it is null until init or changeStorage sets it, and changeStorage
     * swaps it so later calls use the new store.
     */
    private static MMKV mmkvInstance;

    public static void init(Context context, String storageName) {
        // Runs before the name check, so MMKV is initialized even when an empty name then throws.
        MMKV.initialize(context);
        if (TextUtils.isEmpty(storageName)) {
            throw new IllegalArgumentException("storage name must not be empty");
        }
        LEOLOG_STORAGE_NAME = storageName;
        mmkvInstance = MMKV.mmkvWithID(storageName);
    }

    /**
     * Does not call MMKV.initialize, so it relies on init having run earlier.
     */
    public static void changeStorage(String storageName) {
        if (TextUtils.isEmpty(storageName)) {
            throw new IllegalArgumentException("storage name must not be empty");
        }
        LEOLOG_STORAGE_NAME = storageName;
        mmkvInstance = MMKV.mmkvWithID(storageName);
    }

    /**
     * Bytes are written under key, so a second put with the same key replaces the first record. An
     * IOException during serialization is only logged, and that record is not stored.
     */
    public static void putLog(String key, Record record) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        try {
            byte[] obj = SerializationUtils.serialize(record);
            mmkvInstance.encode(key, obj);
            DebugLogger.d(TAG, String.format("putLog---%s success. Total:" + "%s-%s", key, mmkvInstance.count(), mmkvInstance.totalSize()));
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.d(TAG, "putLog Exception:" + e);
        }

    }

    /**
     * Returns at most maxLimit records, taken in the order allKeys gives. For example, with
     * maxLimit 2 and three good keys a, b, c, it returns a and b and leaves c stored. Zero or a
     * negative limit returns an empty map.
     */
    public static Map<String, Record> pullLog(int maxLimit) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        String[] keys = mmkvInstance.allKeys();
        Map<String, Record> map = new HashMap<>();
        if (keys != null) {
            List<String> removeKeys = new ArrayList<>();
            int i = 0;
            for (String key : keys) {
                try {
                    // Decoding happens before the limit check, so an entry that cannot be read is
                    // queued for deletion even if the loop would have stopped at it.
                    Record record = (Record) SerializationUtils.deserialize(mmkvInstance.decodeBytes(key));
                    if (i >= maxLimit) {
                        break;
                    }
                    map.put(key, record);
                    i++;
                } catch (Exception e) {
                    // A key whose bytes cannot be turned back into a Record is dropped for good,
                    // not retried later.
                    removeKeys.add(key);
                    e.printStackTrace();
                    LogUtils.d(TAG, "pullLog Exception:" + e);
                }
            }
            if (removeKeys.size() > 0) {
                mmkvInstance.removeValuesForKeys(removeKeys.toArray(new String[removeKeys.size()]));
            }
        }
        return map;
    }

    /**
     * Same as the limited overload but returns every readable record. It deletes unreadable
     * entries in the same way, and for them it only prints the stack trace.
     */
    public static Map<String, Record> pullLog() {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        String[] keys = mmkvInstance.allKeys();
        Map<String, Record> map = new HashMap<>();
        if (keys != null) {
            List<String> removeKeys = new ArrayList<>();
            for (String key : keys) {
                try {
                    Record record = (Record) SerializationUtils.deserialize(mmkvInstance.decodeBytes(key));
                    map.put(key, record);
                } catch (Exception e) {
                    removeKeys.add(key);
                    e.printStackTrace();
                }
            }
            if (removeKeys.size() > 0) {
                mmkvInstance.removeValuesForKeys(removeKeys.toArray(new String[removeKeys.size()]));
            }
        }
        return map;
    }

    /**
     * A null or empty array does nothing, and keys that are not stored are skipped by MMKV.
     */
    public static void removeLogs(String[] keys) {
        if (mmkvInstance == null) {
            throw new IllegalStateException("Must call init first");
        }
        if (keys != null && keys.length > 0) {
            mmkvInstance.removeValuesForKeys(keys);
            DebugLogger.d(TAG, String.format("removeLogs---count=%s success. " + "Total:%s-%s", keys.length, mmkvInstance.count(), mmkvInstance.totalSize()));
        }
    }
}
