package com.renmera.log;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Test shadow: MMKV's native store as maps in memory (its .so can't load on the test JVM); every test has it (robolectric.properties). */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();
    private static final Map<MMKV, Map<String, byte[]>> DATA = new HashMap<>();

    @Implementation
    protected static String initialize(Context context) {
        return "mmkv";
    }

    @Implementation
    protected static synchronized MMKV mmkvWithID(String id) {
        MMKV mmkv = INSTANCES.get(id);
        if (mmkv == null) {
            mmkv = ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, (long) INSTANCES.size() + 1));
            INSTANCES.put(id, mmkv);
            DATA.put(mmkv, new LinkedHashMap<>());
        }
        return mmkv;
    }

    private static synchronized Map<String, byte[]> data(MMKV mmkv) {
        return DATA.get(mmkv);
    }

    @org.robolectric.annotation.RealObject
    private MMKV realObject;

    @Implementation
    protected boolean encode(String key, byte[] value) {
        synchronized (ShadowMMKV.class) {
            data(realObject).put(key, value);
        }
        return true;
    }

    @Implementation
    protected byte[] decodeBytes(String key) {
        synchronized (ShadowMMKV.class) {
            return data(realObject).get(key);
        }
    }

    @Implementation
    protected String[] allKeys() {
        synchronized (ShadowMMKV.class) {
            return data(realObject).keySet().toArray(new String[0]);
        }
    }

    @Implementation
    protected long count() {
        synchronized (ShadowMMKV.class) {
            return data(realObject).size();
        }
    }

    @Implementation
    protected long totalSize() {
        synchronized (ShadowMMKV.class) {
            long size = 0;
            for (byte[] value : data(realObject).values()) {
                size += value.length;
            }
            return size;
        }
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        synchronized (ShadowMMKV.class) {
            for (String key : keys) {
                data(realObject).remove(key);
            }
        }
    }
}
