/*
 * Callback reporting that a tracked index changed from oldIndex to newIndex.
 */
package com.renmera.fitness.main.home4.fragment.index;

/**
 * @描述: 下标监听器
 */
public interface IndexUpdateListener {
    void indexUpdate(int oldIndex, int newIndex);
}
