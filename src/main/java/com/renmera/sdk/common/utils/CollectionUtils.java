/*
 * Null-safe index checks on lists and maps. Each returns false for a null collection or a negative
 * position instead of throwing.
 */
package com.renmera.sdk.common.utils;

import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static <T> boolean sizeBiggerThan(List<T> list, int pos) {
        return (list != null && pos >= 0 && pos < list.size());
    }

    public static boolean sizeBiggerThan(Map list, int pos) {
        return (list != null && pos >= 0 && pos < list.size());
    }

    public static <T> boolean sizeBiggerThanAndEqual(List<T> list, int pos) {
        // Unlike sizeBiggerThan, pos may equal size, e.g. 3 for a three-element list.
        return (list != null && pos >= 0 && pos <= list.size());
    }

    public static <T> boolean isLastPos(List<T> list, int pos) {
        return (list != null && pos >= 0 && pos == list.size() - 1);
    }
}
