/*
 * Process-wide singleton mapping position indexes to ids in a TreeMap, so iteration runs in
 * ascending index order. setIndexs keeps the first id recorded for an index, the getters search
 * that map by index or by id with fixed fallbacks, and resetMap swaps in an empty map.
 */
package com.renmera.fitness.main.home4.fragment.helper;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.Map;
import java.util.TreeMap;

public class IndexMapManager {

    private Map<Integer, Integer> indexToIdMap = new TreeMap<>();

    private IndexMapManager() {
    }

    public static IndexMapManager getInstance() {
        return IndexMapManager.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static IndexMapManager instance = new IndexMapManager();
    }

    public void resetMap() {
        // Replaces rather than clears the map, so a map obtained earlier from getIndexToIdMap
        // keeps its old entries.
        indexToIdMap = new TreeMap<>();
    }

    public Map<Integer, Integer> getIndexToIdMap() {
        return indexToIdMap;
    }

    public void setIndexs(int id, int index) {
        if (!indexToIdMap.containsKey(index)) {
            indexToIdMap.put(index, id);
        }
    }

    /**
     * Returns the lowest index mapped to id, or index + 7 when none is.
     */
    public int getIndexById(int id, int index) {
        for (int i : indexToIdMap.keySet()) {
            if (indexToIdMap.get(i) == id) {
                return i;
            }
        }
        return index + 7;
    }

    /**
     * Starts from 8, so the result is never below 8 and an empty map gives 8; getMinIndex mirrors
     * this, never exceeding 8.
     */
    public int getMaxIndex() {
        int i = 8;
        for (int j : indexToIdMap.keySet()) {
            if (j > i) {
                i = j;
            }
        }
        return i;
    }

    public int getMinIndex() {
        int i = 8;
        for (int j : indexToIdMap.keySet()) {
            if (j < i) {
                i = j;
            }
        }
        return i;
    }


    public int getIndexsIn(int index) {
        if (indexToIdMap.containsKey(index)) {
            return indexToIdMap.get(index);
        } else {
            return 5;
        }
    }

    /**
     * Returns the id stored at the key after index; if index is the last key its own id is
     * returned, and if it is absent, getFirstIndex decides.
     */
    public int getIndexsNextInt(int index) {
        boolean isRightReturn = false;
        int ret = 0;
        if (indexToIdMap == null) {
            return ret;
        }
        ret = getFirstIndex();
        for (Map.Entry<Integer, Integer> entry : indexToIdMap.entrySet()) {
            if (isRightReturn) {
                ret = entry.getValue();
                isRightReturn = false;
            }
            if (entry.getKey() == index) {
                ret = entry.getValue();
                isRightReturn = true;
            }
        }
        LogUtils.e("main", "位置所在的下标 下一个下标 ：  " + ret);
        return ret;
    }

    /**
     * Skips leading entries whose id is 0: ids 0, 0, 4 give 4, while 3, 5 give 3; if no id is
     * non-zero, the result is 0.
     */
    public int getFirstIndex() {
        int ret = 0;
        for (Map.Entry<Integer, Integer> entry : indexToIdMap.entrySet()) {
            if (ret != 0) {
                break;
            }
            ret = entry.getValue();
        }
        return ret;
    }
}
